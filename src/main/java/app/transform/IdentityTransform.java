package app.transform;

import com.bumptech.glide.f_2;

import app.option.l;

import f2.v;

import java.security.MessageDigest;

public final class IdentityTransform<T> implements l<T> {
   public static final IdentityTransform<?> IDENTITY = new IdentityTransform<>();

   @Override
   public final void a(MessageDigest messageDigest) {
   }

   @Override
   public final v b(f_2 context, v resource, int width, int height) {
      return resource;
   }
}
