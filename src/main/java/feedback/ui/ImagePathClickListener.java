/*
 * Toggles selection of an image cell only when its file still exists on disk and, unless the
 * adapter allows any type, its file name has an accepted extension; otherwise it shows the
 * matching error toast.
 */
package feedback.ui;

import android.view.View;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.Image;

import java.io.File;

import app.firmware.ToastUtils;
import app.util.RxUtils;

public final class ImagePathClickListener implements View.OnClickListener {

  public final ImageGridAdapter adapter;
  public final Image image;
  public final ImageGridAdapter.ImageViewHolder holder;

  public ImagePathClickListener(
      Image image, ImageGridAdapter.ImageViewHolder holder, ImageGridAdapter adapter) {
    this.adapter = adapter;
    this.image = image;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // Existence is checked at tap time, so a file deleted after the grid was loaded gets the
    // not-found toast instead of being selected.
    File imgFile = new File(image.getPath());
    if (imgFile.exists()) {
      String imageName = imgFile.getName();
      // The type check looks only at the file name's extension, not at the file's contents.
      if (adapter.allowAnyType || RxUtils.hasAllowedExtension(imageName)) {
        // 选中/反选图片
        ImageGridAdapter.selectImage(image, holder, adapter);
      } else {
        // 不支持的图片格式
        ToastUtils.showToastRes(R.string.img_type_incorrect);
      }
    } else {
      // 图片不存在
      ToastUtils.showToastRes(R.string.img_not_exist);
    }
  }
}
