/*
 * Request body for signing in with an account from another provider. fromUser copies five values
 * from a ShareHandler.AuthInfo2 into a new request, and the setters or the long constructor fill
 * the rest. oauthCode has no getter or setter, so only code inside this class can write it.
 */
package com.zensatix.headset.bean;

import app.login.ShareHandler;

public class LoginThirdRequest {

  private String accessToken;   //第三方账户授权码
  private String city;
  private String country;
  private String displayName;   //第三方账户昵称
  private String grade;
  private String imageUrl;      //第三方账号头像
  private String language;
  private String privilege;
  private String providerType;  //第三方账户类型
  private String province;
  private String sex;
  private String sign;
  private String unionId;   //第三方账户编号
  private String oauthCode; //授权码

  /**
   * Maps token to accessToken, provider to providerType, displayName to displayName, photoUrl to
   * imageUrl and userId to unionId. City, country, grade, language, privilege, province, sex and
   * sign stay null. A null authInfo2 throws NullPointerException at the first field read.
   */
  public static LoginThirdRequest fromUser(ShareHandler.AuthInfo2 authInfo2){
    LoginThirdRequest request = new LoginThirdRequest();
    request.accessToken = authInfo2.token;
    request.providerType = authInfo2.provider;
    request.displayName = authInfo2.displayName;
    request.imageUrl = authInfo2.photoUrl;
    // oauthCode is already null on a new object; this assignment keeps it null, so requests built
    // here carry no oauthCode.
    request.oauthCode = null;
    request.unionId = authInfo2.userId;
    return request;
  }

  public LoginThirdRequest() {
    super();
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getCity() {
    return city;
  }

  public String getCountry() {
    return country;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getGrade() {
    return grade;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getLanguage() {
    return language;
  }

  public String getPrivilege() {
    return privilege;
  }

  public String getProviderType() {
    return providerType;
  }

  public String getProvince() {
    return province;
  }

  public String getSex() {
    return sex;
  }

  public String getSign() {
    return sign;
  }

  public String getUnionId() {
    return unionId;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setGrade(String grade) {
    this.grade = grade;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setPrivilege(String privilege) {
    this.privilege = privilege;
  }

  public void setProviderType(String providerType) {
    this.providerType = providerType;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }

  public void setUnionId(String unionId) {
    this.unionId = unionId;
  }

  /**
   * The extra parameter is accepted but not stored, and oauthCode is not a parameter, so it stays
   * null. All fourteen parameters are Strings, so callers must keep their order exactly: a swap
   * compiles without error.
   */
  public LoginThirdRequest(String accessToken, String city, String country,
      String displayName, String grade, String imageUrl, String language, String extra,
      String privilege,
      String providerType, String province, String sex, String sign, String unionId) {
    this.accessToken = accessToken;
    this.city = city;
    this.country = country;
    this.displayName = displayName;
    this.grade = grade;
    this.imageUrl = imageUrl;
    this.language = language;
    this.privilege = privilege;
    this.providerType = providerType;
    this.province = province;
    this.sex = sex;
    this.sign = sign;
    this.unionId = unionId;
  }
}
