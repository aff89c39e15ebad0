/*
 * Glide Transformation that hands back the resource it is given unchanged, shared through the
 * IDENTITY constant, and adds nothing to the disk cache key.
 */
package app.transform;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransform<T> implements Transformation<T> {
   public static final IdentityTransform<?> IDENTITY = new IdentityTransform<>();

   @Override
   public final void updateDiskCacheKey(MessageDigest messageDigest) {
   }

   @Override
   public final Resource<T> transform(Context context, Resource<T> resource, int width, int height) {
      return resource;
   }
}
