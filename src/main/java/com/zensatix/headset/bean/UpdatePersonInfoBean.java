package com.zensatix.headset.bean;

/**
 * Answer of user/updateUserInfo: the profile as saved (avatar URL and nickname).
 */
public class UpdatePersonInfoBean {

    private String avatar;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }
}
