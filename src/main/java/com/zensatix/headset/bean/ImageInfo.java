package com.zensatix.headset.bean;

/**
 * Settings of an AddPhotoView grid: edit mode (delete icons and the add cell), the most photos,
 * the two icons, the cells per row, the left margin and the gap between cells (px), and the
 * measured width (0 until measured).
 */
public class ImageInfo {

    public final boolean isEdit;
    public final int maxCount;
    public final int deleteIcon;
    public final int addIcon;
    public final int itemCount;
    public final float margin;
    public final float offset;
    public int width;

    public ImageInfo(boolean isEdit, int maxCount, int deleteIcon, int addIcon, int itemCount, float margin, float offset) {
        this.isEdit = isEdit;
        this.maxCount = maxCount;
        this.deleteIcon = deleteIcon;
        this.addIcon = addIcon;
        this.itemCount = itemCount;
        this.margin = margin;
        this.offset = offset;
    }
}
