/*
 * Holds the signed-in account and device session in static fields backed by SpUtils preferences.
 * Most getters load lazily: while the field is empty or still at its default, they read it again
 * from preferences, and once it is set they return the cached value. saveLoginResponse and
 * saveProfile write each value to both the field and preferences. clearLoginData wipes both and
 * then calls clearSession, which tears down sign-in handlers, upgrade state, the GAIA transport,
 * the BLE connection and the music timer. Every access goes through AppApplication.instance, so
 * that must be set first.
 */
package session;

import android.text.TextUtils;

import ble.BleDevice;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.ui.activity.DeviceUpgradeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.login.LoginManager;
import gaia.client.GaiaClientService;
import app.firmware.MusicPlayTimer;
import app.firmware.SpUtils;
import app.firmware.UpgradeChecker;

public final class SessionManager {
    public static String cachedValue = "";
    public static String accessToken = "";
    public static String accountId = "";
    public static String accountName = "";
    /**
     * null means not loaded yet; getBindUsers fills it from the bindSocial preference.
     */
    public static ArrayList<LoginResonse.BindUser> bindUsers;
    public static boolean bindUsersChecked = true;
    public static String deviceName = "";
    public static boolean deviceChecked = true;
    public static boolean firstLaunch = true;
    public static String inputAccountName = "";
    /**
     * Starts true so that the first isChinaServer() call reads the stored preference.
     */
    public static boolean isChinaServer = true;
    public static boolean isFirstLocation = true;
    /**
     * Stays false until isLoggedIn() finds is_login stored as true; clearLoginData sets it back to
     * false.
     */
    public static boolean isLoggedIn;
    public static boolean loginChecked = true;
    public static boolean nicknameChecked = true;
    public static String nickname;
    public static boolean avatarChecked = true;
    public static String avatarUrl;
    public static boolean accountChecked = true;
    public static String providerType = "";
    public static boolean providerChecked = true;
    public static boolean unbindPending;
    public static boolean upgradeRequired;
    public static String socialId = "";
    public static boolean socialChecked = true;
    /**
     * -1 when unset. saveLoginResponse sets it to 0 and stores that under used_third, and
     * clearLoginData restores -1.
     */
    public static int thirdPartyLoginType = -1;
    public static boolean bindChecked = true;
    /** Type of the device connected last (the numbering of DeviceType: 0 T1 ... 8 OE10, 9 PL20). */
    public static int deviceType;
    /** Whether each model's first-use guide is still to be shown (prefs first_*_guide). */
    public static boolean firstT1Guide = true;
    public static boolean firstS10Guide = true;
    public static boolean firstProGuide = true;
    public static boolean firstHolo10Guide = true;
    public static boolean firstHolo20Guide = true;
    public static boolean firstPl10Guide = true;
    public static boolean firstAqua10Guide = true;
    public static boolean firstOe10Guide = true;
    public static boolean firstPl20Guide = true;
    /** Whether the app guide / the sound-settings guide was seen (prefs is_show_*_guide). */
    public static boolean guideShown;
    public static boolean soundSetGuideShown;
    public static boolean isShowedCloseDialog;
    /** Firmware version text of the connected sound device (pref sound_version). */
    public static String providerTypeCache = "";

    /**
     * Drops handlers and cached upgrade state first, then closes the GAIA transport and the BLE
     * link, then stops the music timer. The timer's pending handler messages are removed before
     * its listeners are cleared and the service is unbound.
     */
    public static void clearSession() {
        // The sign-in handlers hold the callbacks of the account that is leaving.
        LoginManager.handlers.clear();
        // Resets the cached latest version and the download, upgrade and pending-prompt flags of
        // the firmware checker.
        UpgradeChecker.latestVersion = null;
        UpgradeChecker.isDownloading = false;
        UpgradeChecker.isUpgrading = false;
        UpgradeChecker.hasPendingPrompt = false;
        DeviceUpgradeActivity.earbudVersionInfo = null;
        DeviceUpgradeActivity.oe10VersionInfo = null;
        DeviceUpgradeActivity.pl20VersionInfo = null;
        DeviceUpgradeActivity.earbudVersion = null;
        DeviceUpgradeActivity.holoProductType = null;
        DeviceUpgradeActivity.oe10ProductType = null;
        DeviceUpgradeActivity.pl20ProductType = null;
        DeviceUpgradeActivity.aquaProductType = null;
        // The GAIA transport exists only once a device service was started.
        if (GaiaClientService.instance != null) {
            GaiaClientService.getTransportRouter().reset();
            GaiaClientService.getTransportManager().release();
        }
        BleDevice.getInstance(AppApplication.instance).closeConnection();
        MusicPlayTimer instance = MusicPlayTimer.getInstance();
        instance.handler.removeCallbacksAndMessages(null);
        instance.listeners.clear();
        // unbindService takes a ServiceConnection, so the timer instance itself is that
        // connection; the static reference is cleared after unbinding.
        AppApplication.instance.unbindService(instance);
        MusicPlayTimer.instance = null;
    }

