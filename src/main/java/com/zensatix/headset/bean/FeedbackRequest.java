package com.zensatix.headset.bean;

import java.util.List;

import p9.b0_2;
import p9.u;

/**
 * All form fields are typed b0_2 and the pictures are a list of u.c_2. Nothing here checks or
 * converts them.
 */
public class FeedbackRequest {

  private b0_2 productTypeId;//产品类型id
  private b0_2 series;
  private b0_2 functionType;  //功能类型id
  private b0_2 functionMessage; //功能描述
  private b0_2 contactWay;//联系方式
  private b0_2 mac; //蓝牙Mac地址
  private b0_2 clientType;//客户端类型

  /**
   * The list passed in is kept by reference and may be null.
   */
  private List<u.c_2> requestBody;//图片文件

  public b0_2 getClientType() {
    return clientType;
  }

  public b0_2 getContactWay() {
    return contactWay;
  }

  public b0_2 getFunctionMessage() {
    return functionMessage;
  }

  public b0_2 getFunctionType() {
    return functionType;
  }

  public b0_2 getMac() {
    return mac;
  }

  public b0_2 getProductTypeId() {
    return productTypeId;
  }

  public List<u.c_2> getRequestBody() {
    return requestBody;
  }

  public b0_2 getSeries() {
    return series;
  }

  public void setClientType(b0_2 clientType) {
    this.clientType = clientType;
  }

  public void setContactWay(b0_2 contactWay) {
    this.contactWay = contactWay;
  }

  public void setFunctionMessage(b0_2 functionMessage) {
    this.functionMessage = functionMessage;
  }

  public void setFunctionType(b0_2 functionType) {
    this.functionType = functionType;
  }

  public void setMac(b0_2 mac) {
    this.mac = mac;
  }

  public void setProductTypeId(b0_2 productTypeId) {
    this.productTypeId = productTypeId;
  }

  public void setRequestBody(
      List<u.c_2> requestBody) {
    this.requestBody = requestBody;
  }

  public void setSeries(b0_2 series) {
    this.series = series;
  }

  /**
   * productTypeId and clientType are not set here. They stay null until their setters are called.
   */
  public FeedbackRequest(b0_2 series, b0_2 functionType,
      b0_2 functionMessage, b0_2 contactWay, b0_2 mac,
      List<u.c_2> requestBody) {
    this.series = series;
    this.functionType = functionType;
    this.functionMessage = functionMessage;
    this.contactWay = contactWay;
    this.mac = mac;
    this.requestBody = requestBody;
  }

  public FeedbackRequest() {
    super();
  }
}
