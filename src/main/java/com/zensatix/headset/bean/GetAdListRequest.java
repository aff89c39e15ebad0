/*
 * Carries one adType string that only the constructor sets and no accessor exposes.
 */
package com.zensatix.headset.bean;

public class GetAdListRequest {

  String adType;

  public GetAdListRequest(String adType) {
    this.adType = adType;
  }
}
