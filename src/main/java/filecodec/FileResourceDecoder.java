/*
 * Glide decoder that accepts any File source and wraps it in a FileResource without reading it,
 * ignoring the requested width, height and options.
 */
package filecodec;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

public final class FileResourceDecoder implements ResourceDecoder {
    @Override // ResourceDecoder
    public final boolean handles(Object obj, Options options) throws IOException {
        File file = (File) obj;
        // Claims every input; a source that is not a File fails at the cast before this.
        return true;
    }

    @Override // ResourceDecoder
    public final Resource decode(Object obj, int width, int height, Options options) throws IOException {
        File file = (File) obj;
        return new FileResource(file);
    }
}
