package app.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.d;
import androidx.activity.z_2;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.RefreshTokenResponse;
import com.zensatix.headset.net.ApiService;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import p9.b0_2;
import p9.c0_2;
import p9.d0_2;
import p9.o_2;
import p9.q_2;
import p9.r_2;
import p9.s_2;
import p9.t_2;
import p9.u;
import p9.v;
import p9.x_2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import u9.f_2;

import v8.n_2;
import v8.p_2;

import app.firmware.ProgressRequestBody;
import app.firmware.SpUtils;

import session.SessionManager;

import app.util.ClickUtil;

public final class RetrofitClient {

    public static final HashMap<String, RetrofitClient> instanceCache = new HashMap<>();
    public Retrofit retrofit = null;
    public String apiKey;
    public String apiSecret;


    public RetrofitClient(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
        v.a_2 clientBuilder = new v.a_2();
        //连接失败重试
        clientBuilder.f = true;
        //超时均为20秒
        clientBuilder.a(20L, TimeUnit.SECONDS);
        clientBuilder.b(20L, TimeUnit.SECONDS);
        clientBuilder.c(20L, TimeUnit.SECONDS);
        ArrayList interceptors = clientBuilder.c;
        interceptors.add(new ListenProgressInterceptor());
        interceptors.add(new AuthInterceptor());
        interceptors.add(new SignInterceptor());
        retrofit = builder.client(new v(clientBuilder)).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    /**
     * 每个baseUrl对应一个实例，这里使用单例模型工厂模式
     *
     * @param url baseUrl
     * @return 此BaseUrl对应的实例
     */
    public static RetrofitClient getInstance(String url) {
        synchronized (RetrofitClient.class) {
            if (instanceCache.get(url) == null) {
                instanceCache.put(url, new RetrofitClient(url));
            }
        }
        // 返回对应baseUrl的instance对象
        return instanceCache.get(url);
    }


    public final Object createService() {
        return retrofit.create(ApiService.class);
    }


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
    public final class ListenProgressInterceptor implements s_2 {
        @Override
        public final c0_2 intercept(s_2.a_2 chain) throws IOException {
            f_2 realChain = (f_2) chain;
            x_2 mRequest = realChain.e;
            c0_2 response = realChain.a(mRequest);
            if ("true".equals(mRequest.c.a("listenProgress"))) {
                c0_2.a_2 responseBuilder = new c0_2.a_2(response);
                responseBuilder.g = new ProgressRequestBody(response.g);
                return responseBuilder.a();
            } else {
                return response;
            }
        }
    }

    //签名拦截器
    public final class SignInterceptor implements s_2 {
        @Override
        public final c0_2 intercept(s_2.a_2 chain) throws IOException {
            f_2 realChain = (f_2) chain;
            Map<String, Object> signParams = new TreeMap<>(new SignParamComparator());
            x_2 mRequest = realChain.e;
            //从url上取到参数拼接到sign
            //查询参数按名、值交替存放，取出所有参数名
            List<String> queryNamesAndValues = mRequest.a.g;
            Set params;
            if (queryNamesAndValues == null) {
                params = p_2.a;
            } else {
                LinkedHashSet<String> names = new LinkedHashSet<>();
                h9.f_2 progression = z_2.U(z_2.a0(0, queryNamesAndValues.size()), 2);
                int index = progression.a;
                int last = progression.b;
                int step = progression.c;
                if (step > 0 && index <= last || step < 0 && last <= index) {
                    while (true) {
                        names.add(queryNamesAndValues.get(index));
                        if (index == last) {
                            break;
                        }
                        index += step;
                    }
                }
                params = Collections.unmodifiableSet(names);
            }
            List<String> keys = new ArrayList<>();
            keys.addAll(params);
            r_2 httpUrl = mRequest.a;
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                //取该参数名对应的所有值
                List<String> allQuery = httpUrl.g;
                List value;
                if (allQuery == null) {
                    value = n_2.a;
                } else {
                    ArrayList<String> values = new ArrayList<>();
                    h9.f_2 progression = z_2.U(z_2.a0(0, allQuery.size()), 2);
                    int index = progression.a;
                    int last = progression.b;
                    int step = progression.c;
                    if (step > 0 && index <= last || step < 0 && last <= index) {
                        while (true) {
                            if (key.equals(allQuery.get(index))) {
                                values.add(allQuery.get(index + 1));
                            }
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                    }
                    value = Collections.unmodifiableList(values);
                }
                signParams.put(key, value.get(0));
            }

            b0_2 oldBody = mRequest.d;
            //从body上取到参数拼接到sign
            if (oldBody instanceof o_2) {
                o_2 body = (o_2) oldBody;
                for (int i = 0; i < body.a.size(); i++) {
                    signParams.put((String) body.a.get(i), r_2.b_2.d(body.b.get(i), 0, 0, true, 3));
                }
            } else if (oldBody instanceof u) {
                List<u.c_2> parts = ((u) oldBody).b;
                for (u.c_2 part : parts) {
                    if (!"text".equals(part.b.contentType().b)) {
                        continue;
                    }
                    q_2 headers = part.a;
                    //头部名称集合（忽略大小写）
                    TreeSet<String> nameSet = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                    for (int i = 0; i < headers.a.length / 2; i++) {
                        nameSet.add(headers.c(i));
                    }
                    Set<String> names = Collections.unmodifiableSet(nameSet);
                    for (int i = 0; i < names.size(); i++) {
                        String header = headers.g(i);
                        if (header.contains("form-data; name=")) {
                            String key = header.replace("form-data; name=", "")
                                    .replaceAll("\"", "");
                            signParams.put(key, bodyToString(part.b));
                        }
                    }
                }
            } else {
                String body = bodyToString(oldBody);
                if (body.length() > 0) {
                    Gson gson = new Gson();
                    try {
                        signParams.putAll(gson.fromJson(body, TreeMap.class));
                    } catch (Exception e) {
                        Log.e("RetrofitHelper", "ex = " + e + "+" + body);
                    }
                }
            }


            char[] baseChars = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            Random random = new SecureRandom();
            StringBuffer buffer = new StringBuffer(8);
            for (int i = 0; i < 8; i++) {
                buffer.append(baseChars[random.nextInt(baseChars.length)]);
            }
            String nonce = buffer.toString();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            URL url;
            try {
                url = new URL(httpUrl.i);
            } catch (MalformedURLException e) {
                throw new RuntimeException(e);
            }
            String apiKey = "YOUR_API_KEY";
            String apiSecret = "YOUR_API_SECRET";
            if (url.toString().contains("fdota/v1/fd/user")) {
                apiKey = RetrofitClient.this.apiKey;
                apiSecret = RetrofitClient.this.apiSecret;
            }
            signParams.put("apikey", apiKey);
            signParams.put("apisecret", apiSecret);
            signParams.put("nonce", nonce);
            signParams.put("timestamp", timestamp);
            StringBuffer paramsStr = new StringBuffer();
            for (Map.Entry<String, Object> entry : signParams.entrySet()) {
                if (entry.getValue() instanceof ArrayList) {
                    paramsStr.append(entry.getKey()).append("=").append(new Gson().toJson(entry.getValue())).append("&");
                } else {
                    paramsStr.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
            }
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
                    int unsigned = b & 0xff;
                    if (unsigned < 16) {
                        hex.append("0");
                    }
                    hex.append(Integer.toHexString(unsigned));
                }
                md5 = hex.toString();
            }
            String sign = md5.toUpperCase();
            r_2.a_2 urlBuilder = httpUrl.f();
            urlBuilder.a("apikey", apiKey);
            urlBuilder.a("nonce", nonce);
            urlBuilder.a("timestamp", timestamp);
            urlBuilder.a("sign", sign);
            r_2 newHttpUrl = urlBuilder.b();
            Log.d("RetrofitHelper", "AddSignInterceptor = GET Param " + sign);
            //用带签名的url重建请求
            String method = mRequest.b;
            Map tags = mRequest.e;
            Map tagsCopy;
            if (tags.isEmpty()) {
                tagsCopy = new LinkedHashMap<>();
            } else {
                tagsCopy = new LinkedHashMap<>(tags);
            }
            q_2 newHeaders = mRequest.c.d().c();
            Map immutableTags;
            if (tagsCopy.isEmpty()) {
                immutableTags = v8.o_2.a;
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tagsCopy));
            }
            x_2 newRequest = new x_2(newHttpUrl, method, newHeaders, oldBody, immutableTags);
            return realChain.a(newRequest);
        }
    }

    private String bodyToString(final b0_2 request) {
        try {
            if (request == null) return "";
            final ba.d buffer = new ba.d();
            request.writeTo(buffer);
            return buffer.w();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    //登录校验拦截器
    public final class AuthInterceptor implements s_2 {
        @Override
        public final c0_2 intercept(s_2.a_2 chain) throws IOException {
            String version = "";
            try {
                PackageInfo packageInfo = AppApplication.instance.getPackageManager().getPackageInfo(AppApplication.instance.getPackageName(), 0);
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(SessionManager.accessToken)) {
                SessionManager.accessToken = (String) SpUtils.get(AppApplication.instance, "access_token", "");
            }
            String accessToken = (String) SpUtils.get(AppApplication.instance, "access_token", SessionManager.accessToken);

            String languageTag = AppApplication.context.getString(R.string.language_tag);
            f_2 realChain = (f_2) chain;
            x_2 originalRequest = realChain.e;
            x_2.a_2 requestBuilder = new x_2.a_2(originalRequest);
            requestBuilder.a("system", "android");
            requestBuilder.a("version", version);
            requestBuilder.a("Authorization", "Bearer " + accessToken);
            requestBuilder.a("language", languageTag);
            x_2 request = requestBuilder.b();
            c0_2 response = realChain.a(request);


            if (!"true".equals(request.c.a("listenProgress"))) {
                d0_2 responseBody = response.g;
                t_2 contentType = responseBody.contentType();
                String result = responseBody.string();
                String newAccessToken = null;
                if (parseCode(RetrofitClient.this, result) == 101701) {
                    String refreshToken = (String) SpUtils.get(AppApplication.instance, "refresh_token", "");
                    BaseResponse<RefreshTokenResponse> refreshTokenRes = ((ApiService) d.a()).refreshToken(refreshToken).execute().body();
                    if (refreshTokenRes.getCode() == 0) {
                        newAccessToken = refreshTokenRes.getData().getAccessToken();
                        refreshToken = refreshTokenRes.getData().getRefreshToken();
                        SessionManager.accessToken = newAccessToken;
                        SpUtils.put(AppApplication.instance, "access_token", newAccessToken);
                        SpUtils.put(AppApplication.instance, "refresh_token", refreshToken);
                    }
                    if (newAccessToken != null) {
                        x_2.a_2 retryBuilder = new x_2.a_2(originalRequest);
                        retryBuilder.a("system", "android");
                        retryBuilder.a("version", version);
                        retryBuilder.a("Authorization", "Bearer " + newAccessToken);
                        return realChain.a(retryBuilder.b());
                    }
                } else if (parseCode(RetrofitClient.this, result) == 101702 || parseCode(RetrofitClient.this, result) == 101703) {
                    ClickUtil.post(new LogoutRunnable(0));
                }
                c0_2.a_2 responseBuilder = new c0_2.a_2(response);
                responseBuilder.g = d0_2.create(contentType, result);
                return responseBuilder.a();
            } else {
                return response;
            }
        }
    }

    public static int parseCode(RetrofitClient client, String data) {
        int code = 0;
        JSONObject object = null;
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object != null) {
            code = (int) object.opt("code");
        }
        return code;
    }
}
