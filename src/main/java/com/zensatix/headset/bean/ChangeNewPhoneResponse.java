/*
 * Holds the account returned after a phone number change: new access and refresh tokens, the
 * account id and the phone number. It has only the implicit no-argument constructor, so every
 * field is filled through its setter and stays null until then.
 */
package com.zensatix.headset.bean;

/**
 * 修改手机号后返回的新账号信息
 */
public class ChangeNewPhoneResponse {
  /**
   * 访问token
   */
  private String  accessToken;
  /**
   * 账号id
   */
  private String accountId;
  /**
   * 手机号
   */
  private String msisdn;
  /**
   * 刷新token
   */
  private String refreshToken;


  public String getAccessToken() {
    return accessToken;
  }

  public String getAccountId() {
    return accountId;
  }

  public String getMsisdn() {
    return msisdn;
  }

  public String getRefreshToken() {
    return refreshToken;
  }


  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public void setMsisdn(String msisdn) {
    this.msisdn = msisdn;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }
}
