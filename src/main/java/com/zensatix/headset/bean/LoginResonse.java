/*
 * Holds the result of a login: an id, an expiration, access and refresh tokens, a randomKey,
 * profile fields and a list of nested BindUser entries. It is filled either by the eleven-argument
 * constructor or field by field through setters. id has a setter but no getter, so nothing in this
 * class returns it.
 */
package com.zensatix.headset.bean;

import java.util.ArrayList;

public class LoginResonse {

    private String id;
    /**
     * Kept as a String; no conversion into a time value happens here.
     */
    private String expiration;
    private String accessToken;
    private String refreshToken;
    private String randomKey;
    private String avatar;
    private String nickname;
    private String providerType;
    private String accountId;
    private String msisdn;
    /**
     * The field, the setter and the constructor take only ArrayList, and the getter returns the
     * stored reference itself.
     */
    private ArrayList<BindUser> userBingingSocail;

    /**
     * BindUser is an inner, non-static class, so creating one in code needs an enclosing
     * LoginResonse instance, as in outer.new BindUser(). Each entry carries four strings with
     * paired accessors.
     */
    public class BindUser{

      private String bingingTime;
      private String bingingType;
      private String socialId;
      private String userId;

      public String getBingingTime() {
        return bingingTime;
      }

      public String getBingingType() {
        return bingingType;
      }

      public String getSocialId() {
        return socialId;
      }

      public String getUserId() {
        return userId;
      }

      public void setBingingTime(String bingingTime) {
        this.bingingTime = bingingTime;
      }

      public void setBingingType(String bingingType) {
        this.bingingType = bingingType;
      }

      public void setSocialId(String socialId) {
        this.socialId = socialId;
      }

      public void setUserId(String userId) {
        this.userId = userId;
      }
    }

  public LoginResonse() {
    super();
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getAccountId() {
    return accountId;
  }

  public String getAvatar() {
    return avatar;
  }

  public String getExpiration() {
    return expiration;
  }

  public String getMsisdn() {
    return msisdn;
  }

  public String getNickname() {
    return nickname;
  }

  public String getProviderType() {
    return providerType;
  }

  public String getRandomKey() {
    return randomKey;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public ArrayList<BindUser> getUserBingingSocail() {
    return userBingingSocail;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setExpiration(String expiration) {
    this.expiration = expiration;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMsisdn(String msisdn) {
    this.msisdn = msisdn;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setProviderType(String providerType) {
    this.providerType = providerType;
  }

  public void setRandomKey(String randomKey) {
    this.randomKey = randomKey;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  public void setUserBingingSocail(ArrayList<BindUser> userBingingSocail) {
    this.userBingingSocail = userBingingSocail;
  }

  /**
   * Ten of the parameters are Strings, so their order must be kept: swapping accessToken and
   * refreshToken, for example, still compiles and stores each token in the wrong field.
   */
  public LoginResonse(String id, String expiration, String accessToken,
      String refreshToken, String randomKey, String avatar, String nickname,
      String providerType, String accountId, String msisdn,
      ArrayList<BindUser> userBingingSocail) {
    this.id = id;
    this.expiration = expiration;
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
    this.randomKey = randomKey;
    this.avatar = avatar;
    this.nickname = nickname;
    this.providerType = providerType;
    this.accountId = accountId;
    this.msisdn = msisdn;
    this.userBingingSocail = userBingingSocail;
  }
}
