package com.altavik.adapter;

import android.content.Context;

/** Made by ZbPageActivity for the room's say list; it shows nothing yet. */
public class UserSayAdapter {
    public UserSayAdapter(Context context) {
    }
}
