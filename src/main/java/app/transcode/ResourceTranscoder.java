package app.transcode;

import app.option.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for transforming loaded resources before returning them to callers.
 *
 * @param <Z> The type of the resource that will be transcoded.
 * @param <R> The type of resource that will be returned.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Returns a {@link Resource} containing a resource of type R made from the given resource
     * of type Z.
     *
     * @param toTranscode The resource to transcode the contents of.
     * @param options The set of options applied to the current load.
     */

    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
