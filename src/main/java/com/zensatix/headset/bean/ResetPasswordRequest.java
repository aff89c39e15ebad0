/*
 * Carries the three strings code, msisdn and password as given; nothing is validated, trimmed or
 * hashed here.
 */
package com.zensatix.headset.bean;

public class ResetPasswordRequest {
    private String code;
    private String msisdn;
    private String password;

    public ResetPasswordRequest() {
    }

    public String getCode() {
        return this.code;
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public String getPassword() {
        return this.password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The order is code, msisdn, password, all Strings, so putting the password first still
     * compiles.
     */
    public ResetPasswordRequest(String code, String msisdn, String password) {
        this.code = code;
        this.msisdn = msisdn;
        this.password = password;
    }
}
