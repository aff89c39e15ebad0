/*
 * Transforms a Glide resource to a target size and, being a Key, can add to disk-cache keys.
 */
package app.option;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformation<T> extends Key {
    Resource transform(Context context, Resource resource, int width, int height);
}
