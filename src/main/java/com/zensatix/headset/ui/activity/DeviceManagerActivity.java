/*
 * Headset settings screen that shows the firmware version, an OTA row with a "new" tag, and links
 * to feedback, the serial number and the guide. init fetches the command sender, onDataReady
 * registers a DeviceManagerVersionColorListener on it, and onDestroy unregisters it.
 * onLayoutLoaded hands callbacks to DeviceUpgradeActivity.checkEarbudVersion and then shows either
 * one shared version or a label for each side. Coming back from the OTA screen with RESULT_OK
 * reruns onLayoutLoaded.
 */
package com.zensatix.headset.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import app.util4.ClickUtil;
import session.SessionManager;
import command.CommandSender2;
import gaia.client.GaiaClientService;
import app.firmware.ToastUtils;
import app.firmware.UpgradeChecker;

public class DeviceManagerActivity extends BaseActivity {

    @BindView(R.id.cl_ota)
    ConstraintLayout clOTA;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.newTag)
    TextView newTag;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_left_version)
    TextView tvLeftVersion;
    @BindView(R.id.tv_right_version)
    TextView tvRightVersion;

    public DeviceManagerVersionColorListener notifyListener;
    public CommandSender2 headsetManager;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_device_manager;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        tvTitle.setText(R.string.setting);

    }

    @Override
    public final void init() {
        headsetManager = GaiaClientService.getQtilRouter().getCommandSender();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12 is the request code used when openOtaOrToast starts the OTA screen, so a successful
        // OTA return refreshes the version display.
        if (12 == requestCode && resultCode == Activity.RESULT_OK) {
            onLayoutLoaded();
        }
    }

    @Override
    public final void onDataReady() {
        notifyListener = new DeviceManagerVersionColorListener(this);
        headsetManager.registerNotifyListener(notifyListener);
    }

    @Override
    public final void onDestroy() {
        headsetManager.unRegisterNotifyListener(notifyListener);
        super.onDestroy();
    }

    @OnClick({R.id.cl_ota, R.id.iv_back, R.id.siv_help, R.id.siv_sn, R.id.siv_guide, R.id.siv_common})
    public void onViewClicked(View view) {
        // This check sits on top of the debouncing listener in the binding, so rapid repeated taps
        // are ignored here as well.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_ota:
                // The version check is only started once the earbud firmware version is known;
                // otherwise the user just gets a toast.
                if (DeviceUpgradeActivity.earbudVersion != null) {
                    // Passes openOtaOrToast and updateNewTag as the two callbacks; which of them
                    // runs is decided inside checkEarbudVersion.
                    DeviceUpgradeActivity.checkEarbudVersion(this::openOtaOrToast,this::updateNewTag,this);
                } else {
                    ToastUtils.showToastText(getString(R.string.the_headset_firmware_version_is_not_obtained));
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.siv_help://使用帮助
                Intent intent = new Intent(baseActivity, FeedBackCommitActivity.class);
                // Device type 0 and 2 each pick a series string; any other value starts
                // FeedBackCommitActivity with no "series" extra.
                int loginType = SessionManager.deviceType;
                if (loginType == 0) {
                    intent.putExtra("series",getString(R.string.t1_firefly));
                } else if (loginType == 2) {
                    intent.putExtra("series",getString(R.string.f20_pro));
                }
                startActivity(intent);
                break;
            case R.id.siv_sn://设备sn码
                startActivity(new Intent(baseActivity, DeviceSnActivity.class));
                break;
            case R.id.siv_guide://使用指南
                startActivity(new Intent(baseActivity, GuideActivity.class));
                break;
            // The common-settings entry is bound for clicks but does nothing.
            case R.id.siv_common://通用设置
                break;
        }
    }

    /**
     * When an upgrade exists, it shows the tag and opens the OTA screen with request code 12;
     * otherwise it hides the tag and shows a toast saying the version is already the latest.
     */
    private void openOtaOrToast() {
        if (UpgradeChecker.hasDeviceUpgrade()) {
            newTag.setVisibility(View.VISIBLE);
            Intent intent = new Intent(baseActivity, DeviceOtaAcitivity.class);
            startActivityForResult(intent, 12);
        } else {
            newTag.setVisibility(View.GONE);
            ToastUtils.showToastText(getString(R.string.is_the_latest_version));
        }
    }

    /**
     * Syncs the "new" tag with UpgradeChecker.hasDeviceUpgrade without leaving the screen.
     */
    private void updateNewTag(){
        if (UpgradeChecker.hasDeviceUpgrade()) {
            newTag.setVisibility(View.VISIBLE);
        } else {
            newTag.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLayoutLoaded() {
        String productVersion = DeviceUpgradeActivity.earbudVersion;
        if (productVersion != null) {
            // On this path the callbacks are updateNewTag and updateDFUUI, so loading the layout
            // never opens the OTA screen.
            DeviceUpgradeActivity.checkEarbudVersion(this::updateNewTag,this::updateDFUUI,this);
        } else {
            ToastUtils.showToastText(getString(R.string.the_headset_firmware_version_is_not_obtained));
        }

        String lType = DeviceUpgradeActivity.aquaProductType;
        String rType = DeviceUpgradeActivity.holoProductType;

        // If either product type is still null, none of the version views are changed.
        if (lType != null && rType != null) {
            // Matching types show earbudVersion once; differing types switch to per-side labels
            // coloured color_6d6d6d for a connected side and color_d5d5d5 otherwise.
            if (lType.equals(rType)) {
                tvVersion.setVisibility(View.VISIBLE);
                tvLeftVersion.setVisibility(View.GONE);
                tvRightVersion.setVisibility(View.GONE);

                tvVersion.setText(DeviceUpgradeActivity.earbudVersion);
            } else {
                tvLeftVersion.setTextColor(HeadsetSetActivity.leftConnected ? getResources().getColor(R.color.color_6d6d6d)
                        : getResources().getColor(R.color.color_d5d5d5));

                tvRightVersion.setTextColor(HeadsetSetActivity.rightConnected ? getResources().getColor(R.color.color_6d6d6d)
                        : getResources().getColor(R.color.color_d5d5d5));

                tvVersion.setVisibility(View.GONE);
                tvLeftVersion.setVisibility(View.VISIBLE);
                tvRightVersion.setVisibility(View.VISIBLE);

                // The per-side labels are formatted from the product type strings, not from
                // earbudVersion.
                tvLeftVersion.setText(getString(R.string.left_version, lType));
                tvRightVersion.setText(getString(R.string.right_version, rType));

            }
        }

    }

    /**
     * Shows the OTA row only while HeadsetSetActivity.isNeedDfu is set; clOTA becomes null after
     * the binding's unbind, so a late callback then does nothing.
     */
    private void updateDFUUI(){
        if (clOTA != null){
            if (HeadsetSetActivity.isNeedDfu){
                // The visibility checks only skip redundant setVisibility calls; the end state is
                // the same without them.
                if(clOTA.getVisibility() ==  View.GONE){
                    clOTA.setVisibility(View.VISIBLE);
                }
            }else{
                if(clOTA.getVisibility() == View.VISIBLE){
                    clOTA.setVisibility(View.GONE);
                }
            }
        }
    }
}
