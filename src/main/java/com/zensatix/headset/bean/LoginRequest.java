package com.zensatix.headset.bean;

/**
 * Body of POST login: the account (phone number or e-mail) and the encrypted password.
 */
public class LoginRequest {

    private String msisdn;
    private String password;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
