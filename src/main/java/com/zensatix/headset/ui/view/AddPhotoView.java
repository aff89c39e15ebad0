/*
 * A RecyclerView that shows a photo grid whose settings come from XML attributes, read once in the
 * constructor into an ImageInfo. getAddPhotoManage creates an AddPhotoClickHandler that holds this
 * view, the settings and the application context. The grid's layout manager and adapter are built
 * on the first measure pass that reports a non-zero width, and that pass reads manager, so
 * getAddPhotoManage must already have been called by then. When the view is detached it drops its
 * context and clears the handler's references to the view, adapter and context.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.RxUtils;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ImageInfo;
import com.zensatix.headset.ui.adapter.AddPhotoAdapter;
import com.zensatix.headset.ui.adapter.AddPhotoClickHandler;

public class AddPhotoView extends RecyclerView {

    public ImageInfo imageInfo;
    public Context context;
    public AddPhotoClickHandler manager;

    public AddPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The application context is kept here and handed to the handler and, through it, to the
        // GridLayoutManager.
        this.context = context.getApplicationContext();
        TypedArray a = context.obtainStyledAttributes(attrs, RxUtils.addPhotoAttrs);
        // The indexes point into RxUtils.addPhotoAttrs. Both defaults are 10dp rounded to whole
        // pixels, so a density of 3 gives 30.5, which truncates to 30.
        float margin = a.getDimension(4, (int) (getResources().getDisplayMetrics().density * 10 + 0.5f));
        float offset = a.getDimension(6, (int) (getResources().getDisplayMetrics().density * 10 + 0.5f));
        // Defaults are 6 for the span count and 4 for the selection limit, and the delete icon is
        // shown unless the attribute turns it off.
        int maxSpanCount = a.getInteger(5, 6);
        int maxSelectNum = a.getInteger(3, 4);
        boolean isShowDeleteIcon = a.getBoolean(2, true);
        int deleteIcon = a.getResourceId(1, R.mipmap.icon_delete_photo);
        int addIcon = a.getResourceId(0, R.mipmap.icon_add);
        imageInfo = new ImageInfo(isShowDeleteIcon, maxSelectNum, deleteIcon, addIcon, maxSpanCount, margin, offset);
        a.recycle();
    }

    /**
     * 获取AddPhotoManage
     */
    public AddPhotoClickHandler getAddPhotoManage() {
        // The cast needs the parent to supply MarginLayoutParams. Only the left margin is changed,
        // to the configured margin.
        ViewGroup.MarginLayoutParams margin = (MarginLayoutParams) getLayoutParams();
        margin.leftMargin = (int) imageInfo.margin;
        this.setLayoutParams(margin);
        // Each call creates a new handler and replaces the one stored in manager.
        manager = new AddPhotoClickHandler(this, imageInfo, context);
        return manager;
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context = null;
        if (manager != null) {
            manager.recyclerView = null;
            manager.photoAdapter = null;
            manager.context = null;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An imageInfo.width of 0 means no width has been recorded yet, so this block runs only
        // once per view.
        if (width > 0 && imageInfo.width == 0) {
            imageInfo.width = width;
            // 首次得到宽度时创建布局管理器和适配器
            if (manager.photoAdapter == null) {
                ImageInfo info = manager.imageInfo;
                // The span count comes from info.itemCount, and orientation 0 is
                // GridLayoutManager's horizontal constant.
                manager.recyclerView.setLayoutManager(new GridLayoutManager(manager.context, info.itemCount, 0, false));
                if (info.isEdit) {
                    // The adapter uses manager.selectedPhotos as its list, so this string becomes
                    // one more item in the grid.
                    manager.selectedPhotos.add("AddPhotoManager");
                }
                AddPhotoAdapter adapter = new AddPhotoAdapter(manager.selectedPhotos, info);
                manager.photoAdapter = adapter;
                // The same handler serves as the adapter's listener, child-click listener and
                // item-click listener.
                adapter.listener = manager;
                adapter.setOnItemChildClickListener(manager);
                manager.photoAdapter.setOnItemClickListener(manager);
                manager.recyclerView.setAdapter(manager.photoAdapter);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }
}
