/*
 * Shows the screen for when no device is found. A fixed layout is used, and initData sets the
 * title text and gives the back view a cancel icon, using the ivBack and tvTitle fields filled in
 * by the generated view binding.
 */
package com.zensatix.headset.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

public class FindNoDeviceActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_find_no_device;
    }

    @Override
    public final void initData() {
        // The fields are read here, so the binding must already have filled them.
        this.tvTitle.setText(getString(R.string.find_no_device_title));
        this.ivBack.setImageResource(R.mipmap.icon_cancel);
    }
}
