/*
 * A full-screen pager that previews a list of images and lets the user toggle which ones are
 * selected. Callers hand both lists over through static fields. onCreate takes and clears them,
 * sets up the window, views and listeners, then jumps to the requested page. updateSelectionUi
 * redraws the toggle and the confirm button from selectedImages. finish always returns code 18
 * with isConfirmed.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.Image;
import com.zensatix.headset.ui.view.MyViewPager;

import java.util.ArrayList;

import feedback.ui.ImagePreviewAdapter;
import app.ui.listener.ImagePreviewBackListener;
import app.ui.listener.ImagePreviewCallback;
import app.ui.listener.ImagePreviewCloseListener;
import app.ui.listener.ImagePreviewPageListener;
import app.ui.listener.ImagePreviewSelectListener;
import app.firmware.AccountHelper;

public class ImagePreviewActivity extends androidx.appcompat.app.AppCompatActivity {

  public int maxSelectCount;
  public boolean isSingleSelect;
  /**
   * 12 * 1024 * 1024 = 12,582,912 bytes.
   */
  public final long maxSizeBytes = 12 * 1024 * 1024;
  public boolean isConfirmed = false;
  public boolean barsShown = true;
  public BitmapDrawable selectedIcon;
  public BitmapDrawable unselectedIcon;

  /**
   * Hand-off slots that must be set before launching. onCreate reads and nulls both, so each
   * launch consumes them once.
   */
  public static ArrayList<Image> pendingImages;
  public static ArrayList<Image> pendingSelectedImages;

  public ArrayList<Image> images;
  public ArrayList<Image> selectedImages;

  public MyViewPager viewPager;
  public TextView indicatorText;
  public TextView confirmText;
  public TextView selectText;
  public RelativeLayout topBar;
  public RelativeLayout bottomBar;

  @Override
  public final void finish() {
    Intent intent = new Intent();
    intent.putExtra("is_confirm", isConfirmed);
    // Runs on every exit, including the early one in onCreate, so the caller always gets code 18
    // and an is_confirm value.
    setResult(18, intent);
    super.finish();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      AccountHelper.getInstance().getClass();
      AccountHelper.restore();
    }
    setContentView(R.layout.activity_preview);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      getWindow().setAttributes(lp);
    }
    setStatusBarShown(true);

    // 2) 获取数据
    images = pendingImages;
    pendingImages = null;
    selectedImages = pendingSelectedImages;
    pendingSelectedImages = null;
    // If either list is missing, for example because the statics were not set for this launch, the
    // screen closes at once. The return skips setup that would dereference the lists.
    if (images == null || selectedImages == null) {
      finish();
      return;
    }

    Intent intent = getIntent();
    // A missing count defaults to 0, which updateSelectionUi treats as no limit in the label.
    maxSelectCount = intent.getIntExtra("max_select_count", 0);
    isSingleSelect = intent.getBooleanExtra("is_single", false);

    // 3) 初始化图标
    Resources resources = getResources();
    Bitmap selectedBmp = BitmapFactory.decodeResource(resources, R.mipmap.icon_image_selected);
    selectedIcon = new BitmapDrawable(resources, selectedBmp);
    // Bounds are set explicitly because setCompoundDrawables draws with the drawable's current
    // bounds, which would otherwise be empty.
    selectedIcon.setBounds(0, 0, selectedBmp.getWidth(), selectedBmp.getHeight());

    Bitmap unselectedBmp = BitmapFactory.decodeResource(resources, R.mipmap.icon_image_unselected);
    unselectedIcon = new BitmapDrawable(resources, unselectedBmp);
    unselectedIcon.setBounds(0, 0, unselectedBmp.getWidth(), unselectedBmp.getHeight());

    // 4) 顶部状态栏颜色
    Window window = getWindow();
    // setStatusBarColor only takes effect when this flag is set on the window.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.parseColor("#373c3d"));

    // 5) 初始化view
    viewPager = (MyViewPager) findViewById(R.id.vp_image);
    indicatorText = (TextView) findViewById(R.id.tv_indicator);
    confirmText = (TextView) findViewById(R.id.tv_confirm);
    selectText = (TextView) findViewById(R.id.tv_select);
    topBar = (RelativeLayout) findViewById(R.id.rl_top_bar);
    bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom_bar);

    // 顶部栏留出状态栏高度
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
    // If the system dimen is absent, getIdentifier returns 0 and the margin stays 0. The margin
    // keeps the top bar below the status bar, which the layout-fullscreen flag lets content draw
    // under.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    int statusBarHeight = 0;
    if (resourceId > 0) {
      statusBarHeight = getResources().getDimensionPixelSize(resourceId);
    }
    params.topMargin = statusBarHeight;
    topBar.setLayoutParams(params);

    // 6) 给view添加点击事件
    findViewById(R.id.iv_back).setOnClickListener(new ImagePreviewCloseListener(this));
    confirmText.setOnClickListener(new ImagePreviewBackListener(this));
    selectText.setOnClickListener(new ImagePreviewSelectListener(this));

    ImagePreviewAdapter imagePreviewAdapter = new ImagePreviewAdapter(this, images);
    viewPager.setAdapter(imagePreviewAdapter);
    imagePreviewAdapter.setOnItemClickListener(new ImagePreviewCallback(this));
    viewPager.addOnPageChangeListener(new ImagePreviewPageListener(this));
    // For example, 5 images gives "1/5". images must be non-empty, or images.get(0) below throws.
    indicatorText.setText("1/" + images.size());
    updateSelectionUi(images.get(0));
    // Called after the adapter and page listener are attached, so a jump to a non-zero position is
    // reported to that listener.
    viewPager.setCurrentItem(intent.getIntExtra("position", 0));
  }

  public final void updateSelectionUi(Image image) {
    // contains uses Image.equals, so the toggle state depends on how Image defines equality.
    selectText.setCompoundDrawables(selectedImages.contains(image) ? selectedIcon : unselectedIcon, null, null, null);
    int selectedCount = selectedImages.size();
    if (selectedCount == 0) {
      this.confirmText.setEnabled(false);
      this.confirmText.setText(R.string.confirm);
      return;
    }
    this.confirmText.setEnabled(true);
    if (this.isSingleSelect) {
      this.confirmText.setText(R.string.confirm);
    } else if (this.maxSelectCount > 0) {
      // With 2 selected and a limit of 9, the label is the confirm text followed by "2/9". With no
      // limit it is followed by "2".
      this.confirmText.setText(getString(R.string.confirm) + selectedCount + "/" + this.maxSelectCount);
    } else {
      this.confirmText.setText(getString(R.string.confirm) + selectedCount);
    }
  }

  public final void setStatusBarShown(boolean shown) {
    if (shown) {
      // The shown state keeps the status bar visible while laying content out beneath it. The
      // hidden state adds FULLSCREEN, which hides the bar as well.
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    } else {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
  }
}
