/*
 * Declares the app's HTTP endpoints as a Retrofit interface, from which Retrofit builds an
 * implementation at runtime; each method turns its annotations into one request on a path resolved
 * against the Retrofit base URL. Every method except refreshToken returns an RxJava Observable.
 * Most emit a BaseResponse wrapper, the three fdota endpoints a BaseOTAResponse, and download the
 * raw ResponseBody. refreshToken returns a Call, which the caller can execute directly instead of
 * subscribing. Requests carry their data as query parameters, @Body objects encoded by the
 * configured converter, multipart parts, or a header named key.
 */
package com.zensatix.headset.net;

import com.zensatix.headset.allway_ai.net.TextToSpeechRequest;
import com.zensatix.headset.base.BaseOTAResponse;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.AccountBindRequest;
import com.zensatix.headset.bean.AdUpdateNumRequest;
import com.zensatix.headset.bean.AdvertiseInfo;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.bean.BindDeviceRequest;
import com.zensatix.headset.bean.ChangeNewPhoneRequest;
import com.zensatix.headset.bean.ChangeNewPhoneResponse;
import com.zensatix.headset.bean.CloseFeedbackRecordRequest;
import com.zensatix.headset.bean.CollectDataRequest;
import com.zensatix.headset.bean.CollectMusicRequest;
import com.zensatix.headset.bean.DeleteFeedbackRecordRequest;
import com.zensatix.headset.bean.DeviceInfoRequest;
import com.zensatix.headset.bean.FeedbackDetailWrapBean;
import com.zensatix.headset.bean.FeedbackQuestionBean;
import com.zensatix.headset.bean.GetAdListRequest;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.IsExistNewMessageBean;
import com.zensatix.headset.bean.LoginRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.bean.QueryAlbumMusicRequest;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;
import com.zensatix.headset.bean.QueryCollectedMusicResponse;
import com.zensatix.headset.bean.QueryDeviceResponse;
import com.zensatix.headset.bean.QustionBean;
import com.zensatix.headset.bean.RefreshTokenResponse;
import com.zensatix.headset.bean.ResetPasswordRequest;
import com.zensatix.headset.bean.UpdateDeviceNameRequest;
import com.zensatix.headset.bean.UpdateNumRequest;
import com.zensatix.headset.bean.UpdatePersonInfoBean;
import com.zensatix.headset.bean.UpgradeStatusRequest;
import com.zensatix.headset.bean.VersionRequest;
import com.zensatix.headset.bean.VersionResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface ApiService {

    /**
     * 注册或登录手机验证码
     */
    @POST("sms/registerOrLoginCode")
    Observable<BaseResponse> smsRegisterOrLoginCode(@Header("key") String key, @Query("msisdn") String msisdn);

    /**
     * 忘记密码验证码
     */
    @POST("sms/forgetPasswordCode")
    Observable<BaseResponse> smsForgetPasswordCode(@Header("key") String key, @Query("msisdn") String msisdn);

    /**
     * 重置密码验证码
     */
    @POST("sms/resetPasswordCode")
    Observable<BaseResponse> smsResetPasswordCode(@Header("key") String key);

    /**
     * 绑定账号验证码
     */
    @POST("sms/bingingPhoneCode")
    Observable<BaseResponse> smsBingingPhoneCode(@Header("key") String key, @Query("msisdn") String msisdn);

    /**
     * 修改手机号码验证码
     */
    @POST("sms/changeNewPhoneCode")
    Observable<BaseResponse> smsChangeNewPhoneCode(@Header("key") String key, @Query("username") String username);

    /**
     * 注销手机验证码
     */
    @POST("sms/loginOutCode")
    Observable<BaseResponse> smsLoginOutCode(@Header("key") String key);

    /**
     * 分页查询文章列表
     */
    @GET("article/selectList")
    Observable<BaseResponse<ArticleData>> getSelectList(@Query("model") String model,
                                               @Query("pageNo") String pageNo,
                                               @Query("pageSize") String pageSize);

    /**
     * 分页查询文章列表
     */
    @GET("article/selectList")
    Observable<BaseResponse<ArticleData>> getSelectList(//分页查询文章列表
                                               @Query("model") String model,
                                               @Query("pageNo") String pageNo,
                                               @Query("pageSize") String pageSize,
                                               @Query("title") String title);

    /**
     * 根据ID查询文章
     */
    @GET("article/selectById")
    Observable<BaseResponse<ArticleInfo>> selectById(@Query("id") String id);

    /**
     * 文章点击量更新
     */
    @POST("article/updateNum")
    Observable<BaseResponse<Object>> updateNum(@Body UpdateNumRequest request);

    /**
     * 广告点击量更新
     */
    @POST("advertising/updateNum")
    Observable<BaseResponse<Object>> updateAdvertisingNum(@Body AdUpdateNumRequest request);

    /**
     * 广告列表
     */
    @POST("advertising/selectList")
    Observable<BaseResponse<List<AdvertiseInfo>>> getAdList(@Body GetAdListRequest request);

    /**
     * 通过验证码登录
     */
    @POST("authCode")
    Observable<BaseResponse<LoginResonse>> loginByAuthCode(@Query("msisdn") String msisdn, @Query("code") String code);

    /**
     * 通过密码登录
     */
    @POST("login")
    Observable<BaseResponse<LoginResonse>> loginByPwd(@Body LoginRequest request);

    /**
     * 重置密码
     */
    @POST("user/{url}")
    Observable<BaseResponse> resetPassword(@Path("url") String url, @Body ResetPasswordRequest request);

    /**
     * 通过第三方登录
     */
    @POST("loginOauth")
    Observable<BaseResponse<LoginResonse>> loginByThird(@Body LoginThirdRequest request);

    /**
     * 绑定手机号
     */
    @POST("user/bingingPhone")
    Observable<BaseResponse<LoginResonse>> bingingPhone(@Body AccountBindRequest request);

    /**
     * 绑定第三方账号
     */
    @POST("oauth/bingingSocial")
    Observable<BaseResponse<LoginResonse>> bingingSocial(@Query("socialId") String socialId);

    /**
     * 解绑第三方账号
     */
    @POST("user/oauthUnbingAccount")
    Observable<BaseResponse<ArrayList<LoginResonse.BindUser>>> oauthUnbingAccount(@Query("socialId") String socialId, @Query("userId") String userId);

    /**
     * 解绑系统
     */
    @POST("oauth/systemUnbingAccount")
    Observable<BaseResponse<LoginResonse>> systemUnbingAccount(@Query("socialId") String socialId);

    /**
     * 第三方登出
     */
    @POST("user/socialLoginOut")
    Observable<BaseResponse> thridLogout();

    /**
     * 登出登录
     */
    @POST("user/loginOut")
    Observable<BaseResponse> logout(@Query("code") String code);


    /**
     * 退出登录
     */
    @POST("user/logout")
    Observable<BaseResponse> LoginOut();

    /**
     * 修改或绑定新号码
     */
    @POST("user/changeNewPhone")
    Observable<BaseResponse<ChangeNewPhoneResponse>> changeNewPhone(@QueryMap ChangeNewPhoneRequest request);

    /**
     * 修改或绑定新号码
     */
    @POST("oauth/changeNewPhone")
    Observable<BaseResponse<ChangeNewPhoneResponse>> oauthChangeNewPhone(@QueryMap ChangeNewPhoneRequest request);

    /**
     * 上传头像
     */
    @Multipart
    @POST("user/updateUserInfo")
    Observable<BaseResponse<UpdatePersonInfoBean>> updatePersonInfo(@Part MultipartBody.Part avtar);

    /**
     * 修改昵称
     */
    @Multipart
    @POST("user/updateUserInfo")
    Observable<BaseResponse<UpdatePersonInfoBean>> updatePersonInfo(@Part("nickName") RequestBody nickName);

    /**
     * 上传设备信息
     */
    @POST("device/upDeviceInfo")
    Observable<BaseResponse> uploadDeviceInfo(@Body DeviceInfoRequest deviceInfoRequest);

    /**
     * 上传收集信息
     */
    @POST("collectInfo/upCollectData")
    Observable<BaseResponse> uploadCollectData(@Body CollectDataRequest collectDataRequest);

    /**
     * 绑定设备
     */
    @POST("device/bindingDevice")
    Observable<BaseResponse<MyDeviceBean>> bindDevice(@Body BindDeviceRequest bindDeviceRequest);

    /**
     * 查询分页设备
     */
    @POST("device/queryDevicePageByUser")
    Observable<BaseResponse<QueryDeviceResponse>> queryDevicePageByUser(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 根据ID删除绑定的设备
     */
    @POST("device/deleteDeviceById")
    Observable<BaseResponse> deleteDeviceById(@Query("deviceIds") String deviceIds);

    /**
     * 修改设备名称
     */
    @POST("device/updateDeviceName")
    Observable<BaseResponse> updateDeviceName(@Body UpdateDeviceNameRequest request);

    /**
     * 收藏音频
     */
    @POST("sleep/collect/operate")
    Observable<BaseResponse> collectMusic(@Body CollectMusicRequest collectMusicRequest);

    /**
     * 查询收藏的音频
     */
    @POST("sleep/collect/query")
    Observable<BaseResponse<QueryCollectedMusicResponse>> queryCollectedMusic(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * 查询所有音频
     */
    @POST("sleep/album/allInfo")
    Observable<BaseResponse<QueryAllMusicResponse>> queryAllMusic(@Body QueryAllMusicRequest queryAllMusicRequest);

    /**
     * 查询专辑音频
     */
    @POST("sleep/album/selectAlbumMusic")
    Observable<BaseResponse<QueryAlbumMusicResponse>> queryAlbumMusic(@Body QueryAlbumMusicRequest queryAlbumMusicRequest);

    /**
     * 去下载播放资源
     */
    @POST("sleep/OSS/getFile")
    Observable<BaseResponse<GetMusicDownlaodUrlResponse>> getMusicDownlaodUrl(@Query("id") String id);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Observable<ResponseBody> download(@Header("listenProgress") String listenProgress, @Url String url);

    /**
     * 获取会话列表
     */
    @GET("feedback/getQuestionList")
    Observable<BaseResponse<List<FeedbackQuestionBean>>> getQuestionList();

    /**
     * 用户反馈
     */
    @Multipart
    @POST("feedback/upload/functionFeedback")
    Observable<BaseResponse> feedBack(@Part("functionType") RequestBody functionType,
                             @Part("functionMessage") RequestBody functionMessage,
                             @Part("contactWay") RequestBody contactWay,
                             @Part("mac") RequestBody mac,
                             @Part("series") RequestBody series,
                             @Part("clientType") RequestBody clientType,
                             @Part("productTypeId") RequestBody productTypeId,//产品类型ID
                             @Part List<MultipartBody.Part> picList);


    /**
     * 查询常见问题列表
     */
    @GET("feedback/supposeYouWantAsk")
    Observable<BaseResponse<List<QustionBean>>> getQustions(@Query("series") String series, @Query("language") String language);

    /**
     * 查询是否有未读消息
     */
    @GET("feedback/isExistNewMessage")
    Observable<BaseResponse<IsExistNewMessageBean>> isExistNewMessage();

    /**
     * 通过会话id查询聊天列表
     */
    @GET("feedback/getFeedBackDetailByQuestionId")
    Observable<BaseResponse<FeedbackDetailWrapBean>> getFeedBackDetailByQuestionId(@Query("questionId") long questionId, @Query("pageNum") int pageNum,
                                                                          @Query("after") Long after,
                                                                          @Query("before") Long before);

    /**
     * 通过会话id关闭会话
     */
    @POST("feedback/closeQuestion")
    Observable<BaseResponse> closeQuestion(@Body CloseFeedbackRecordRequest request);

    /**
     * 通过会话id删除会话
     */
    @POST("feedback/deleteQuestions")
    Observable<BaseResponse> deleteQuestions(@Body DeleteFeedbackRecordRequest request);

    /**
     * 新版本检测
     */
    @POST("fdota/v1/fd/user/checkLatestVersion")
    Observable<BaseOTAResponse<VersionResponse>> checkLatestVersion(@Body VersionRequest request);

    /**
     * 获取OTA Credit信息
     */
    @GET("fdota/v1/fd/user/getCredit")
    Observable<BaseOTAResponse<VersionResponse.CreditInfo>> getCreditInfo();

    /**
     * OTA升级状态回调
     */
    @POST("fdota/v1/fd/user/doReport")
    Observable<BaseOTAResponse> uploadUpgradeStatus(@Body UpgradeStatusRequest request);

    /**
     * 刷新token
     */
    @GET("user/refreshToken")
    Call<BaseResponse<RefreshTokenResponse>> refreshToken(@Query("token") String token);

    /**
     * 回复反馈
     */
    @Multipart
    @POST("feedback/answerQuestion")
    Observable<BaseResponse> replyFeedback(@Part("questionId") RequestBody questionId,
                                  @Part("detailMessage") RequestBody detailMessage,
                                  @Part List<MultipartBody.Part> picList);

    /**
     * 文字转语音（试听音色），data 为 Base64 编码的音频
     */
    @POST("ali/textToSpeech")
    Observable<BaseResponse<String>> aliTextToSpeech(@Body TextToSpeechRequest textToSpeechRequest);
}
