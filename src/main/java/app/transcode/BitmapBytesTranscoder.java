/*
 * Glide transcoder that turns a decoded Bitmap into a byte array by compressing it as JPEG at
 * quality 100 into an in-memory stream.
 */
package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapBytesTranscoder() {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        quality = 100;
        format = compressFormat;
    }

    @Override
    public final Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // compress writes the encoded image into the stream, whose bytes become the result.
        resource.get().compress(format, quality, byteArrayOutputStream);
        // The source resource is recycled once its bytes are captured, so its Bitmap must not be
        // used through it afterwards.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }

}
