/*
 * Glide resource that hands back the wrapped File unchanged; recycle frees nothing.
 */
package filecodec;

import app.util3.CommonUtils;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public final class FileResource implements Resource {
    public final Object file;

    public FileResource(File file) {
        CommonUtils.requireNonNull(file);
        this.file = file;
    }

    @Override // Resource
    public final void recycle() {
    }

    @Override // Resource
    public final int getSize() {
        // Glide uses this value for cache accounting, so every file counts as one unit whatever
        // its byte length.
        return 1;
    }

    @Override // Resource
    public final Class<File> getResourceClass() {
        return (Class<File>) this.file.getClass();
    }

    @Override // Resource
    public final Object get() {
        return this.file;
    }
}
