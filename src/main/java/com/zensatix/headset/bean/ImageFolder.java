package com.zensatix.headset.bean;

import java.util.ArrayList;

/**
 * A folder of pictures shown by the image selector, and whether its grid starts with the camera
 * cell. Two folders are equal when their names are.
 */
public class ImageFolder {

    private final String name;
    private final ArrayList<Image> images;
    private boolean useCamera;

    public ImageFolder(String name, ArrayList<Image> images) {
        this.name = name;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageFolder && name != null && name.equals(((ImageFolder) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
