/*
 * Declares the Retrofit endpoints the app calls: sdapi and v1/images image generation, task
 * progress, conversations, chat and assistant management, chat history, text-to-speech,
 * speech-to-text, voice2text notes and fitness videos. Nearly every method returns a raw
 * ResponseBody, which leaves JSON parsing to the caller; only getConversationListJson is converted
 * into BaseResponse. Paths are relative, so the base URL comes from whichever Retrofit instance
 * builds the service. GenerationProgressStreamHandler builds one from the server config's base
 * URL.
 */
package com.zensatix.headset.allway_ai.net;

import com.alibaba.fastjson.JSONObject;
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.CoachConversationData;
import com.zensatix.headset.base.BaseResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Many methods send CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT as plain request headers.
 * Their values are 60000 on image and summary calls, 15000 on microsoft textToSpeech, 10000 on the
 * chatGptAudio calls and 3000 on several chat calls; the rest send none. Multipart methods take
 * the file as a MultipartBody.Part; img2imgGpt adds named RequestBody parts, and uploadVoice mixes
 * query parameters with its part. Delete calls pass ids as query strings, and the batch variants
 * use the name ids. Paging values are strings, not ints.
 */
public interface ApiService {


    /**
     * 图像变换
     */
    @POST("sdapi/v1/img2img")
    @Headers({
            "CONNECT_TIMEOUT:60000",
            "READ_TIMEOUT:60000",
            "WRITE_TIMEOUT:60000"
    })
    Call<ResponseBody> img2img(@Body JSONObject body);

    /**
     * 图像变换GPT
     */
    @Multipart
    @POST("v1/images/variations")
    @Headers({
            "CONNECT_TIMEOUT:60000",
            "READ_TIMEOUT:60000",
            "WRITE_TIMEOUT:60000"
    })
    Call<ResponseBody> img2imgGpt(
            @Part MultipartBody.Part image,
            @Part("model") RequestBody model,
            @Part("n") RequestBody n,
            @Part("response_format") RequestBody response_format,
            @Part("size") RequestBody size
    );

    /**
     * 图像生成
     */
    @POST("sdapi/v1/txt2img")
    @Headers({
            "CONNECT_TIMEOUT:60000",
            "READ_TIMEOUT:60000",
            "WRITE_TIMEOUT:60000"
    })
    Call<ResponseBody> txt2img(@Body JSONObject body);

    /**
     * 图像生成GPT
     */
    @POST("v1/images/generations")
    @Headers({
            "CONNECT_TIMEOUT:60000",
            "READ_TIMEOUT:60000",
            "WRITE_TIMEOUT:60000"
    })
    Call<ResponseBody> txt2imgGpt(@Body JSONObject body);

    /**
     * 查询任务生成结果
     */
    @POST("sdapi/v1/progress")
    @Headers({
            "CONNECT_TIMEOUT:60000",
            "READ_TIMEOUT:60000",
            "WRITE_TIMEOUT:60000"
    })
    Call<ResponseBody> getAi2ImgProgress(
            @Body JSONObject body
    );

    /**
     * 模型列表
     */
    @GET("model/getModelList")
    Call<ResponseBody> getModelList(
            @Query("aiType") String aiType
    );

    /**
     * 风格列表
     */
    @GET("style/getStyleList")
    Call<ResponseBody> getStyleList(
            @Query("aiType") String aiType
    );

    /**
     * 获取会话列表
     */
    @GET("v1/conversation/list")
    Call<ResponseBody> getConversationList(
            @Query("oauthId") String openId
    );

    /**
     * 获取会话列表
     */
    @GET("v1/conversation/list")
    Call<BaseResponse<List<CoachConversationData>>> getConversationListJson(
            @Query("oauthId") String openId
    );

    /**
     * 创建会话
     */
    @POST("v1/conversation/create")
    Call<ResponseBody> createConversation(
            @Body JSONObject body,
            @Query("oauthId") String openId
    );

    /**
     * 创建会话
     */
    @POST("chat/addChat")
    @Headers({
            "CONNECT_TIMEOUT:3000",
            "READ_TIMEOUT:3000",
            "WRITE_TIMEOUT:3000"
    })
    Call<ResponseBody> addChat(@Body AddChatRequest request);

