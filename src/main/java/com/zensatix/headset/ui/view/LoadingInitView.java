/*
 * Inflates the startup loading layout and plays the loading GIF into its image view through Glide
 * on the application instance, with every disk cache strategy enabled.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

import app.firmware.ImageLoader;

/**
 * 应用初始化组件
 */
public class LoadingInitView extends RelativeLayout {

    public LoadingInitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.common_view_init_loading, this);
        ImageView initLoading = findViewById(R.id.img_init_loading);
        String cacheImageDir = ImageLoader.cacheImageDir;
        // The placeholder and the error image use the same resource as the GIF, so the image view
        // shows that picture while loading and after a failed load.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(R.mipmap.loading).error(R.mipmap.loading);
        Glide.with(AppApplication.instance)
                .asGif()
                .load(R.mipmap.loading)
                .apply(options)
                .override(initLoading.getWidth(), initLoading.getHeight())
                .into(initLoading);
    }
}
