package com.entity;

/**
 * Top-level score category.
 */
public class QpType {

    private String cid;
    private String name;
    private String image;
    private String ipad_image;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIpad_image() {
        return ipad_image;
    }

    public void setIpad_image(String ipad_image) {
        this.ipad_image = ipad_image;
    }
}
