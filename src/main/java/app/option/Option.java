/*
 * A named, typed setting with a default value and an updater that writes it into a digest. Options
 * stores values keyed by Option instances. Its disk-cache key passes each entry to that option's
 * updater, along with the key's bytes, which are encoded once and kept in keyBytes. Equality and
 * hashing depend on the key string alone.
 */
package app.option;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Writes nothing to the digest, so options built by of() never change the cache key.
     */
    public static final Updater<Object> emptyUpdater = new Updater<Object>() {
        @Override
        public final void update(byte[] keyBytes, Object value, MessageDigest digest) {
        }
    };
    /**
     * Filled on first use by Options.updateDiskCacheKey. Volatile so other threads see the write;
     * a race only encodes the same bytes twice.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final T value;
    public final Updater<T> updater;

    public interface Updater<T> {
        void update(byte[] keyBytes, T value, MessageDigest digest);
    }

    public Option(String key, T value, Updater<T> updater) {
        // TextUtils.isEmpty rejects both a null key and an empty one.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Option)) {
            return false;
        }
        // Only keys are compared, so two options with the same key but different defaults or
        // updaters count as one entry in an Options map.
        return this.key.equals(((Option) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return "Option{key='" + this.key + "'}";
    }

    /**
     * The arguments come value first, then key, and the option gets the updater that adds nothing
     * to the digest.
     */
    public static Option of(Object value, String key) {
        return new Option(key, value, emptyUpdater);
    }
}
