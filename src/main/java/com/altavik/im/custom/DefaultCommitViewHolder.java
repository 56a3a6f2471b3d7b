/*
 * Fixes CommitViewHolder to the generic IMessage type and passes the item view and isNet flag
 * straight to it.
 */
package com.altavik.im.custom;

import android.view.View;

import cn.jiguang.imui.commons.models.IMessage;

public class DefaultCommitViewHolder extends CommitViewHolder<IMessage> {

    public DefaultCommitViewHolder(View itemView, boolean isNet) {
        super(itemView, isNet);
    }
}
