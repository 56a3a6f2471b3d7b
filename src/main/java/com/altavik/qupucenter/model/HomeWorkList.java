/*
 * Holds a list of homework playlist entries and a cursor into it; the two lookup methods move the
 * cursor by scanning the entries for matching ids.
 */
package com.altavik.qupucenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * Playback state for a homework list: the items plus an index into them. It is Serializable, and
 * so are the items it holds.
 */
public class HomeWorkList implements Serializable {
    /**
     * Only stored and returned; no method here reads it.
     */
    private int currentList;
    private int currentPosition ;
    private List<HomeworkPlayListItem> homeworkPlayListItems;

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Scans every entry and leaves currentPosition at the last index whose lid equals the
     * argument, then returns it. For example, with lids "5", "7", "5" and lid "5", the result is
     * 2. If nothing matches, the previous position comes back unchanged. The item list must be set
     * first, and each item's lid must be non-null.
     */
    public int getCurrentPosition(String lid) {

        for(int i=0;i<getHomeworkPlayListItems().size();i++){
            if(getHomeworkPlayListItems().get(i).getLid().equals(lid)){
                currentPosition=i;
            }
        }
        return currentPosition;

    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Same scan, but both hid and lid must match. It returns nothing, so read the result through
     * getCurrentPosition().
     */
    public void setCurrentPosition(String hid,String lid) {

        for(int i=0;i<getHomeworkPlayListItems().size();i++){
            if(getHomeworkPlayListItems().get(i).getHid().equals(hid) && getHomeworkPlayListItems().get(i).getLid().equals(lid)){
                currentPosition=i;
            }
        }

    }

    public int getCurrentList() {
        return currentList;
    }

    public void setCurrentList(int currentList) {
        this.currentList = currentList;
    }

    public List<HomeworkPlayListItem> getHomeworkPlayListItems() {
        return homeworkPlayListItems;
    }

    public void setHomeworkPlayListItems(List<HomeworkPlayListItem> homeworkPlayListItems) {
        this.homeworkPlayListItems = homeworkPlayListItems;
    }
}
