/*
 * Builds one Retrofit and OkHttp client per base URL and routes every call through three
 * application interceptors in the order they are added: progress, auth, then sign. The auth
 * interceptor stamps system, version, bearer-token and language headers and reads the JSON "code"
 * of each plain response. On 101701 it refreshes the tokens synchronously and replays the request,
 * while 101702 or 101703 posts a logout to the main thread. The sign interceptor gathers query,
 * form, multipart-text or JSON-body parameters, adds key, secret, nonce and timestamp, and appends
 * an uppercase MD5 sign to the URL. Token state is shared through SessionManager.accessToken and
 * the "access_token" and "refresh_token" preferences.
 */
package app.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.RefreshTokenResponse;
import com.zensatix.headset.net.ApiService;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import environment.AppComponent;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.firmware.ProgressRequestBody;
import app.firmware.SpUtils;

import session.SessionManager;

public final class RetrofitClient {

    public static final HashMap<String, RetrofitClient> instanceCache = new HashMap<>();
    public Retrofit retrofit = null;
    public final OkHttpClient okHttpClient;
    /**
     * Used as key and secret for the sign only when the request URL contains "fdota/v1/fd/user";
     * other URLs use the fixed values in SignInterceptor.
     */
    public String apiKey;
    public String apiSecret;