    /**
     * Lazy read: an empty field triggers a reload from the accountId preference. If the preference
     * is also empty, every call reads preferences again and returns an empty string.
     */
    public static String getAccountId() {
        if (TextUtils.isEmpty(accountId)) {
            accountId = (String) SpUtils.get(AppApplication.instance, "accountId", "");
        }
        return accountId;
    }

    /**
     * Same lazy pattern with key account_name; getMaskedAccountName and isSocialLoginOnly read
     * through it.
     */
    public static String getAccountName() {
        if (TextUtils.isEmpty(accountName)) {
            accountName = (String) SpUtils.get(AppApplication.instance, "account_name", "");
        }
        return accountName;
    }

    /**
     * The preference key begins with a space and must match exactly the key that saveProfile
     * writes.
     */
    public static String getAvatarUrl() {
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = (String) SpUtils.get(AppApplication.instance, " userAvatarUrl", "");
        }
        return avatarUrl;
    }

    /**
     * Maps each of the first five PlatformKey ordinals to a binding-type code and returns the
     * first bound user with that code, or null when none matches. Any later ordinal throws
     * RuntimeException.
     */
    public static LoginResonse.BindUser findBindUser(LoginManager.PlatformKey platformKey) {
        String str;
        switch (platformKey.ordinal()) {
            case 0:
                str = "4";
                break;
            case 1:
                str = "2";
                break;
            case 2:
                str = "1";
                break;
            case 3:
                str = "3";
                break;
            case 4:
                str = "6";
                break;
            default:
                throw new RuntimeException("adjustBindByKey(key) is null" + platformKey);
        }
        // Matching is by exact string equality with getBingingType; ordinal 1, for example, looks
        // for "2".
        for (LoginResonse.BindUser bindUser : getBindUsers()) {
            if (str.equals(bindUser.getBingingType())) {
                return bindUser;
            }
        }
        return null;
    }

    /**
     * Loaded once, after which the cached list is returned even if preferences change, until
     * saveBindUsers or clearLoginData replaces or clears it.
     */
    public static ArrayList<LoginResonse.BindUser> getBindUsers() {
        if (bindUsers == null) {
            String str = (String) SpUtils.get(AppApplication.instance, " bindSocial", "");
            // An empty preference gives a new empty list rather than null, so findBindUser can
            // iterate it.
            if (str.isEmpty()) {
                bindUsers = new ArrayList<>();
            } else {
                // The TypeToken keeps the element type, so Gson builds BindUser objects.
                bindUsers = (ArrayList) new Gson().fromJson(str, new TypeToken<ArrayList<LoginResonse.BindUser>>() {
                }.getType());
            }
        }
        return bindUsers;
    }

    public static String getDeviceName() {
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = (String) SpUtils.get(AppApplication.instance, "device_name", "");
        }
        return deviceName;
    }

    public static String getInputAccountName() {
        if (TextUtils.isEmpty(inputAccountName)) {
            inputAccountName = (String) SpUtils.get(AppApplication.instance, "input_account_name", "");
        }
        return inputAccountName;
    }

    public static String getNickname() {
        if (TextUtils.isEmpty(nickname)) {
            nickname = (String) SpUtils.get(AppApplication.instance, " userNickname", "");
        }
        return nickname;
    }

    /**
     * Names of up to 7 characters are returned unchanged. Longer ones keep the first 3 and last 4
     * characters: "abcdefghijk" (length 11) becomes "abc **** hijk".
     */
    public static String getMaskedAccountName() {
        String accountName2 = getAccountName();
        int length = accountName2.length();
        if (length <= 7) {
            return accountName2;
        }
        return accountName2.substring(0, 3) + " **** " + accountName2.substring(length - 4);
    }

    /**
     * Reads the stored value again only while the field is true; once it is false, the cached
     * false is returned without touching preferences.
     */
    public static boolean isChinaServer() {
        if (isChinaServer) {
            isChinaServer = ((Boolean) SpUtils.get(AppApplication.instance, "is_china_server", true)).booleanValue();
        }
        return isChinaServer;
    }

    /**
     * Reads is_login again only while the field is false; once true, the value stays cached until
     * clearLoginData resets it.
     */
    public static boolean isLoggedIn() {
        if (!isLoggedIn) {
            isLoggedIn = ((Boolean) SpUtils.get(AppApplication.instance, "is_login", false)).booleanValue();
        }
        return isLoggedIn;
    }

    /**
     * True only when a social id is stored but there are no bound social users and no account
     * name.
     */
    public static boolean isSocialLoginOnly() {
        if (TextUtils.isEmpty(socialId)) {
            socialId = (String) SpUtils.get(AppApplication.instance, " socialId", "");
        }
        return !socialId.isEmpty() && getBindUsers().isEmpty() && getAccountName().isEmpty();
    }

    /**
     * Resets each session field to an empty value (deviceType to -1) and removes the matching
     * preferences, including both tokens. It then calls clearSession to tear down device and
     * service state.
     */
    public static void clearLoginData() {
        accountName = "";
        accessToken = "";
        accountId = "";
        socialId = "";
        avatarUrl = "";
        nickname = "";
        thirdPartyLoginType = -1;
        bindUsers = null;
        isLoggedIn = false;
        deviceType = -1;
        providerType = "";
        deviceName = "";
        SpUtils.remove(AppApplication.instance, "account_name");
        SpUtils.remove(AppApplication.instance, "access_token");
        SpUtils.remove(AppApplication.instance, "refresh_token");
        SpUtils.remove(AppApplication.instance, "accountId");
        SpUtils.remove(AppApplication.instance, " socialId");
        SpUtils.remove(AppApplication.instance, " socialOpenId");
        SpUtils.remove(AppApplication.instance, " bindSocial");
        SpUtils.remove(AppApplication.instance, " userNickname");
        SpUtils.remove(AppApplication.instance, " userAvatarUrl");
        SpUtils.remove(AppApplication.instance, "is_login");
        SpUtils.remove(AppApplication.instance, "provider_type");
        SpUtils.remove(AppApplication.instance, "device_name");
        clearSession();
    }

    /**
     * Clears the stored JSON first and writes it again only for a non-empty list. A null or empty
     * list leaves an empty string, which getBindUsers later reads as an empty list.
     */
    public static void saveBindUsers(ArrayList<LoginResonse.BindUser> arrayList) {
        bindUsers = null;
        SpUtils.put(AppApplication.instance, " bindSocial", "");
        if (arrayList != null && !arrayList.isEmpty()) {
            SpUtils.put(AppApplication.instance, " bindSocial", new Gson().toJson((Object) arrayList));
        }
        // The field takes the given list as passed, so a null argument makes the next getBindUsers
        // reload from preferences.
        bindUsers = arrayList;
    }

    /** Chooses the region in memory only; saveRegion() stores it. */
    public static void setChinaRegion(boolean chinaServer) {
        isChinaServer = chinaServer;
    }

    public static void saveRegion() {
        // Persists whatever isChinaServer holds at the moment of the call.
        SpUtils.put(AppApplication.instance, "is_china_server", isChinaServer);
    }

    /** The access token used when none is stored: the one of this session. */
    public static String getDefaultToken() {
        // Returns the in-memory token only. Unlike the other getters it never falls back to
        // access_token in preferences, so it stays empty until saveProfile runs in this process.
        return accessToken;
    }

    public static String getDefaultAccessToken() {
        return getDefaultToken();
    }

    /** Title of a device screen: the name of the connected device. */
    public static String getDeviceTitle() {
        return getDeviceName();
    }

    /**
     * Sets and persists the region in one step.
     */
    public static void setChinaServer(boolean z) {
        isChinaServer = z;
        SpUtils.put(AppApplication.instance, "is_china_server", Boolean.valueOf(z));
    }

    /**
     * str is stored as the social open id and str2 as the provider type. The account id fills both
     * accountId and socialId, and the msisdn fills both the typed and the stored account name.
     * saveProfile then stores avatar, nickname, bound users and tokens, and the provider type is
     * saved last.
     */
    public static void saveLoginResponse(LoginResonse loginResonse, String str, String str2) {
        SpUtils.put(AppApplication.instance, " socialOpenId", str);
        String accountId2 = loginResonse.getAccountId();
        accountId = accountId2;
        SpUtils.put(AppApplication.instance, "accountId", accountId2);
        String msisdn = loginResonse.getMsisdn();
        inputAccountName = msisdn;
        SpUtils.put(AppApplication.instance, "input_account_name", msisdn);
        String msisdn2 = loginResonse.getMsisdn();
        accountName = msisdn2;
        SpUtils.put(AppApplication.instance, "account_name", msisdn2);
        String accountId3 = loginResonse.getAccountId();
        socialId = accountId3;
        SpUtils.put(AppApplication.instance, " socialId", accountId3);
        // Marks this session's login type as 0 and stores that under used_third.
        thirdPartyLoginType = 0;
        SpUtils.put(AppApplication.instance, "used_third", Integer.valueOf(thirdPartyLoginType));
        saveProfile(loginResonse);
        providerType = str2;
        SpUtils.put(AppApplication.instance, "provider_type", str2);
    }

    /**
     * Each value is set in its field and then persisted; the tokens come last, after saveBindUsers
     * has replaced the bound-user list.
     */
    public static void saveProfile(LoginResonse loginResonse) {
        String avatar = loginResonse.getAvatar();
        avatarUrl = avatar;
        SpUtils.put(AppApplication.instance, " userAvatarUrl", avatar);
        String nickname = loginResonse.getNickname();
        SessionManager.nickname = nickname;
        SpUtils.put(AppApplication.instance, " userNickname", nickname);
        saveBindUsers(loginResonse.getUserBingingSocail());
        String accessToken2 = loginResonse.getAccessToken();
        accessToken = accessToken2;
        SpUtils.put(AppApplication.instance, "access_token", accessToken2);
        // The refresh token is kept only in preferences, with no field.
        SpUtils.put(AppApplication.instance, "refresh_token", loginResonse.getRefreshToken());
    }

    /**
     * Clears the first-location flag both in memory and in the is_first_location preference.
     */
    public static void markFirstLocationDone() {
        isFirstLocation = false;
        SpUtils.put(AppApplication.instance, "is_first_location", false);
    }
}
