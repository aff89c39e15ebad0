package com.zensatix.headset.bean;

/**
 * One location sample for CollectData.user_location: where the user was (latitude, longitude),
 * when (startTime, milliseconds as text) and who (userId). Stored in table USER_LOCATION.
 */
public class UserLocation {

    private double latitude;
    private double longitude;
    private String startTime;
    private String userId;

    public UserLocation(double latitude, double longitude, String startTime, String userId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.startTime = startTime;
        this.userId = userId;
    }

    public UserLocation() {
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
