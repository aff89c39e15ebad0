/*
 * Groups an ArticleInfo, an int scene and a LoginManager.PlatformKey in public fields.
 */
package com.zensatix.headset.bean;

import app.login.LoginManager;

public class ShareInfo {
    public ArticleInfo articleInfo;
    public int scene;
    public LoginManager.PlatformKey shareKey;
}
