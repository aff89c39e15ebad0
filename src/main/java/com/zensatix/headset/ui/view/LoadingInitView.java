package com.zensatix.headset.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

import f2.l;

import app.firmware.ImageLoader;

import q2.c_2;

import u2.g_2;

/**
 * 应用初始化组件
 */
public class LoadingInitView extends RelativeLayout {

    /**
     * Loads the loading mipmap through Glide, with the same image given to both option calls. The
     * request is bound to the application context, not to this view's lifecycle.
     */
    public LoadingInitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.common_view_init_loading, this);
        ImageView initLoading = findViewById(R.id.img_init_loading);
        String cacheImageDir = ImageLoader.cacheImageDir;
        g_2 options = g_2.x(l.a).k(R.mipmap.loading).f(R.mipmap.loading);
        RequestManager requestManager = Glide.with(AppApplication.instance);
        new RequestBuilder<c_2>(requestManager.glide, requestManager, c_2.class, requestManager.context)
                .apply(RequestManager.q)
                .load(R.mipmap.loading)
                .apply(options)
                .override(initLoading.getWidth(), initLoading.getHeight())
                .into(initLoading);
    }
}
