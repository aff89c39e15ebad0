package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ShareInfo;
import com.tencent.connect.common.AssistActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;

import app.firmware.ToastUtils;
import r7.j_2;

/**
 * Routes the QQ SDK callbacks b, e and onCancel to the listener given to the latest share call.
 * startSignIn must run first, because share returns false while tencent is null.
 */
public final class QqShareHandler implements ShareHandler, s7.a_2 {
    public WeakReference<Activity> activityRef;
    public ShareCallback listener;
    public s7.b_2 tencent;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void b(s7.c_2 uiError) {
        listener.onError(new Exception(uiError.toString()));
    }

    @Override
    public final void setCallback(ShareCallback shareListener) {
    }

    @Override
    public final void startSignIn(Activity activity) {
        activityRef = new WeakReference<>(activity);
        AppApplication appApplication = AppApplication.instance;
        s7.b_2 instance;
        // Creating the instance and assigning its authorities field happen under one class lock.
        // Concurrent sign-ins therefore each see the field set on the instance they get back.
        synchronized (s7.b_2.class) {
            instance = s7.b_2.c(appApplication);
            q7.a_2.f("openSDK_LOG.Tencent",
                    "createInstance()  -- start, appId = YOUR_QQ_APP_ID, authorities=com.example.headset.fileprovider");
            s7.b_2.a("createInstance_authority", "appid", "YOUR_QQ_APP_ID", "authorities", "com.example.headset.fileprovider");
            if (instance != null) {
                instance.b = "com.example.headset.fileprovider";
            } else {
                q7.a_2.f("openSDK_LOG.Tencent", "null == tencent set mAuthorities fail");
            }
        }
        tencent = instance;
    }

