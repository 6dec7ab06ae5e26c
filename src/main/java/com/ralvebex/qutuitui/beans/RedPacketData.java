package com.ralvebex.qutuitui.beans;

/**
 * A red packet on the map. Two packets are equal when their ids are, which is how the poller
 * tells new packets from those it already knows.
 */
public class RedPacketData {
    private String id;
    private String username;
    private String headPic;
    private String message;
    private double latitude;
    private double longitude;
    private boolean encryption;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getMessage() {
        return message;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isEncryption() {
        return encryption;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RedPacketData && id != null && id.equals(((RedPacketData) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
