package com.altavik.live;

/** This user's state in a live room (idStatus 2 = on video). */
public class MySelfInfo {
    private static final MySelfInfo INSTANCE = new MySelfInfo();
    private int idStatus;

    public static MySelfInfo getInstance() { return INSTANCE; }
    public void setIdStatus(int idStatus) { this.idStatus = idStatus; }
}
