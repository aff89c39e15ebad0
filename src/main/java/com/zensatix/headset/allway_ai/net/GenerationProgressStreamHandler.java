/*
 * Streams the progress of an image generation task to an EventChannel sink as server-sent events.
 * onListen posts the task id to the progress endpoint by borrowing the Request that a Retrofit
 * ApiService call would send, then opens an event source on a copy of the configured OkHttpClient.
 * Event data, close and failure callbacks are passed to the sink on the application's main executor.
 * onCancel ends the stream and cancels both the Retrofit call and the live connection.
 */
package com.zensatix.headset.allway_ai.net;

import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import com.alibaba.fastjson.JSONObject;
import com.zensatix.headset.AppApplication;

import environment.AppComponent;

import app.network.RetrofitClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import io.flutter.plugin.common.EventChannel;

import okhttp3.sse.EventSources;

public class GenerationProgressStreamHandler extends EventSourceListener implements EventChannel.StreamHandler {
    private EventSource eventSource;
    private Call<ResponseBody> ai2ImgProgress;
    private OkHttpClient okHttpClient;

    private EventChannel.EventSink events;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // With no sink there is nowhere to send events, so no request is made.
        if (events == null) {
            return;
        }
        this.events = events;
        JSONObject data = new JSONObject();
        data.put("id_task", arguments);
        data.put("live_preview", false);

        String sdWebui = AppComponent.getInstance().getServerConfig().getBaseUrl();
        okHttpClient = RetrofitClient.getInstance(sdWebui).getOkHttpClient();
        ApiService service = new Retrofit.Builder()
                .baseUrl(sdWebui)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
        // This Retrofit call is never executed; it only builds the POST request, JSON body
        // included, that the event source sends.
        ai2ImgProgress = service.getAi2ImgProgress(data);
        Request request = ai2ImgProgress.request();

        // The factory derives a client from okHttpClient's settings that reports no OkHttp
        // events (事件流连接不上报 OkHttp 事件); the shared client is not changed.
        EventSource.Factory factory = EventSources.createFactory(okHttpClient);

        eventSource = factory.newEventSource(request, this);
    }

    @Override
    public void onOpen(EventSource eventSource, Response response) {
        super.onOpen(eventSource, response);
    }

    @Override
    public void onClosed(EventSource eventSource) {
        super.onClosed(eventSource);
        // Sink calls are posted to the main executor because stream callbacks need not arrive on
        // it.
        AppApplication.instance.getMainExecutor().execute(() -> events.endOfStream());
    }

    @Override
    public void onCancel(Object arguments) {
        // Depends on onListen having set ai2ImgProgress and eventSource. Unlike the other
        // callbacks, this one calls the sink directly rather than through the main executor.
        events.endOfStream();
        ai2ImgProgress.cancel();
        eventSource.cancel();
    }

    @Override
    public void onFailure(EventSource eventSource, Throwable t, Response response) {
        super.onFailure(eventSource, t, response);
        if (t != null) {
            t.printStackTrace();
            AppApplication.instance.getMainExecutor().execute(() -> {
                events.error("SSE", t.getMessage(), t);
            });
        } else {
            AppApplication.instance.getMainExecutor().execute(() -> {
                events.error("-1", "sse error", null);
            });
        }
    }

    @Override
    public void onEvent(EventSource eventSource, String id, String type, String data) {
        super.onEvent(eventSource, id, type, data);
        // Only each event's data is forwarded; its id and type are dropped.
        AppApplication.instance.getMainExecutor().execute(() -> events.success(data));

    }
}
