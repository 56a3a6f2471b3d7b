/*
 * Describes one module entry by an int res, a name, a visibility flag and a position, all
 * changeable after construction.
 */
package com.entity;

public class ModuleItem {

    private int res;
    private String moduleName;
    private boolean visiable;
    private int position;

    /**
     * This is the only constructor, so every ModuleItem starts with all four values supplied and
     * there is no default instance.
     */
    public ModuleItem(int res, String moduleName, boolean visiable,int position) {
        this.res = res;
        this.moduleName = moduleName;
        this.visiable = visiable;
        this.position = position;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