    /**
     * 角色列表
     */
    @POST("chat/chatList")
    @Headers({
            "CONNECT_TIMEOUT:3000",
            "READ_TIMEOUT:3000",
            "WRITE_TIMEOUT:3000"
    })
    Call<ResponseBody> chatList(@Query("name") String name, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * 编辑角色
     */
    @POST("chat/editChat")
    @Headers({
            "CONNECT_TIMEOUT:3000",
            "READ_TIMEOUT:3000",
            "WRITE_TIMEOUT:3000"
    })
    Call<ResponseBody> editChat(@Body EditChatRequest request);

    /**
     * 删除角色
     */
    @POST("chat/deleteChat")
    Call<ResponseBody> deleteChat(@Query("id") String ids);

    /**
     * 删除角色
     */
    @POST("chat/deleteBatchChat")
    Call<ResponseBody> deleteBatchChat(@Query("ids") String ids);

    /**
     * 角色详情
     */
    @POST("chat/queryAssistantById")
    @Headers({
            "CONNECT_TIMEOUT:3000",
            "READ_TIMEOUT:3000",
            "WRITE_TIMEOUT:3000"
    })
    Call<ResponseBody> queryAssistantById(@Query("id") String ids);

    /**
     * 角色列表
     */
    @POST("chat/queryAssistant")
    Call<ResponseBody> queryAssistant();


    /**
     * 清空对话消息
     */
    @POST("chat/deleteBatchChatHistory")
    Call<ResponseBody> deleteBatchChatHistory(@Query("ids") String ids);

    /**
     * 删除对话消息
     */
    @POST("chat/deleteChatHistory")
    Call<ResponseBody> deleteChatHistory(@Query("id") String ids);

    /**
     * 查询消息列表
     */
    @POST("chat/queryChatHistoryById")
    @Headers({
            "CONNECT_TIMEOUT:3000",
            "READ_TIMEOUT:3000",
            "WRITE_TIMEOUT:3000"
    })
    Call<ResponseBody> queryChatHistoryById(@Query("chatId") String chatId, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * 获取文案摘要 | 标题
     */
    @POST("chat/getMarkdownSummary")
    @Headers({
            "CONNECT_TIMEOUT:60000",
            "READ_TIMEOUT:60000",
            "WRITE_TIMEOUT:60000"
    })
    Call<ResponseBody> getMarkdownSummary(
            @Query("textId") String textIds
    );

    /**
     * 文字转语音
     *
     * @param textToSpeechRequest 要转换的文本及音色
     */
    @POST("ali/textToSpeech")
    Call<ResponseBody> aliTextToSpeech(@Body TextToSpeechRequest textToSpeechRequest);

    /**
     * 上传语音聊天
     *
     * @param filePart 语音文件数据
     */
    @Multipart
    @POST("chat/uploadVoice")
    Call<ResponseBody> uploadVoice(@Query("chatHistoryId") String chatHistoryId, @Part MultipartBody.Part filePart, @Query("sort") String sort);

    /**
     * 微软文字转语音
     *
     * @param textToSpeechRequest 要转换的文本及音色
     */
    @POST("microsoft/textToSpeech")
    @Headers({
            "CONNECT_TIMEOUT:15000",
            "READ_TIMEOUT:15000",
            "WRITE_TIMEOUT:15000"
    })
    Call<ResponseBody> microsoftTextToSpeech(@Body TextToSpeechRequest textToSpeechRequest);

    /**
     * 语音转文字
     *
     * @param filePart 语音文件数据
     */
    @Multipart
    @POST("chatGptAudio/upload/speechToText")
    @Headers({
            "CONNECT_TIMEOUT:10000",
            "READ_TIMEOUT:10000",
            "WRITE_TIMEOUT:10000"
    })
    Call<ResponseBody> speechToText(@Part MultipartBody.Part filePart);

    /**
     * 文字转语音GPT
     *
     * @param textToSpeechRequest 要转换的文本
     */
    @POST("chatGptAudio/textToSpeech")
    @Headers({
            "CONNECT_TIMEOUT:10000",
            "READ_TIMEOUT:10000",
            "WRITE_TIMEOUT:10000"
    })
    Call<ResponseBody> textToSpeech(@Body JSONObject textToSpeechRequest);

    /**
     * 语音转文字笔记本列表
     */
    @POST("voice2text/list")
    Call<ResponseBody> getSpeechTranslationNoteList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * 删除语音翻译笔记本
     */
    @POST("voice2text/delete")
    Call<ResponseBody> deleteSpeechTranslationNote(@Body JSONObject json);

    /**
     * 更新语音翻译笔记本
     */
    @POST("voice2text/update")
    Call<ResponseBody> updateSpeechTranslationNote(@Body JSONObject json);

    /**
     * 保存语音翻译笔记本
     */
    @POST("voice2text/save")
    Call<ResponseBody> saveSpeechTranslationNote(@Body JSONObject json);

    /**
     * 文本过滤
     */
    @POST("chat/filtering")
    @Headers({
            "CONNECT_TIMEOUT:3000",
            "READ_TIMEOUT:3000",
            "WRITE_TIMEOUT:3000"
    })
    Call<ResponseBody> filtering(@Body JSONObject json);

    /**
     * 获取视频标签
     */
    @GET("fitness/video/tagList")
    Call<ResponseBody> getVideoTagList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * 获取视频列表
     */
    @GET("fitness/video/list")
    Call<ResponseBody> getVideoList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("tagId") String tagId);
}
