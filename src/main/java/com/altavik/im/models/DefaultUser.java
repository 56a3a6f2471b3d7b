/*
 * An immutable chat party. The three values are fixed in the constructor and only read afterwards.
 * IUser exposes them to the chat UI, and Serializable lets the object travel inside Intent extras.
 */
package com.altavik.im.models;

import java.io.Serializable;

import cn.jiguang.imui.commons.models.IUser;

/** A chat party: id, shown name and avatar URL. */
public class DefaultUser implements IUser, Serializable {

    private final String id;
    private final String displayName;
    private final String avatar;

    public DefaultUser(String id, String displayName, String avatar) {
        this.id = id;
        this.displayName = displayName;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the avatar value given to the constructor unchanged; no file lookup happens here.
     */
    @Override
    public String getAvatarFilePath() {
        return avatar;
    }
}
