/*
 * Groups the pieces of one multipart feedback upload so they can be passed as a unit: seven text
 * fields as OkHttp RequestBody values and the picture files as MultipartBody.Part entries. Callers
 * build every body and part beforehand, and each getter returns the object it was given.
 */
package com.zensatix.headset.bean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * All form fields are typed RequestBody and the pictures are a list of MultipartBody.Part.
 * Nothing here checks or converts them.
 */
public class FeedbackRequest {

  /**
   * productTypeId and clientType are not parameters of the six-argument constructor, so they stay
   * null unless their setters are called.
   */
  private RequestBody productTypeId;//产品类型id
  private RequestBody series;
  private RequestBody functionType;  //功能类型id
  private RequestBody functionMessage; //功能描述
  private RequestBody contactWay;//联系方式
  private RequestBody mac; //蓝牙Mac地址
  private RequestBody clientType;//客户端类型

  /**
   * Despite its name this field holds the list of picture parts, not one body. It stays null after
   * the no-argument constructor.
   */
  private List<MultipartBody.Part> requestBody;//图片文件

  public RequestBody getClientType() {
    return clientType;
  }

  public RequestBody getContactWay() {
    return contactWay;
  }

  public RequestBody getFunctionMessage() {
    return functionMessage;
  }

  public RequestBody getFunctionType() {
    return functionType;
  }

  public RequestBody getMac() {
    return mac;
  }

  public RequestBody getProductTypeId() {
    return productTypeId;
  }

  public List<MultipartBody.Part> getRequestBody() {
    return requestBody;
  }

  public RequestBody getSeries() {
    return series;
  }

  public void setClientType(RequestBody clientType) {
    this.clientType = clientType;
  }

  public void setContactWay(RequestBody contactWay) {
    this.contactWay = contactWay;
  }

  public void setFunctionMessage(RequestBody functionMessage) {
    this.functionMessage = functionMessage;
  }

  public void setFunctionType(RequestBody functionType) {
    this.functionType = functionType;
  }

  public void setMac(RequestBody mac) {
    this.mac = mac;
  }

  public void setProductTypeId(RequestBody productTypeId) {
    this.productTypeId = productTypeId;
  }

  public void setRequestBody(
      List<MultipartBody.Part> requestBody) {
    this.requestBody = requestBody;
  }

  public void setSeries(RequestBody series) {
    this.series = series;
  }

  /**
   * Every text parameter has the same RequestBody type, so swapping two of them, for example
   * contactWay and mac, still compiles and stores each in the wrong field.
   */
  public FeedbackRequest(RequestBody series, RequestBody functionType,
      RequestBody functionMessage, RequestBody contactWay, RequestBody mac,
      List<MultipartBody.Part> requestBody) {
    this.series = series;
    this.functionType = functionType;
    this.functionMessage = functionMessage;
    this.contactWay = contactWay;
    this.mac = mac;
    this.requestBody = requestBody;
  }

  /**
   * Every field starts null; callers fill them through the setters.
   */
  public FeedbackRequest() {
    super();
  }
}
