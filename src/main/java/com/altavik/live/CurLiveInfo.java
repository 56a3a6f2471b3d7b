package com.altavik.live;

/** The room being watched: its host id and room number, and the count of requests in flight. */
public class CurLiveInfo {
    private static String hostID;
    private static int roomNum;
    private static int currentRequestCount;

    public static void setCurrentRequestCount(int count) { currentRequestCount = count; }
    public static String getHostID() { return hostID; }
    public static int getRoomNum() { return roomNum; }
}
