package com.zensatix.headset.bean;

/**
 * A picture (or video) on the device: its file path, when it was added, its name and MIME type.
 * Two images are equal when their paths are.
 */
public class Image {

    private final String path;
    private final long time;
    private final String name;
    private final String mimeType;

    public Image(String path, long time, String name, String mimeType) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Image && path != null && path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
