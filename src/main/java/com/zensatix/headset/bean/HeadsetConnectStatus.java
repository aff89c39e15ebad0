/*
 * Records whether each of the two sides is connected, as two flags that are both false after the
 * no-argument constructor. Implementing Serializable lets the object be passed through Java
 * serialization as a whole.
 */
package com.zensatix.headset.bean;

import java.io.Serializable;

public class HeadsetConnectStatus implements Serializable{

  private boolean isLeftConnected;//左耳是否连接
  private boolean isRightConnected;//右耳是否连接

  public HeadsetConnectStatus() {
    super();
  }

  public boolean isLeftConnected() {
    return isLeftConnected;
  }

  public boolean isRightConnected() {
    return isRightConnected;
  }

  public void setLeftConnected(boolean leftConnected) {
    isLeftConnected = leftConnected;
  }

  public void setRightConnected(boolean rightConnected) {
    isRightConnected = rightConnected;
  }

  public HeadsetConnectStatus(boolean isLeftConnected, boolean isRightConnected) {
    this.isLeftConnected = isLeftConnected;
    this.isRightConnected = isRightConnected;
  }
}
