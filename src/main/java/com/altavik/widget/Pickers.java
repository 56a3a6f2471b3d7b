package com.altavik.widget;

import java.io.Serializable;

/**
 * One entry of a {@link PickerScrollView}: the text shown and the caller's id for it.
 */
public class Pickers implements Serializable {

    private String showConetnt;
    private String showId;

    public Pickers(String showConetnt, String showId) {
        this.showConetnt = showConetnt;
        this.showId = showId;
    }

    public String getShowConetnt() {
        return showConetnt;
    }

    public String getShowId() {
        return showId;
    }
}
