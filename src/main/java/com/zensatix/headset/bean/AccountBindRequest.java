/*
 * Carries the verification code and phone number for binding an account, set either through the
 * two-argument constructor or field by field after the empty one.
 */
package com.zensatix.headset.bean;

/**
 * 账号绑定参数bean
 */
public class AccountBindRequest {
    /**
     * 验证码
     */
    private String code;
    /**
     * 手机号
     */
    private String  msisdn;


    public AccountBindRequest() {
    }

    public String getCode() {
        return code;
    }

    public String getMsisdn() {
        return msisdn;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public AccountBindRequest(String code, String msisdn) {
        this.code = code;
        this.msisdn = msisdn;
    }
}
