/*
 * Groups collected usage data into three lists: app usage times, page visits and user locations.
 * The underscore field names match the keys of the sample JSON above. The lists are stored and
 * returned as given, so a caller sees any later change made through the same list.
 */
package com.zensatix.headset.bean;

import java.util.List;

public class CollectData {

    /**
     * app_count_time : [{"start_time":"1635URAppInType","appInType":0,"userId":"userId"}]
     * app_page : [{"pageType":0,"pageTitle":"musicLayout_查看列表的页面","pageClassName":"com.zensatix.headset.activity.ArticleDetailActivity","pageInOut":0,"startTime":"16358220976521009","userId":"1123install2123"}]
     * user_location : [{"lat":"117.877654111133","mirrorMode":0,"lon":"171.178894711123","speed":"15.3765436211345","time":"19981471712","userId":"userId"}]
     */


    private List<AppAcountTime> app_count_time;
    private List<AppPage> app_page;
    private List<UserLocation> user_location;

    public CollectData() {
    }

    public List<AppAcountTime> getApp_count_time() {
        return app_count_time;
    }

    public List<AppPage> getApp_page() {
        return app_page;
    }

    public List<UserLocation> getUser_location() {
        return user_location;
    }

    public void setApp_count_time(List<AppAcountTime> app_count_time) {
        this.app_count_time = app_count_time;
    }

    public void setApp_page(List<AppPage> app_page) {
        this.app_page = app_page;
    }

    public void setUser_location(List<UserLocation> user_location) {
        this.user_location = user_location;
    }

    /**
     * Lists are kept by reference in argument order: usage times, page visits, locations. The
     * empty constructor leaves all three null rather than empty.
     */
    public CollectData(List<AppAcountTime> app_count_time, List<AppPage> app_page, List<UserLocation> user_location) {
        this.app_count_time = app_count_time;
        this.app_page = app_page;
        this.user_location = user_location;
    }
}
