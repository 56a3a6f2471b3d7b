/*
 * Keeps a list of SongsItem entries, a cursor into it and a p_id. The list starts as an empty
 * ArrayList, so it can be scanned before any setter runs.
 */
package com.altavik.qupucenter.model;

import com.entity.SongsItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MySongsList implements Serializable{
    private int currentList;
    private int currentPosition ;
    private List<SongsItem> songlistData =new ArrayList<>();
    private String p_id;
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
    /**
     * Moves the cursor to the last index whose item lid equals the argument and leaves it
     * unchanged if none does. The argument is the receiver of equals, so a null item lid simply
     * fails to match. A null argument throws NullPointerException on a non-empty list.
     */
    public void setCurrentPosition(String lid) {

        for(int i=0;i<getSonglistData().size();i++){
            if(lid.equals(getSonglistData().get(i).getLid())){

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

    public List<SongsItem> getSonglistData() {
        return songlistData;
    }

    public void setSonglistData(List<SongsItem> songlistData) {
        this.songlistData = songlistData;
    }

    public void setP_id(String  p_id) {
        this.p_id = p_id;
    }

    public String  getP_id() {
        return p_id;
    }
}
