package com.entity;

/**
 * A phone contact; phones keeps one number.
 */
public class MyContacts {

    public String name;
    public String phones;
    public String photo;

    public String getPhones() {
        return phones;
    }
}
