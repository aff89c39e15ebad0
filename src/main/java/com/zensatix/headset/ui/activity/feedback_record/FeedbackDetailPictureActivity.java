/*
 * Full-screen viewer for a single feedback picture passed in as "img_url". It draws a translucent
 * round backdrop behind a blurred control and spins a loading view while Glide loads the image
 * with PictureLoadCallback as its listener. Saving fetches the bitmap on the io scheduler and
 * inserts it into the gallery. The animator started in initData is stopped in onDestroy.
 */
package com.zensatix.headset.ui.activity.feedback_record;

import io.reactivex.schedulers.Schedulers;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.view.View;

import app.callbacks.ActionDispatcher;
import app.callbacks.BaseActivity;
import app.callbacks.DispatchListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.zensatix.headset.R;

import app.binding.PictureBinding;

import feedback.PictureLoadCallback;

import app.firmware.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import net.robinx.lib.blurview.BlurBehindView;
import net.robinx.lib.blurview.processor.JavaStackBlurProcessor;

import app.util.RxUtils;

/**
 * 反馈记录详情-图片浏览
 */
public class FeedbackDetailPictureActivity extends BaseActivity<PictureBinding> implements View.OnClickListener {

    public static final int DEFAULT_MODE = 0;
    /**
     * Created and started in initData and stopped in onDestroy, which therefore relies on initData
     * having run.
     */
    public ObjectAnimator rotateAnimator;

    public Bitmap blurBitmap;

    public String imageUrl;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback_detail_picture;
    }

    @Override
    public final void initViews() {
        binding.setLifecycleOwner(this);
        binding.setOnClick(this);

        // The width and height are twice the corner radius (32 against 16 in the same units), so
        // the rounded rectangle drawn below comes out as a filled circle in color_66000000.
        int backgroundColor = getColor(R.color.color_66000000);
        int backgroundWidth = RxUtils.dimensionToPx(host, 32);
        int backgroundHeight = RxUtils.dimensionToPx(host, 32);
        float backgroundCornerRadius = RxUtils.dimensionToPx(host, 16);
        Bitmap bgImage = Bitmap.createBitmap(backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bgImage);
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, backgroundWidth, backgroundHeight), backgroundCornerRadius, backgroundCornerRadius, Path.Direction.CW);
        canvas.drawPath(path, paint);

        binding.backgroundView.setImageBitmap(bgImage);

        // 毛玻璃效果参数
        BlurBehindView blurView = binding.blurView;
        // The blur is redrawn continuously with radius 25 by the Java stack-blur processor and
        // clipped to a 16 dp corner radius.
        blurView.updateMode(BlurBehindView.UPDATE_CONTINOUSLY)
                .cornerRadius(RxUtils.dpToPx(host, 16))
                .blurRadius(25)
                .processor(JavaStackBlurProcessor.INSTANCE);
    }

    @Override
    public final void initData() {
        // Full-screen layout lets the picture extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        imageUrl = getIntent().getStringExtra("img_url");
        ImageLoader.loadShapeImage(imageUrl, binding.pictureView);

        binding.loadingView.setVisibility(View.VISIBLE);

        // 创建一个无限循环旋转动画
        rotateAnimator = ObjectAnimator.ofFloat(binding.loadingView, "rotation", 0, 360);
        rotateAnimator.setDuration(2000); // 设置动画持续时间为2秒
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE); // 设置无限循环
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART); // 从0度重新开始

        rotateAnimator.start();

        // Placeholder and error both use shape_f2f2f2. PictureLoadCallback is told whether the
        // bitmap load succeeded.
        Glide.with(host).asBitmap()
            .placeholder(R.drawable.shape_f2f2f2).dontAnimate().error(R.drawable.shape_f2f2f2)
            .load(imageUrl)
            .listener(new PictureLoadCallback(this))
            .into(binding.pictureView);

    }

    @Override
    public void onClick(View view) {
        int id =  view.getId();
        // A tap on the picture closes the viewer.
        if (id == R.id.photo_view) {
            finish();
        } else if (id == R.id.img_save) {
            // Saving runs on the Schedulers.io() scheduler. ActionDispatcher and DispatchListener receive
            // the result on the main thread.
            // The picture is fetched through Glide's cache and written to the gallery; the
            // emitted flag tells whether the gallery took it.
            addDisposable(Observable.create((ObservableEmitter<Boolean> emitter) -> {
                        FutureTarget<Bitmap> target = Glide.with(host).asBitmap().load(imageUrl).submit();
                        try {
                            Bitmap picture = target.get();
                            emitter.onNext(MediaStore.Images.Media.insertImage(getContentResolver(), picture,
                                    "feedback_" + System.currentTimeMillis(), null) != null);
                        } finally {
                            // The Glide target is cleared in finally, so it is released even when
                            // get() throws; such an exception skips onNext and reaches
                            // DispatchListener as the error.
                            Glide.with(host).clear(target);
                        }
                        emitter.onComplete();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionDispatcher(10, this), new DispatchListener(9, this)));
        }

    }

    @Override
    public final void onDestroy() {
        // The infinitely repeating animator is paused and cancelled so that it does not keep
        // running after the activity is gone.
        rotateAnimator.pause();
        rotateAnimator.cancel();
        super.onDestroy();
    }
}
