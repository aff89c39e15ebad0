package feedback.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.Image;
import com.zensatix.headset.ui.activity.ImageSelectorActivity;
import com.zensatix.headset.ui.view.SquareImageView;

import java.io.File;
import java.util.ArrayList;

import app.firmware.ToastUtils;
import app.ui.listener.ImageSelectorListener;

/**
 * Grid of a folder's images for the image selector, with a camera cell first when useCamera is
 * set. Each image shows its selected / unselected mark; tapping the mark toggles selection up to
 * maxCount (or one in single mode), tapping the picture opens the preview when callbackMode is on.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_IMAGE = 2;

    public final Context context;
    public ArrayList<Image> images;
    public final ArrayList<Image> selectedImages = new ArrayList<>();
    public final int maxCount;
    public final boolean isSingle;
    /** A tap on the picture opens the preview instead of toggling selection. */
    public final boolean callbackMode;
    public boolean useCamera;
    public boolean hasCameraItem;
    /** Accept any file type, not only the allowed picture extensions. */
    public boolean allowAnyType;
    public OnItemClickListener imageSelectListener;
    public ImageSelectorCallback selectionCallback;

    public ImageGridAdapter(Context context, int maxCount, boolean isSingle, boolean callbackMode) {
        this.context = context;
        this.maxCount = maxCount;
        this.isSingle = isSingle;
        this.callbackMode = callbackMode;
    }

    public void setOnImageSelectListener(OnItemClickListener listener) {
        imageSelectListener = listener;
    }

    public void setOnItemClickListener(ImageSelectorCallback callback) {
        selectionCallback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return hasCameraItem && position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        hasCameraItem = useCamera;
        int count = images == null ? 0 : images.size();
        return hasCameraItem ? count + 1 : count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        int margin = (int) (2 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(lp);
        SquareImageView picture = new SquareImageView(context, null);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_CAMERA) {
            picture.setScaleType(ImageView.ScaleType.CENTER);
            picture.setBackgroundColor(Color.parseColor("#F2F2F2"));
            picture.setImageResource(android.R.drawable.ic_menu_camera);
            cell.setOnClickListener(new CameraClickListener(this));
            return new CameraViewHolder(cell);
        }
        View mask = new View(context);
        GradientDrawable shade = new GradientDrawable();
        shade.setColor(0x66000000);
        mask.setBackground(shade);
        cell.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView mark = new ImageView(context);
        int pad = margin * 3;
        mark.setPadding(pad, pad, pad, pad);
        cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new ImageViewHolder(cell, picture, mark, mask);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof ImageViewHolder)) {
            return;
        }
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        Image image = images.get(hasCameraItem ? position - 1 : position);
        Glide.with(context).load(new File(image.getPath())).into(holder.imageView);
        setItemSelect(holder, selectedImages.contains(image));
        holder.selectView.setOnClickListener(new ImagePathClickListener(image, holder, this));
        holder.itemView.setOnClickListener(new ImageClickListener(image, holder, this));
    }

    public final void setItemSelect(ImageViewHolder holder, boolean selected) {
        holder.selectView.setImageResource(selected ? R.mipmap.icon_image_selected : R.mipmap.icon_image_unselected);
        holder.maskView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles one image. Single mode swaps the selection; otherwise a new pick is refused with a
     * hint once maxCount (when positive) is reached. The selector is told the new count.
     */
    public static void selectImage(Image image, ImageViewHolder holder, ImageGridAdapter adapter) {
        ArrayList<Image> selected = adapter.selectedImages;
        if (selected.contains(image)) {
            selected.remove(image);
            adapter.setItemSelect(holder, false);
        } else if (adapter.isSingle) {
            selected.clear();
            selected.add(image);
            adapter.notifyDataSetChanged();
        } else if (adapter.maxCount <= 0 || selected.size() < adapter.maxCount) {
            selected.add(image);
            adapter.setItemSelect(holder, true);
        } else {
            ToastUtils.showToastText(adapter.context.getString(R.string.max_number_photo_hint, adapter.maxCount));
            return;
        }
        if (adapter.imageSelectListener instanceof ImageSelectorListener) {
            ImageSelectorActivity activity = ((ImageSelectorListener) adapter.imageSelectListener).activity;
            activity.updateConfirmButton(selected.size());
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ImageView selectView;
        public final View maskView;

        public ImageViewHolder(View itemView, ImageView imageView, ImageView selectView, View maskView) {
            super(itemView);
            this.imageView = imageView;
            this.selectView = selectView;
            this.maskView = maskView;
        }
    }

    public static class CameraViewHolder extends RecyclerView.ViewHolder {
        public CameraViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Told about selection changes; the selector screen implements it. */
    public interface OnItemClickListener {
    }

    /** Opens the camera and the preview for the selector screen. */
    public interface ImageSelectorCallback {
    }
}
