/*
 * Serializable holder for a chat screen's title and its two participants, the local user and the
 * other party. Each participant is set either as an existing IUser or from an id, display name and
 * avatar URL, which are wrapped in a new DefaultUser.
 */
package com.altavik.im.config;

import cn.jiguang.imui.commons.models.IUser;

import com.altavik.im.models.DefaultUser;

import java.io.Serializable;

public class IMConfig implements Serializable {

    private String title;
    /**
     * Both user fields are serialized with this object, so any IUser stored here must itself be
     * Serializable, or writing the config throws NotSerializableException.
     */
    private IUser userOfMe;
    private IUser userOfYou;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public IUser getUserOfMe() {
        return userOfMe;
    }

    public void setUserOfMe(IUser userOfMe) {
        this.userOfMe = userOfMe;
    }

    public void setUserOfMe(String id, String displayName, String avatartUrl) {
        userOfMe = new DefaultUser(id, displayName, avatartUrl);
    }

    public IUser getUserOfYou() {
        return userOfYou;
    }

    public void setUserOfYou(IUser userOfYou) {
        this.userOfYou = userOfYou;
    }

    public void setUserOfYou(String id, String displayName, String avatartUrl) {
        userOfYou = new DefaultUser(id, displayName, avatartUrl);
    }

}
