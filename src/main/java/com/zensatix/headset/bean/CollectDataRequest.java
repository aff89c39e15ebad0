/*
 * Wraps collected data for transfer as four strings: the data itself, the platform, the project
 * and the data version.
 */
package com.zensatix.headset.bean;

/**
 *  数据采集传输参数bean
 */
public class CollectDataRequest {
  /**
   * 收集的数据
   */
  private String collectData;
  /**
   * 平台
   */
  private String platform;
  /**
   * 项目标识
   */
  private String project;
  /**
   * 数据版本
   */
  private String version;

  public CollectDataRequest() {
  }

  public String getCollectData() {
    return collectData;
  }

  public String getPlatform() {
    return platform;
  }

  public String getProject() {
    return project;
  }

  public String getVersion() {
    return version;
  }


  public void setCollectData(String collectData) {
    this.collectData = collectData;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public void setProject(String project) {
    this.project = project;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * All four parameters are strings in field order (collectData, platform, project, version), so
   * swapped arguments still compile. collectData is a single string, so structured data such as a
   * CollectData object must be turned into text before it is passed here.
   */
  public CollectDataRequest(String collectData, String platform, String project, String version) {
    this.collectData = collectData;
    this.platform = platform;
    this.project = project;
    this.version = version;
  }
}
