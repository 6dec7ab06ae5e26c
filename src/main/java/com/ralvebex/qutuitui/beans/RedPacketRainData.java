package com.ralvebex.qutuitui.beans;

/**
 * The next red-packet rain: start time and duration in milliseconds, and how many packets fall.
 * serverTime is the poll reply's timestamp.
 */
public class RedPacketRainData {
    private int id;
    private long serverTime;
    private long startTime;
    private int duration;
    private int count;

    public int getId() {
        return id;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getCount() {
        return count;
    }
}
