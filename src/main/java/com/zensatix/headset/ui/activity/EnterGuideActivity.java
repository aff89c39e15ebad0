/*
 * Picks the product name and picture for SessionManager.deviceType when the layout loads. It
 * disables both back routes, leaving the guide button as the way out. On click, the type kept in
 * guideType decides which first-time flag is set to false, both in SessionManager and in SpUtils
 * storage, before GuideActivity starts.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import session.SessionManager;
import app.firmware.SpUtils;

/**
 * Intro shown before the guide for SessionManager.deviceType. The button marks that type's
 * guide as seen and opens GuideActivity.
 */
public class EnterGuideActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.bt_enter_guide)
    Button btEnterGuide;

    /**
     * Copied from SessionManager.deviceType when the layout loads and read again in onClick, so a
     * later change to deviceType does not change which flag is cleared.
     */
    public int guideType;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_enter_guide;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void onLayoutLoaded() {
        guideType = SessionManager.deviceType;
        // Type 3 and any value outside 0 to 9 have no case, so the name and icon stay as the
        // layout defines them.
        switch (guideType) {
            case 0:
                tvName.setText(getString(R.string.t1_firefly));
                ivIcon.setImageResource(R.mipmap.img_enter_guide);
                break;
            case 1:
                tvName.setText(getString(R.string.s10));
                ivIcon.setImageResource(R.mipmap.img_enter_guide);
                break;
            case 2:
                tvName.setText(getString(R.string.f20_pro));
                ivIcon.setImageResource(R.mipmap.icon_f20pro_succeed);
                break;
            case 4:
                tvName.setText(getString(R.string.holo_10));
                ivIcon.setImageResource(R.mipmap.icon_sound);
                break;
            case 5:
                tvName.setText(getString(R.string.holo_20));
                ivIcon.setImageResource(R.mipmap.icon_device_type_halo20);
                break;
            case 6:
                tvName.setText(getString(R.string.pl_10));
                ivIcon.setImageResource(R.mipmap.pic_pl10);
                break;
            case 7:
                tvName.setText(getString(R.string.aqua_10));
                ivIcon.setImageResource(R.mipmap.icon_aqua10_connect_success);
                break;
            case 8:
                tvName.setText(getString(R.string.oe_10));
                ivIcon.setImageResource(R.mipmap.icon_oe10_connect_success);
                break;
            case 9:
                tvName.setText(getString(R.string.pl_20));
                ivIcon.setImageResource(R.mipmap.icon_pl20_connect_success);
                break;
        }
    }

    @Override
    public final void onDataReady() {
        btEnterGuide.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        // With the back arrow hidden and onBackPressed below left empty, neither the on-screen
        // arrow nor the back key leaves this screen.
        ivBack.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_enter_guide) {
            // Each known type clears its own flag in memory and saves false under its matching
            // key. A type with no branch, such as 3, still opens the guide without clearing
            // anything.
            if (guideType == 0) {
                SessionManager.firstT1Guide = false;
                SpUtils.put(AppApplication.instance, "first_t1_guide", false);
            } else if (guideType == 1) {
                SessionManager.firstS10Guide = false;
                SpUtils.put(AppApplication.instance, "first_s10_guide", false);
            } else if (guideType == 2) {
                SessionManager.firstProGuide = false;
                SpUtils.put(AppApplication.instance, "first_pro_guide", false);
            } else if (guideType == 4) {
                SessionManager.firstHolo10Guide = false;
                SpUtils.put(AppApplication.instance, "first_hol0_10_guide", false);
            } else if (guideType == 5) {
                SessionManager.firstHolo20Guide = false;
                SpUtils.put(AppApplication.instance, "first_hol0_20_guide", false);
            } else if (guideType == 6) {
                SessionManager.firstPl10Guide = false;
                SpUtils.put(AppApplication.instance, "first_pl_10_guide", false);
            } else if (guideType == 7) {
                SessionManager.firstAqua10Guide = false;
                SpUtils.put(AppApplication.instance, "first_aqua_10_guide", false);
            } else if (guideType == 8) {
                SessionManager.firstOe10Guide = false;
                SpUtils.put(AppApplication.instance, "first_oe_10_guide", false);
            } else if (guideType == 9) {
                SessionManager.firstPl20Guide = false;
                SpUtils.put(AppApplication.instance, "first_pl_20_guide", false);
            }
            // Passes isFromSetting as false, then finishes, so this intro screen is closed once
            // the guide starts.
            startActivity(new Intent(baseActivity, GuideActivity.class).putExtra("isFromSetting", false));
            finish();
        }
    }
}
