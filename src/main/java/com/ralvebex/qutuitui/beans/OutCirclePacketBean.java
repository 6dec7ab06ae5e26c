/*
 * Plain entity with a no-argument constructor, a full constructor and setters for every field, the
 * shape greenDAO uses to create and fill rows.
 */
package com.ralvebex.qutuitui.beans;

/**
 * greenDAO entity of table OUT_CIRCLE_PACKET_BEAN: a packet seen outside the circle on a day
 * (date as DateFormatter.formatDate).
 */
public class OutCirclePacketBean {
    /**
     * A primitive long, so an entity not yet given an id holds 0 rather than null.
     */
    private long id;
    private double latitude;
    private double longitude;
    /**
     * Stored as text, so rows of one day are matched by equal strings in DateFormatter.formatDate
     * form.
     */
    private String date;

    public OutCirclePacketBean() {
    }

    /**
     * Fills every column at once: id, then position, then the day string.
     */
    public OutCirclePacketBean(long id, double latitude, double longitude, String date) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
