/*
 * Decodes a source into a Glide Resource at a requested width and height; handles reports whether
 * a source and options are accepted.
 */
package app.option;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    Resource<Z> decode(T source, int width, int height, Options options) throws IOException;

    boolean handles(T source, Options options) throws IOException;
}
