/*
 * Serializable holder that pairs a list of songs with a clickable flag; the list starts empty, and
 * setSongsItems stores the given list reference as the new value.
 */
package com.altavik.mine.playlist.model;

import com.entity.SongsItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlaySongListTool implements Serializable {
    List<SongsItem> songsItems = new ArrayList<>();
    boolean isClickable;

    public List<SongsItem> getSongsItems() {
        return songsItems;
    }

    public void setSongsItems(List<SongsItem> songsItems) {
        this.songsItems = songsItems;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }
}