    /**
     * Returns false only when there is no SDK instance or QQ is not installed, and the second case
     * also shows a toast. Any other outcome returns true, including validation errors. Those are
     * delivered through b() to the listener instead.
     */
    @Override
    public final boolean share(ShareInfo shareInfo, ShareCallback shareListener) {
        listener = shareListener;
        if (tencent == null) {
            return false;
        }
        boolean isQQInstalled = r7.h_2.f(AppApplication.instance);
        q7.a_2.f("openSDK_LOG.Tencent", "isQQInstalled() installed=" + isQQInstalled);
        Boolean installed = isQQInstalled;
        // The installed flag is reported before the check, so it is logged both when QQ is present
        // and when it is missing.
        o7.c_2.a().b("isQQInstalled", "", installed);
        if (!isQQInstalled) {
            ToastUtils.showToastText(AppApplication.instance.getString(R.string.qq_not_install_hint));
            return false;
        }
        Bundle bundle = new Bundle();
        ArrayList<String> coverImages = new ArrayList<>();
        coverImages.add(shareInfo.articleInfo.coverPicture);
        if (shareInfo.shareKey == ShareManager.ShareKey.SHARE_QQ) {
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareInfo.articleInfo.title);
            String snippet = shareInfo.articleInfo.snippet;
            if (snippet != null) {
                bundle.putString("summary", snippet);
            }
            bundle.putString("targetUrl", shareInfo.articleInfo.contentLink);
            bundle.putString("imageUrl", shareInfo.articleInfo.coverPicture);
            // activityRef.get() relies on startSignIn having stored the activity. A non-null
            // tencent implies that has happened.
            bundle.putString("appName", activityRef.get().getString(R.string.app_name));
            bundle.putInt("cflag", 0);
            s7.b_2 api = tencent;
            Activity activity = activityRef.get();
            api.getClass();
            q7.a_2.f("openSDK_LOG.Tencent", "shareToQQ()");
            s7.b_2.a("shareToQQ");
            TextUtils.isEmpty(api.b);
            new l7.c_2(api.a.a).e(activity, bundle, this);
        } else {
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareInfo.articleInfo.title);
            String snippet = shareInfo.articleInfo.snippet;
            if (snippet != null) {
                bundle.putString("summary", snippet);
            }
            bundle.putString("targetUrl", shareInfo.articleInfo.contentLink);
            // The QQ branch puts "imageUrl" as a single String. Here the same key holds a list,
            // and the Qzone code below reads it with getStringArrayList.
            bundle.putStringArrayList("imageUrl", coverImages);
            bundle.putString("appName", activityRef.get().getString(R.string.app_name));
            s7.b_2 api = tencent;
            Activity activity = activityRef.get();
            api.getClass();
            q7.a_2.f("openSDK_LOG.Tencent", "shareToQzone()");
            s7.b_2.a("shareToQzone");
            // Qzone share flow of the QQ SDK, spelled out here
            j7.b_2 token = api.a.a;
            l7.d qzoneShare = new l7.d(token);
            q7.a_2.f("openSDK_LOG.QzoneShare", "shareToQzone() -- start");
            String title = bundle.getString("title");
            String summary = bundle.getString("summary");
            String targetUrl = bundle.getString("targetUrl");
            String miniProgramAppId = bundle.getString("mini_program_appid");
            String miniProgramPath = bundle.getString("mini_program_path");
            ArrayList<String> imageUrls = bundle.getStringArrayList("imageUrl");
            String appName = null;
            if (activity != null) {
                CharSequence applicationLabel = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo());
                if (applicationLabel != null) {
                    appName = applicationLabel.toString();
                }
            }
            if (appName == null) {
                appName = bundle.getString("appName");
            } else if (appName.length() > 20) {
                appName = appName.substring(0, 20) + "...";
            }
            // req_type was put as 1 above, so on this path the first branch runs. It sets b to "1"
            // and turns on both the targetUrl check (c) and the title check (d).
            int shareType = bundle.getInt("req_type");
            q7.a_2.c("openSDK_LOG.QzoneShare", "shareToQzone() get SHARE_TO_QZONE_KEY_TYPE: " + shareType);
            if (shareType == 1) {
                qzoneShare.b = "1";
                q7.a_2.c("openSDK_LOG.QzoneShare", "-->shareToQzone, SHARE_TO_QZONE_TYPE_IMAGE_TEXT needTitle = true");
                qzoneShare.c = true;
                qzoneShare.d = true;
            } else if (shareType == 5) {
                qzoneShare.b = "2";
                b(new s7.c_2(-5, "请选择支持的分享类型", null));
                q7.a_2.c("openSDK_LOG.QzoneShare", "shareToQzone() error--end请选择支持的分享类型");
                o7.f_2 reporter = o7.f_2.a();
                String appId = token.a;
                String reportType = String.valueOf(4);
                Long time = SystemClock.elapsedRealtime();
                reporter.getClass();
                o7.f_2.b(1, appId, reportType, time, "shareToQzone() 请选择支持的分享类型");
                return true;
            } else if (shareType != 7) {
                qzoneShare.b = "1";
                if (j_2.p(title) && j_2.p(summary)) {
                    if (imageUrls != null && imageUrls.size() != 0) {
                        qzoneShare.c = false;
                    } else {
                        title = androidx.core.view.j_2.e("来自", appName, "的分享");
                        qzoneShare.c = true;
                    }
                } else {
                    qzoneShare.c = true;
                }
                q7.a_2.c("openSDK_LOG.QzoneShare", "-->shareToQzone, default needTitle = true, shareType = " + shareType);
                qzoneShare.d = true;
            } else {
                qzoneShare.b = "1";
                // Missing mini program fields only report an error, and execution continues. Both
                // c and d are then cleared, so neither the targetUrl check nor the title check
                // applies.
                if (TextUtils.isEmpty(miniProgramAppId) || TextUtils.isEmpty(miniProgramPath)) {
                    b(new s7.c_2(-5, "传入参数有误!", "appid or path empty."));
                }
                qzoneShare.d = false;
                qzoneShare.c = false;
            }
            // The SD card error does not return early. Because the rest sits in the else branch,
            // nothing further runs and share still returns true.
            if (!j_2.g() && j_2.s(activity, "4.5.0")) {
                b(new s7.c_2(-6, "分享图片失败，检测不到SD卡!", null));
                q7.a_2.c("openSDK_LOG.QzoneShare", "shareToQzone() sdcard is null--end");
                o7.f_2 reporter = o7.f_2.a();
                String appId = token.a;
                String reportType = String.valueOf(4);
                Long time = SystemClock.elapsedRealtime();
                reporter.getClass();
                o7.f_2.b(1, appId, reportType, time, "分享图片失败，检测不到SD卡!");
            } else {
                // c gates the targetUrl checks: an empty or rejected targetUrl ends the share. d,
                // checked below, gates the non-empty title rule.
                if (qzoneShare.c) {
                    if (TextUtils.isEmpty(targetUrl)) {
                        b(new s7.c_2(-5, "targetUrl为必填项，请补充后分享", null));
                        q7.a_2.c("openSDK_LOG.QzoneShare", "shareToQzone() targetUrl null error--end");
                        o7.f_2 reporter = o7.f_2.a();
                        String appId = token.a;
                        String reportType = String.valueOf(4);
                        Long time = SystemClock.elapsedRealtime();
                        reporter.getClass();
                        o7.f_2.b(1, appId, reportType, time, "targetUrl为必填项，请补充后分享");
                        return true;
                    }
                    if (!j_2.u(targetUrl)) {
                        b(new s7.c_2(-5, "targetUrl有误", null));
                        q7.a_2.c("openSDK_LOG.QzoneShare", "shareToQzone() targetUrl error--end");
                        o7.f_2 reporter = o7.f_2.a();
                        String appId = token.a;
                        String reportType = String.valueOf(4);
                        Long time = SystemClock.elapsedRealtime();
                        reporter.getClass();
                        o7.f_2.b(1, appId, reportType, time, "targetUrl有误");
                        return true;
                    }
                }
                if (qzoneShare.d && j_2.p(title)) {
                    b(new s7.c_2(-6, "title不能为空!", null));
                    q7.a_2.c("openSDK_LOG.QzoneShare", "shareToQzone() title is null--end");
                    o7.f_2 reporter = o7.f_2.a();
                    String appId = token.a;
                    String reportType = String.valueOf(4);
                    Long time = SystemClock.elapsedRealtime();
                    reporter.getClass();
                    o7.f_2.b(1, appId, reportType, time, "shareToQzone() title is null");
                } else {
                    // Only a title longer than 200 characters, or a summary longer than 600, is
                    // passed to j_2.c and written back. Shorter values keep what the bundle
                    // already holds.
                    if (!j_2.p(title) && title.length() > 200) {
                        bundle.putString("title", j_2.c(200, title));
                    }
                    if (!j_2.p(summary) && summary.length() > 600) {
                        bundle.putString("summary", j_2.c(600, summary));
                    }
                    if (!TextUtils.isEmpty(appName)) {
                        bundle.putString("appName", appName);
                    }
                    if (imageUrls != null && imageUrls.size() != 0) {
                        for (int index = 0; index < imageUrls.size(); index++) {
                            String imageUrl = imageUrls.get(index);
                            if (!j_2.u(imageUrl) && !j_2.v(imageUrl)) {
                                // Removing shifts the later items left, so index is stepped back
                                // to check the item that moved into this slot. For [bad, good],
                                // "bad" is removed at 0, index returns to 0, and "good" is checked
                                // next.
                                imageUrls.remove(index);
                                index--;
                            }
                        }
                        // Only a non-empty list is filtered. If every entry is rejected, the share
                        // stops with an error. An absent or empty list skips this and the share
                        // continues with no images.
                        if (imageUrls.size() == 0) {
                            b(new s7.c_2(-6, "非法的图片地址!", null));
                            q7.a_2.c("openSDK_LOG.QzoneShare", "shareToQzone() MSG_PARAM_IMAGE_URL_FORMAT_ERROR--end");
                            o7.f_2 reporter = o7.f_2.a();
                            String appId = token.a;
                            String reportType = String.valueOf(4);
                            Long time = SystemClock.elapsedRealtime();
                            reporter.getClass();
                            o7.f_2.b(1, appId, reportType, time, "shareToQzone() 非法的图片地址!");
                            return true;
                        }
                        bundle.putStringArrayList("imageUrl", imageUrls);
                    }
                    if (!j_2.s(activity, "4.6.0")) {
                        q7.a_2.f("openSDK_LOG.QzoneShare", "shareToQzone() qqver greater than 4.6.0");
                        q7.a_2.f("openSDK_LOG.QzoneShare", "doshareToQzone() --start");
                        StringBuffer stringBuffer = new StringBuffer("mqqapi://share/to_qzone?src_type=app&version=1&file_type=news");
                        ArrayList<String> shareImageUrls = bundle.getStringArrayList("imageUrl");
                        String shareTitle = bundle.getString("title");
                        String description = bundle.getString("summary");
                        String url = bundle.getString("targetUrl");
                        String audioUrl = bundle.getString("audio_url");
                        int reqType = bundle.getInt("req_type", 1);
                        String shareAppName = bundle.getString("appName");
                        String miniAppId = bundle.getString("mini_program_appid");
                        String miniPath = bundle.getString("mini_program_path");
                        String miniType = bundle.getString("mini_program_type");
                        int cflag = bundle.getInt("cflag", 0);
                        String qqExtStr = bundle.getString("share_qq_ext_str");
                        String qzoneExtStr;
                        try {
                            Bundle extMap = bundle.getBundle("extMap");
                            if (extMap != null) {
                                Set<String> keySet = extMap.keySet();
                                JSONObject jsonObject = new JSONObject();
                                for (String key : keySet) {
                                    jsonObject.put(key, extMap.get(key));
                                }
                                // An extMap with no keys gives "" rather than "{}", so no
                                // share_qzone_ext_str parameter is appended. A failure while
                                // building the JSON also falls back to "", and the share continues
                                // without it.
                                qzoneExtStr = keySet.size() > 0 ? jsonObject.toString() : "";
                            } else {
                                qzoneExtStr = "";
                            }
                        } catch (Exception e) {
                            q7.a_2.d("openSDK_LOG.QzoneShare", "ShareToQzone()  --error parse extmap", e);
                            qzoneExtStr = "";
                        }
                        String appId = token.a;
                        String openId = token.f();
                        q7.a_2.g("openSDK_LOG.QzoneShare", "openId:" + openId);
                        if (shareImageUrls != null && shareImageUrls.size() > 0) {
                            String imagePath = shareImageUrls.get(0);
                            // Base64 flag 2 is NO_WRAP. Without it, long encoded values would
                            // contain line breaks, and the mqqapi URI passed to Uri.parse would be
                            // cut apart. Every Base64 parameter below uses the same flag.
                            stringBuffer.append("&image_url=" + Base64.encodeToString(j_2.w(URLEncoder.encode(imagePath)), 2));
                            if (!j_2.u(imagePath)) {
                                String imageUri;
                                // Local image: copy it into app storage if needed, then resolve a shareable Uri
                                resolved: {
                                    // The labelled blocks give three outcomes. "break failed" (no
                                    // cache dir) and any exception fall through to imageUri =
                                    // null. A non-null Uri uses "break resolved" to skip that
                                    // assignment. When imageUri ends empty, no image_uri parameter
                                    // is added and the share still goes ahead.
                                    failed: {
                                        try {
                                            boolean isAppSpecificDir = j_2.z(imagePath);
                                            q7.a_2.f("openSDK_LOG.Util",
                                                    "doPublishMood() check file: isAppSpecificDir=" + isAppSpecificDir
                                                    + ",hasSDPermission=" + j_2.l());
                                            if (!isAppSpecificDir) {
                                                Context appContext = r7.e_2.a;
                                                File[] externalFilesDirs;
                                                File imagesDir;
                                                if (appContext != null
                                                        && (externalFilesDirs = appContext.getExternalFilesDirs("Images"))
                                                        != null && externalFilesDirs.length > 0) {
                                                    imagesDir = externalFilesDirs[0];
                                                } else {
                                                    imagesDir = null;
                                                }
                                                String mediaDir;
                                                if (imagesDir != null) {
                                                    mediaDir = imagesDir.getAbsolutePath() + File.separator + k7.b_2.b;
                                                } else {
                                                    // Used only when no external "Images" files dir is
                                                    // found. A null cache dir ends resolution with no
                                                    // image_uri.
                                                    File cacheDir = r7.e_2.a.getCacheDir();
                                                    if (cacheDir == null) {
                                                        q7.a_2.c("openSDK_LOG.Util",
                                                                "getMediaFileUri error, cacheDir is null");
                                                        break failed;
                                                    }
                                                    mediaDir = cacheDir.getAbsolutePath() + File.separator + k7.b_2.b;
                                                }
                                                File sourceFile = new File(imagePath);
                                                String absolutePath = sourceFile.getAbsolutePath();
                                                String name = sourceFile.getName();
                                                // The target is mediaDir plus the source file name.
                                                // For example, "/x/pic/a.jpg" becomes mediaDir +
                                                // "/a.jpg". When j_2.i returns false, the path
                                                // becomes null and that null is what j_2.a receives.
                                                imagePath = mediaDir + File.separator + name;
                                                if (!j_2.i(absolutePath, imagePath)) {
                                                    imagePath = null;
                                                }
                                            }
                                            Uri uri = j_2.a(activity, appId, imagePath);
                                            if (uri != null) {
                                                imageUri = uri.toString();
                                                break resolved;
                                            }
                                        } catch (Exception e) {
                                            q7.a_2.d("openSDK_LOG.Util", "getMediaFileUri error", e);
                                        }
                                    }
                                    imageUri = null;
                                }
                                if (!TextUtils.isEmpty(imageUri)) {
                                    stringBuffer.append("&image_uri=" + Base64.encodeToString(j_2.w(URLEncoder.encode(imageUri)), 2));
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(shareTitle)) {
                            stringBuffer.append("&title=" + Base64.encodeToString(j_2.w(shareTitle), 2));
                        }
                        if (!TextUtils.isEmpty(description)) {
                            stringBuffer.append("&description=" + Base64.encodeToString(j_2.w(description), 2));
                        }
                        if (!TextUtils.isEmpty(appId)) {
                            // share_id is the only value here appended as plain text, without
                            // Base64.
                            stringBuffer.append("&share_id=" + appId);
                        }
                        if (!TextUtils.isEmpty(url)) {
                            stringBuffer.append("&url=" + Base64.encodeToString(j_2.w(url), 2));
                        }
                        if (!TextUtils.isEmpty(shareAppName)) {
                            stringBuffer.append("&app_name=" + Base64.encodeToString(j_2.w(shareAppName), 2));
                        }
                        if (!j_2.p(openId)) {
                            stringBuffer.append("&open_id=" + Base64.encodeToString(j_2.w(openId), 2));
                        }
                        if (!j_2.p(audioUrl)) {
                            stringBuffer.append("&audioUrl=" + Base64.encodeToString(j_2.w(audioUrl), 2));
                        }
                        // req_type and cflag are always appended, even at their defaults. The
                        // getInt defaults are 1 and 0, so a bundle without cflag still sends the
                        // encoding of "0".
                        stringBuffer.append("&req_type=" + Base64.encodeToString(j_2.w(String.valueOf(reqType)), 2));
                        if (!TextUtils.isEmpty(miniAppId)) {
                            stringBuffer.append("&mini_program_appid=" + Base64.encodeToString(j_2.w(String.valueOf(miniAppId)), 2));
                        }
                        if (!TextUtils.isEmpty(miniPath)) {
                            stringBuffer.append("&mini_program_path=" + Base64.encodeToString(j_2.w(String.valueOf(miniPath)), 2));
                        }
                        if (!TextUtils.isEmpty(miniType)) {
                            stringBuffer.append("&mini_program_type=" + Base64.encodeToString(j_2.w(String.valueOf(miniType)), 2));
                        }
                        if (!j_2.p(qqExtStr)) {
                            stringBuffer.append("&share_qq_ext_str=" + Base64.encodeToString(j_2.w(qqExtStr), 2));
                        }
                        if (!TextUtils.isEmpty(qzoneExtStr)) {
                            stringBuffer.append("&share_qzone_ext_str=" + Base64.encodeToString(j_2.w(qzoneExtStr), 2));
                        }
                        stringBuffer.append("&cflag=" + Base64.encodeToString(j_2.w(String.valueOf(cflag)), 2));
                        q7.a_2.g("openSDK_LOG.QzoneShare", "doshareToQzone, url: " + stringBuffer.toString());
                        Context context = r7.e_2.a;
                        v6.a_2.e(context, token, "shareToNativeQQ");
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(stringBuffer.toString()));
                        // The calling package name travels with the intent as the "pkg_name"
                        // extra.
                        intent.putExtra("pkg_name", activity.getPackageName());
                        // The two launch paths use different request codes, 11104 and 10104. In
                        // the second path the real intent is wrapped in an AssistActivity intent.
                        if (j_2.s(activity, "4.6.0")) {
                            if (k7.a_2.c(intent)) {
                                // The registration is made before the launch, with the same 11104
                                // code passed to k7.a_2.b.
                                k7.c_2.a().c(11104, this);
                                k7.a_2.b(activity, intent, 11104);
                            }
                            q7.a_2.f("openSDK_LOG.QzoneShare", "doShareToQzone() -- QQ Version is < 4.6.0");
                        } else {
                            q7.a_2.f("openSDK_LOG.QzoneShare", "doShareToQzone() -- QQ Version is > 4.6.0");
                            if (k7.c_2.a().d("shareToQzone", this) != null) {
                                q7.a_2.f("openSDK_LOG.QzoneShare", "doShareToQzone() -- do listener onCancel()");
                            }
                            if (k7.a_2.c(intent)) {
                                Intent assistIntent = new Intent(activity.getApplicationContext(), AssistActivity.class);
                                assistIntent.putExtra("openSDK_LOG.AssistActivity.ExtraIntent", intent);
                                activity.startActivityForResult(assistIntent, 10104);
                            }
                        }
                        // Resolvability is checked again only to choose the report. A success is
                        // reported with 0 and an empty message, a failure with 1 and
                        // "hasActivityForIntent fail". All reports in this method use 1 for
                        // errors.
                        boolean canResolve = k7.a_2.c(intent);
                        String shareAppId = token.a;
                        if (canResolve) {
                            o7.f_2 detailReporter = o7.f_2.a();
                            String tokenValue = token.c;
                            String tokenAppId = token.a;
                            String qzoneShareType = qzoneShare.b;
                            detailReporter.getClass();
                            o7.f_2.d(tokenValue, tokenAppId, "ANDROIDQQ.SHARETOQZ.XX", "11", "0", qzoneShareType, "1");
                            o7.f_2 reporter = o7.f_2.a();
                            String reportType = String.valueOf(4);
                            Long time = SystemClock.elapsedRealtime();
                            reporter.getClass();
                            o7.f_2.b(0, shareAppId, reportType, time, "");
                        } else {
                            o7.f_2 detailReporter = o7.f_2.a();
                            String tokenValue = token.c;
                            String tokenAppId = token.a;
                            String qzoneShareType = qzoneShare.b;
                            detailReporter.getClass();
                            o7.f_2.d(tokenValue, tokenAppId, "ANDROIDQQ.SHARETOQZ.XX", "11", "1", qzoneShareType, "1");
                            o7.f_2 reporter = o7.f_2.a();
                            String reportType = String.valueOf(4);
                            Long time = SystemClock.elapsedRealtime();
                            reporter.getClass();
                            o7.f_2.b(1, shareAppId, reportType, time, "hasActivityForIntent fail");
                        }
                        q7.a_2.f("openSDK_LOG", "doShareToQzone() --end");
                    } else {
                        k7.a_2 baseApi = qzoneShare;
                        // Only when h_2.g gives at least 0 against "4.2.0" and below 0 against
                        // "4.6.0" does the share go through l7.c_2. The first image is passed as
                        // "imageLocalUrl", and cflag becomes 1 when j_2.s fails for "4.5.0".
                        // Otherwise the m7.a_2 dialog is shown.
                        if (r7.h_2.g(activity, "4.2.0") >= 0 && r7.h_2.g(activity, "4.6.0") < 0) {
                            q7.a_2.h("openSDK_LOG.QzoneShare",
                                    "shareToQzone() qqver between 4.2.0 and 4.6.0, will use qqshare");
                            l7.c_2 qqShare = new l7.c_2(token);
                            if (imageUrls != null && imageUrls.size() > 0) {
                                String firstImage = imageUrls.get(0);
                                // Type 5 combined with a first image rejected by j_2.v stops here
                                // with an error and returns true.
                                if (shareType == 5 && !j_2.v(firstImage)) {
                                    b(new s7.c_2(-6, "手Q版本过低，纯图分享不支持网路图片", null));
                                    q7.a_2.c("openSDK_LOG.QzoneShare",
                                            "shareToQzone()手Q版本过低，纯图分享不支持网路图片");
                                    o7.f_2 reporter = o7.f_2.a();
                                    String appId = token.a;
                                    String reportType = String.valueOf(4);
                                    Long time = SystemClock.elapsedRealtime();
                                    reporter.getClass();
                                    o7.f_2.b(1, appId, reportType, time,
                                            "shareToQzone()手Q版本过低，纯图分享不支持网路图片");
                                    return true;
                                }
                                bundle.putString("imageLocalUrl", firstImage);
                            }
                            if (!j_2.s(activity, "4.5.0")) {
                                bundle.putInt("cflag", 1);
                            }
                            qqShare.e(activity, bundle, this);
                        } else {
                            q7.a_2.h("openSDK_LOG.QzoneShare",
                                    "shareToQzone() qqver below 4.2.0, will show download dialog");
                            new m7.a_2(activity, baseApi.a(), baseApi.a).show();
                        }
                    }
                    q7.a_2.f("openSDK_LOG.QzoneShare", "shareToQzone() --end");
                }
            }
        }
        return true;
    }

    @Override
    public final void e(JSONObject response) {
        listener.onSuccess(new AuthInfo("QQ"));
    }

    @Override
    public final void onCancel() {
        listener.onCancel();
    }
}
