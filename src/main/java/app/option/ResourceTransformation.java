package app.option;

import engine.DecodedResource;

/**
 * Because this extends Key, a transformation can feed a MessageDigest just as Options does.
 */
public interface ResourceTransformation<T> extends Key {
    DecodedResource transform(com.bumptech.glide.f_2 context, DecodedResource resource, int width, int height);
}
