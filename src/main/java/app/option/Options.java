/*
 * A set of option values that also serves as a Glide cache Key. Values sit in a map keyed by
 * Option, and get falls back to the option's default when no entry exists. updateDiskCacheKey
 * feeds every entry into the digest through its own option's updater. Two instances are equal when
 * their maps hold equal entries.
 */
package app.option;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap<>();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Entries are fed in the map's index order, and the digest depends on that order as well
        // as on the values.
        int i = 0;
        while (i < this.values.size()) {
            Option option = (Option) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            Option.Updater updater = option.updater;
            // Encoded with Key.CHARSET once per Option; later calls reuse the cached bytes.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
            i++;
        }
    }

    public final <T> T get(Option<T> option) {
        // containsKey decides, not the value: an entry stored as null returns null rather than the
        // option's default.
        return this.values.containsKey(option) ? (T) this.values.getOrDefault(option, null) : option.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Options)) {
            return false;
        }
        // Compared by entry contents, so instances holding the same values match as keys.
        return this.values.equals(((Options) obj).values);
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
