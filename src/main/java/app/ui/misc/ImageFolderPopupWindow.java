/*
 * Builds the image selector's folder popup: a vertical RecyclerView of folders backed by
 * FolderListAdapter, spanning the full screen width and half its height. Outside touches close it
 * through PopupDismissTouchListener, and each dismiss, when dismissListener is set, turns the
 * activity's folder arrow back to zero rotation.
 */
package app.ui.misc;

import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import feedback.ui.FolderListAdapter;

import java.util.ArrayList;

public final class ImageFolderPopupWindow extends PopupWindow {

    /**
     * When set, this must be the ImageSelectorActivity itself, since dismiss casts it to that
     * class to reach folderArrow.
     */
    public DismissListener dismissListener;
    public RecyclerView recyclerView;
    public FolderListAdapter adapter;

    public ImageFolderPopupWindow(ImageSelectorActivity c, ArrayList f) {
        View view = LayoutInflater.from(c).inflate(R.layout.popup_image_folders, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_main_imageFolders);
        recyclerView.setLayoutManager(new LinearLayoutManager(c));
        adapter = new FolderListAdapter(c, f);
        recyclerView.setAdapter(adapter);

        setContentView(view);// 设置弹出窗体的布局界面
        WindowManager wm = (WindowManager) c.getSystemService(android.content.Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int windowWidth = dm.widthPixels; // 获取屏幕的宽和高
        int windowHeight = dm.heightPixels;

        setWidth(windowWidth);
        // Half the display height, so a 1920 px tall screen gives a 960 px popup.
        setHeight((int) ((windowHeight) * 0.5));
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);  // 设置popWindow弹出窗体外部可触摸
        // Focusable makes the popup take touch and key events while it is shown.
        setFocusable(true); // 设置popWindow弹出窗体可聚焦,拦截事件

        setTouchInterceptor(new PopupDismissTouchListener(this));
    }

    @Override
    public void dismiss() {
        // The window closes first, then the arrow rotates back over 300 ms.
        super.dismiss();
        if (dismissListener != null) {
            DismissListener listener = dismissListener;
            final View v = ((ImageSelectorActivity) listener).folderArrow;
            ViewCompat.animate(v).setDuration(300).rotation(0.0F).start();
        }
    }

    public interface DismissListener {
    }
}
