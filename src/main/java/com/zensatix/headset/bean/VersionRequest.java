/*
 * Builds a version query that carries the current version, a user id, a beta flag, and a language
 * and region pair. The two-argument constructor reads the beta flag and any saved locale from
 * SpUtils on the application instance. If no locale was saved, it falls back to the system's first
 * configured locale. The five-argument constructor takes every value directly and reads no stored
 * settings.
 */
package com.zensatix.headset.bean;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import com.zensatix.headset.AppApplication;

import java.util.Locale;

import app.firmware.SpUtils;

public class VersionRequest {
    private String language;
    private String region;
    private String userId;
    private String version;
    private boolean betaVersion;

    public VersionRequest() {

    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public boolean isBetaVersion() {
        return betaVersion;
    }

    public void setBetaVersion(boolean betaVersion) {
        this.betaVersion = betaVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public VersionRequest(String version, String userId) {
        this.version = version;
        // Dereferences AppApplication.instance, so this constructor may only run after that static
        // field has been set.
        Resources resources = AppApplication.instance.getResources();
        Configuration configuration = resources.getConfiguration();
        LocaleList localeList = configuration.getLocales();
        // Index 0 of the configuration's locale list is the top preferred locale of the device.
        Locale locale = localeList.get(0);
        // The beta flag defaults to false when nothing was ever saved under this key.
        betaVersion = (boolean) SpUtils.get(AppApplication.instance, "is_beta_version", false);
        String mLanguage = (String) SpUtils.get(AppApplication.instance, "locale_language", "");
        String mCountry = (String) SpUtils.get(AppApplication.instance, "locale_country", "");
        // The system locale applies only when both saved values are empty. For example, a system
        // locale of French in Canada gives language "fr-CA" and region "CA".
        if(TextUtils.isEmpty(mLanguage) && TextUtils.isEmpty(mCountry)){
            language =locale.toLanguageTag();
            region = locale.getCountry();
        }else{
            // Any saved pair other than zh/CN or en/US, such as a saved language with an empty
            // country, matches neither branch, so language and region stay null.
            if("zh".equals(mLanguage) && "CN".equals(mCountry)){
                language ="zh-Hans-CN";
                region = "CN";
            }else if("en".equals(mLanguage) && "US".equals(mCountry)) {
                language = "en-US";
                region = "US";
            }
        }
        this.userId = userId;
    }

    public VersionRequest(String version, String language, String region, String userId, boolean betaVersion) {
        this.version = version;
        this.language = language;
        this.region = region;
        this.userId = userId;
        this.betaVersion = betaVersion;
    }
}
