package app.option;

import engine.DecodedResource;

public interface ResourceEncoder<T> extends FileEncoder<DecodedResource<T>> {
    /**
     * Picks how a resource is encoded, using the same options that encode receives.
     */
    EncodeStrategy getEncodeStrategy(Options options);
}
