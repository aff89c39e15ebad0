package com.zensatix.headset.bean;

import java.util.HashMap;

/**
 * Query parameters of user/changeNewPhone (sent with @QueryMap): the SMS code and the new account.
 */
public class ChangeNewPhoneRequest extends HashMap<String, String> {

    public ChangeNewPhoneRequest(String code, String username) {
        put("code", code);
        put("username", username);
    }
}
