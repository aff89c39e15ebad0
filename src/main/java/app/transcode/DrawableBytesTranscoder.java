/*
 * Turns a Drawable resource into bytes, chosen by the drawable's class. A BitmapDrawable's Bitmap
 * goes to the bitmap transcoder inside a BitmapResource tied to the pool. A GifDrawable goes to
 * the gif transcoder, and any other Drawable gives null.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.engine.Resource;

import app.util4.ClickUtil;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(BitmapPool bitmapPool, BitmapBytesTranscoder bitmapTranscoder, ClickUtil gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public final Resource<byte[]> transcode(Resource<Drawable> resource, Options options) {
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            // Glide's BitmapResource hands the Bitmap back to bitmapPool when the bitmap
            // transcoder recycles it.
            return bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            // The same resource object is passed on under the GifDrawable type, since its content
            // was just checked to be one.
            return gifTranscoder.transcode((Resource<GifDrawable>) (Resource) resource, options);
        }
        // Drawables that are neither bitmaps nor GIFs return null instead of bytes.
        return null;
    }

}
