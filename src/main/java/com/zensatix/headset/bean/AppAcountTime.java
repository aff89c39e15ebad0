/*
 * Records one app-usage entry: a start time kept as a string, an int entry type and the user id.
 * Instances are the elements of the app_count_time list in CollectData.
 */
package com.zensatix.headset.bean;

public class AppAcountTime {

    /**
     * start_time : 1635URAppInType
     * appInType : 0
     * userId : userId
     */

    private String startTime;
    private int appInType;
    private String userId;

    /**
     * Arguments follow field order. The no-argument constructor below leaves all three unset, with
     * appInType at zero.
     */
    public AppAcountTime(String startTime, int appInType, String userId) {
        this.startTime = startTime;
        this.appInType = appInType;
        this.userId = userId;
    }

    public int getAppInType() {
        return appInType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppInType(int appInType) {
        this.appInType = appInType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AppAcountTime() {
    }
}