    public RetrofitClient(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        //连接失败重试
        clientBuilder.retryOnConnectionFailure(true);
        //超时均为20秒
        clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
        // Application interceptors run in the order added, so the auth headers are already on the
        // request when SignInterceptor signs it, and a retry that AuthInterceptor sends through
        // chain.proceed passes SignInterceptor again and gets a fresh nonce and sign.
        clientBuilder.addInterceptor(new ListenProgressInterceptor());
        clientBuilder.addInterceptor(new AuthInterceptor());
        clientBuilder.addInterceptor(new SignInterceptor());
        okHttpClient = clientBuilder.build();
        // Gson turns JSON responses into beans, and the RxJava2 adapter lets ApiService methods
        // return Rx types.
        retrofit = builder.client(okHttpClient).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    /**
     * 每个baseUrl对应一个实例，这里使用单例模型工厂模式
     *
     * @param url baseUrl
     * @return 此BaseUrl对应的实例
     */
    public static RetrofitClient getInstance(String url) {
        // Check and insert happen under one lock, so two threads asking for a new URL at the same
        // time still get the same instance.
        synchronized (RetrofitClient.class) {
            if (instanceCache.get(url) == null) {
                instanceCache.put(url, new RetrofitClient(url));
            }
            // 返回对应baseUrl的instance对象
            return instanceCache.get(url);
        }
    }


    /**
     * Returned as Object, so callers cast it to ApiService themselves.
     */
    public final Object createService() {
        return create(ApiService.class);
    }

    /** A service of any API served at this client's base URL (the AI API of allway_ai, say). */
    public final <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** The HTTP client (with the auth, sign and progress interceptors) behind this instance. */
    public final OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** The Retrofit of the client for this base URL. */
    public static Retrofit retrofit(String url) {
        // Goes through getInstance, so the client for the URL is created and cached on first use.
        return getInstance(url).retrofit;
    }


    /**
     * Orders sign keys with "apikey" first, "apisecret" second and all others by case-sensitive
     * compareTo: {timestamp, nonce, apisecret, apikey, Zed} sorts to apikey, apisecret, Zed,
     * nonce, timestamp, since uppercase letters sort before lowercase.
     */
    public static final class SignParamComparator implements Comparator<String> {
        @Override
        public final int compare(String s1, String s2) {
            if ("apikey".equals(s1)) {
                return -1;
            } else if ("apikey".equals(s2)) {
                return 1;
            } else if ("apisecret".equals(s1)) {
                return -1;
            } else if ("apisecret".equals(s2)) {
                return 1;
            } else {
                return s1.compareTo(s2);
            }
        }
    }

    //进度监听拦截器
    public final class ListenProgressInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request mRequest = chain.request();
            Response response = chain.proceed(mRequest);
            // Only requests carrying the header listenProgress: true get their response body
            // wrapped in ProgressRequestBody; all others pass through untouched.
            if ("true".equals(mRequest.header("listenProgress"))) {
                return response.newBuilder().body(new ProgressRequestBody(response.body())).build();
            } else {
                return response;
            }
        }
    }

    //签名拦截器
    public final class SignInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            // The TreeMap keeps keys in sign order as they are collected, and a body parameter
            // with the same name as a query parameter replaces its value.
            Map<String, Object> signParams = new TreeMap<>(new SignParamComparator());
            Request mRequest = chain.request();
            //从url上取到参数拼接到sign
            HttpUrl httpUrl = mRequest.url();
            // Only the first value of a repeated query name is signed: for ?id=1&id=2 the sign
            // uses id=1.
            for (String key : httpUrl.queryParameterNames()) {
                //取该参数名对应的第一个值
                signParams.put(key, httpUrl.queryParameterValues(key).get(0));
            }

            RequestBody oldBody = mRequest.body();
            //从body上取到参数拼接到sign
            if (oldBody instanceof FormBody) {
                FormBody body = (FormBody) oldBody;
                for (int i = 0; i < body.size(); i++) {
                    signParams.put(body.name(i), body.value(i));
                }
            } else if (oldBody instanceof MultipartBody) {
                List<MultipartBody.Part> parts = ((MultipartBody) oldBody).parts();
                for (MultipartBody.Part part : parts) {
                    MediaType partType = part.body().contentType();
                    if (partType == null || !"text".equals(partType.type()) || part.headers() == null) {
                        continue;
                    }
                    Headers headers = part.headers();
                    //头部名称集合（忽略大小写）
                    TreeSet<String> nameSet = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                    for (int i = 0; i < headers.size(); i++) {
                        nameSet.add(headers.name(i));
                    }
                    Set<String> names = Collections.unmodifiableSet(nameSet);
                    for (int i = 0; i < names.size(); i++) {
                        String header = headers.value(i);
                        // The key is the header text with the prefix and quotes removed, so
                        // form-data; name="title" becomes title, and the part's body text becomes
                        // the value.
                        if (header.contains("form-data; name=")) {
                            String key = header.replace("form-data; name=", "")
                                    .replaceAll("\"", "");
                            signParams.put(key, bodyToString(part.body()));
                        }
                    }
                }
            } else {
                // Any other body, or none (bodyToString gives "" for null), is read as JSON; an
                // empty body adds nothing, and text that is not a JSON object is logged and
                // skipped so the request still goes out.
                String body = bodyToString(oldBody);
                if (body.length() > 0) {
                    Gson gson = new Gson();
                    try {
                        // Gson maps an untyped JSON object with numbers as Double and arrays as
                        // ArrayList, so {"id":5,"ids":[1]} signs as id=5.0 and ids=[1.0].
                        signParams.putAll(gson.fromJson(body, TreeMap.class));
                    } catch (Exception e) {
                        Log.e("RetrofitHelper", "ex = " + e + "+" + body);
                    }
                }
            }


            // The nonce is eight characters drawn from these 62 with SecureRandom, e.g.
            // "aZ3kQ9bx".
            char[] baseChars = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            Random random = new SecureRandom();
            StringBuffer buffer = new StringBuffer(8);
            for (int i = 0; i < 8; i++) {
                buffer.append(baseChars[random.nextInt(baseChars.length)]);
            }
            String nonce = buffer.toString();
            // Seconds, not milliseconds: 12345678 ms gives "12345".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            URL url = httpUrl.url();
            String apiKey = "YOUR_API_KEY";
            String apiSecret = "YOUR_API_SECRET";
            // Only URLs containing this path sign with the key and secret held on this instance;
            // all others keep the fixed values above.
            if (url.toString().contains("fdota/v1/fd/user")) {
                apiKey = RetrofitClient.this.apiKey;
                apiSecret = RetrofitClient.this.apiSecret;
            }
            signParams.put("apikey", apiKey);
            signParams.put("apisecret", apiSecret);
            signParams.put("nonce", nonce);
            signParams.put("timestamp", timestamp);
            StringBuffer paramsStr = new StringBuffer();
            // Pairs are joined as key=value& in sort order, e.g.
            // apikey=K&apisecret=S&nonce=n&timestamp=t&; list values are written as JSON arrays
            // and any other value via its toString.
            for (Map.Entry<String, Object> entry : signParams.entrySet()) {
                if (entry.getValue() instanceof ArrayList) {
                    paramsStr.append(entry.getKey()).append("=").append(new Gson().toJson(entry.getValue())).append("&");
                } else {
                    paramsStr.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
            }
            // Drops the trailing "&"; the map always holds at least the four fixed keys, so the
            // buffer is never empty here.
            paramsStr = new StringBuffer(paramsStr.subSequence(0, paramsStr.length() - 1));
            String paramsPlain = paramsStr.toString();
            //MD5签名，转为大写
            String md5;
            if (TextUtils.isEmpty(paramsPlain)) {
                md5 = paramsPlain;
            } else {
                byte[] bytes;
                try {
                    bytes = MessageDigest.getInstance("MD5").digest(paramsPlain.getBytes("UTF-8"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException("NoSuchAlgorithmException", e);
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException("UnsupportedEncodingException", e);
                }
                StringBuilder hex = new StringBuilder(bytes.length * 2);
                for (byte b : bytes) {
                    // Masking makes the byte unsigned and values below 16 get a leading zero, so
                    // each byte gives two hex digits: 0x0A gives "0a" and -1 gives "ff", which the
                    // uppercasing after the loop turns into "0A" and "FF".
                    int unsigned = b & 0xff;
                    if (unsigned < 16) {
                        hex.append("0");
                    }
                    hex.append(Integer.toHexString(unsigned));
                }
                md5 = hex.toString();
            }
            String sign = md5.toUpperCase();
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            // apisecret goes into the hash but not into the URL; only apikey, nonce, timestamp and
            // sign are appended, after any query parameters already present.
            urlBuilder.addQueryParameter("apikey", apiKey);
            urlBuilder.addQueryParameter("nonce", nonce);
            urlBuilder.addQueryParameter("timestamp", timestamp);
            urlBuilder.addQueryParameter("sign", sign);
            HttpUrl newHttpUrl = urlBuilder.build();
            Log.d("RetrofitHelper", "AddSignInterceptor = GET Param " + sign);
            //用带签名的url重建请求（方法、头部、请求体和标签不变）
            Request newRequest = mRequest.newBuilder().url(newHttpUrl).build();
            return chain.proceed(newRequest);
        }
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8; null gives "" and an
     * IOException gives the text "did not work".
     */
    private String bodyToString(final RequestBody request) {
        try {
            if (request == null) return "";
            final Buffer buffer = new Buffer();
            request.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    //登录校验拦截器
    public final class AuthInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            // Stays "" if the package lookup fails, and the version header is then sent empty.
            String version = "";
            try {
                PackageInfo packageInfo = AppApplication.instance.getPackageManager().getPackageInfo(AppApplication.instance.getPackageName(), 0);
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Fills the in-memory token from preferences when it is empty; the read below asks the
            // preference again with the session field as its default.
            if (TextUtils.isEmpty(SessionManager.accessToken)) {
                SessionManager.accessToken = (String) SpUtils.get(AppApplication.instance, "access_token", "");
            }
            String accessToken = (String) SpUtils.get(AppApplication.instance, "access_token", SessionManager.accessToken);

            String languageTag = AppApplication.instance.getString(R.string.language_tag);
            Request originalRequest = chain.request();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            requestBuilder.header("system", "android");
            requestBuilder.header("version", version);
            // Sent even when no token is found, as "Bearer " with nothing after it.
            requestBuilder.header("Authorization", "Bearer " + accessToken);
            requestBuilder.header("language", languageTag);
            Request request = requestBuilder.build();
            Response response = chain.proceed(request);


            // The refresh request itself is passed on as it is, so a refused refresh cannot loop.
            if (!"true".equals(request.header("listenProgress")) && response.body() != null
                    && !request.url().encodedPath().endsWith("user/refreshToken")) {
                // Progress-listened requests are skipped so their body stays unread for the
                // progress wrapper, as are responses without a body.
                ResponseBody responseBody = response.body();
                MediaType contentType = responseBody.contentType();
                // string() consumes the body, so any path below that keeps this response must
                // rebuild it from result.
                String result = responseBody.string();
                String newAccessToken = null;
                // Non-JSON text or a missing "code" parses as 0 and falls through to returning the
                // response with its body rebuilt.
                if (parseCode(RetrofitClient.this, result) == 101701) {
                    String refreshToken = (String) SpUtils.get(AppApplication.instance, "refresh_token", "");
                    // Blocks this OkHttp thread on a synchronous refresh call; a null body, a
                    // non-zero code or missing data leaves newAccessToken null and the stored
                    // tokens unchanged.
                    BaseResponse<RefreshTokenResponse> refreshTokenRes = AppComponent.getInstance().getApiService().refreshToken(refreshToken).execute().body();
                    if (refreshTokenRes != null && refreshTokenRes.getCode() == 0 && refreshTokenRes.getData() != null) {
                        newAccessToken = refreshTokenRes.getData().getAccessToken();
                        refreshToken = refreshTokenRes.getData().getRefreshToken();
                        SessionManager.accessToken = newAccessToken;
                        SpUtils.put(AppApplication.instance, "access_token", newAccessToken);
                        SpUtils.put(AppApplication.instance, "refresh_token", refreshToken);
                    }
                    if (newAccessToken != null) {
                        // Built from originalRequest with the new bearer token; the retry's
                        // response is returned as it comes, so a second 101701 on it does not
                        // start another refresh.
                        Request.Builder retryBuilder = originalRequest.newBuilder();
                        retryBuilder.header("system", "android");
                        retryBuilder.header("version", version);
                        retryBuilder.header("Authorization", "Bearer " + newAccessToken);
                        retryBuilder.header("language", languageTag);
                        return chain.proceed(retryBuilder.build());
                    }
                } else if (parseCode(RetrofitClient.this, result) == 101702 || parseCode(RetrofitClient.this, result) == 101703) {
                    // The logout shows a toast and starts an activity, so it is posted to the main
                    // looper instead of running on this network thread; the caller still gets the
                    // response below.
                    new Handler(Looper.getMainLooper()).post(new LogoutRunnable(0));
                }
                // Rebuilt with the saved text and original content type because the first body was
                // consumed; this is also what comes back when a refresh fails.
                return response.newBuilder().body(ResponseBody.create(contentType, result)).build();
            } else {
                return response;
            }
        }
    }

    /**
     * Returns the top-level "code" as an int, or 0 when data is not a JSON object or has no such
     * key.
     */
    public static int parseCode(RetrofitClient client, String data) {
        int code = 0;
        JSONObject object = null;
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object != null) {
            code = object.optInt("code");
        }
        return code;
    }
}
