/*
 * Routes UI callbacks from several screens through one class: each instance pairs a kind number
 * with the screen, dialog, fragment or view model it acts on, and each interface method casts that
 * payload and works on it. The handlers refresh a page model, mark the chosen sound, switch the
 * server environment and relaunch, fill confirmation dialogs, open articles, forward delete taps
 * from a reply dialog, and route device-list taps to settings screens or location-permission
 * requests. State lives in the payload and in SessionManager, AppComponent and preferences, never
 * in this class.
 */
package app.activity.compat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.bean.HeadsetConnectStatus;
import com.zensatix.headset.bean.IntentBean;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.bean.SoundBean;
import com.zensatix.headset.ui.activity.AccountLogoutActivity;
import com.zensatix.headset.ui.activity.Aqua10SetActivity;
import com.zensatix.headset.ui.activity.DeveloperOptionActivity;
import com.zensatix.headset.ui.activity.DeviceUpgradeActivity;
import com.zensatix.headset.ui.activity.DialogOrSnackbarClickListener;
import com.zensatix.headset.ui.activity.Halo20SoundSetActivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;
import com.zensatix.headset.ui.activity.HeadsetSoundEffectSetActivity;
import com.zensatix.headset.ui.activity.LauncherActivity;
import com.zensatix.headset.ui.activity.MainActivity;
import com.zensatix.headset.ui.activity.OE10SetActivity;
import com.zensatix.headset.ui.activity.PL10SetActivity;
import com.zensatix.headset.ui.activity.PL20SetActivity;
import com.zensatix.headset.ui.activity.ResetPasswordActivity;
import com.zensatix.headset.ui.activity.SetCustomKeyActivity;
import com.zensatix.headset.ui.activity.SoundSetActivity;
import com.zensatix.headset.ui.activity.WebviewActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailActivity;
import com.zensatix.headset.ui.adapter.FindNewsListAdapter;
import com.zensatix.headset.ui.fragment.FindNewsListFragment;
import com.zensatix.headset.ui.fragment.HeadsetTypeFragment;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.zensatix.headset.ui.fragment.SoundTypeFragment;

import java.util.ArrayList;

import app.util4.ClickUtil;
import session.SessionManager;
import app.callbacks.BaseDialogFragment;
import app.callbacks.MultiClickListener;
import app.callbacks.PageViewModel;
import app.protocol.core.GaiaPacket;
import environment.AppComponent;
import app.ui.listener.DialogDismissDispatcher;
import app.ui.PickerDialog;
import app.ui.FeedbackReplyDialog;
import app.ui.ViewHolder;
import app.ui.listener2.HeadsetTypeListener;
import app.ui.listener2.SoundTypeListener;
import androidx.core.content.ContextCompat;
import io.reactivex.functions.Consumer;
import ui.listener.ViewClickListener;
import app.firmware.PermissionUtils;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;

import app.listener.ActivityResultHandler;
/**
 * Shared callback implementation for several screens; {@code kind} selects which target
 * {@code payload} is and how each callback is handled.
 */
public final class CallbackDispatcher implements Consumer, PickerDialog.ResultCallback,
        ActivityResultHandler, ViewClickListener, BaseQuickAdapter.OnItemChildClickListener,
        FindNewsListAdapter.OnArticleClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Picks the payload type per callback: accept 1, 5, else SetCustomKeyActivity; onResult 4,
     * else FeedbackDetailActivity; onResult(holder, dialog) 2, else ResetPasswordActivity; onItemClick 12, 13,
     * else SoundTypeFragment. The other callbacks ignore kind. A kind with no case falls into that
     * callback's default cast, and a mismatched payload throws ClassCastException.
     */
    public final int kind;
    /**
     * The target object is fixed at construction, and its required type depends on both kind and
     * the callback invoked.
     */
    public final Object payload;

    public CallbackDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 1: {
                PageViewModel viewModel = (PageViewModel) this.payload;
                // Items are synced and the view state rebuilt before refreshState reports
                // LoadFinishSuccess, so the success state is set only after both updates.
                viewModel.syncItems();
                viewModel.updateViewState();
                viewModel.refreshState.setValue(PageViewModel.RefreshState.LoadFinishSuccess);
                return;
            }
            case 5: {
                HeadsetSoundEffectSetActivity activity = (HeadsetSoundEffectSetActivity) this.payload;
                // The emitted value is the sound type to select. Every SoundBean whose type equals
                // it is marked selected and all others are cleared, so more than one entry ends up
                // selected if types repeat.
                String soundType = (String) value;
                for (SoundBean soundBean : (ArrayList<SoundBean>) activity.soundList) {
                    if (soundBean.getSoundType().equals(soundType)) {
                        soundBean.setSelect(true);
                    } else {
                        soundBean.setSelect(false);
                    }
                }
                // A single full refresh after the loop redraws every row whose selection changed.
                activity.adapter.notifyDataSetChanged();
                return;
            }
            // Any other kind treats the payload as SetCustomKeyActivity and stores the emitted
            // value as its latest connection status.
            default:
                ((SetCustomKeyActivity) this.payload).connectStatus = (HeadsetConnectStatus) value;
                return;
        }
    }

    @Override
    public final void onResult(Object value) {
        switch (this.kind) {
            case 4: {
                DeveloperOptionActivity activity = (DeveloperOptionActivity) this.payload;
                // The value is the id of the view chosen in the environment dialog. Each branch
                // maps an id to an environment name and a region flag, and saveRegion persists the
                // flag. For example, txt_develop_india sets the region flag to false, saves it,
                // then selects "dev".
                int id = (Integer) value;
                if (id == R.id.txt_test_china) {
                    AppComponent.getInstance().setEnvironment("test");
                    SessionManager.setChinaRegion(true);
                    SessionManager.saveRegion();
                    ToastUtils.showToastText("\u5df2\u5207\u6362\u5230\u6d4b\u8bd5\u73af\u5883\uff08\u4e2d\u56fd\uff09");
                } else if (id == R.id.txt_test_india) {
                    AppComponent.getInstance().setEnvironment("test");
                    SessionManager.setChinaRegion(false);
                    SessionManager.saveRegion();
                    ToastUtils.showToastText("\u5df2\u5207\u6362\u5230\u6d4b\u8bd5\u73af\u5883\uff08\u7f8e\u56fd\uff09");
                } else if (id == R.id.txt_test_production_china) {
                    AppComponent.getInstance().setEnvironment("pro_test");
                    SessionManager.setChinaRegion(true);
                    SessionManager.saveRegion();
                    ToastUtils.showToastText("\u5df2\u5207\u6362\u5230\u6d4b\u8bd5\u751f\u4ea7\u73af\u5883\uff08\u4e2d\u56fd\uff09");
                } else if (id == R.id.txt_test_production_india) {
                    AppComponent.getInstance().setEnvironment("pro_test");
                    SessionManager.setChinaRegion(false);
                    SessionManager.saveRegion();
                    ToastUtils.showToastText("\u5df2\u5207\u6362\u5230\u6d4b\u8bd5\u751f\u4ea7\u73af\u5883\uff08\u7f8e\u56fd\uff09");
                } else if (id == R.id.txt_production) {
                    SessionManager.setChinaRegion(true);
                    SessionManager.saveRegion();
                    AppComponent.getInstance().setEnvironment("pro");
                    ToastUtils.showToastText("\u5df2\u5207\u6362\u5230\u751f\u4ea7\u73af\u5883\uff08\u6b63\u5f0f\uff09");
                } else if (id == R.id.txt_develop_china) {
                    SessionManager.setChinaRegion(true);
                    SessionManager.saveRegion();
                    AppComponent.getInstance().setEnvironment("dev");
                    ToastUtils.showToastText("\u5df2\u5207\u6362\u5230\u5f00\u53d1\u73af\u5883\uff08\u4e2d\u56fd\uff09");
                } else if (id == R.id.txt_develop_india) {
                    SessionManager.setChinaRegion(false);
                    SessionManager.saveRegion();
                    AppComponent.getInstance().setEnvironment("dev");
                    ToastUtils.showToastText("\u5df2\u5207\u6362\u5230\u5f00\u53d1\u73af\u5883\uff08\u7f8e\u56fd\uff09");
                }
                // The dialog is closed for every id, including cancel and any id that matches no
                // branch above.
                Dialog dialog = activity.serverEnvironmentDialog;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Any choice other than cancel restarts the app from the launcher
                if (id != R.id.txt_cancel) {
                    // The session is cleared and AppComponent's client reference is set to null
                    // before the task is finished, so the launcher starts without either.
                    SessionManager.clearSession();
                    AppComponent appComponent = AppComponent.getInstance();
                    if (appComponent.client != null) {
                        appComponent.client = null;
                    }
                    // finishAffinity closes this activity and the activities below it in the same
                    // task, then LauncherActivity is started fresh.
                    activity.finishAffinity();
                    activity.startActivity(new Intent(activity, LauncherActivity.class));
                }
                return;
            }
            // Other kinds hand the value, which must be an IntentBean, to
            // FeedbackDetailActivity.handleItemIntent.
            default:
                ((FeedbackDetailActivity) this.payload).handleItemIntent((IntentBean) value);
                return;
        }
    }

    @Override
    public final void onClick2(View view) {
        ((SoundSetActivity) this.payload).adjustStatusBarGuide(view);
    }

    /**
     * Called with the dialog's view holder so the shared confirm layout can be filled: title,
     * description and button listeners.
     */
    @Override
    public final void onResult(ViewHolder holder, BaseDialogFragment dialog) {
        switch (this.kind) {
            // Shows the account-logout title and description. Confirm goes to
            // DialogOrSnackbarClickListener with the activity and dialog; cancel goes to a
            // listener built on the dialog.
            case 2: {
                Context context = (AccountLogoutActivity) this.payload;
                holder.setText2(R.id.tv_title, context.getString(R.string.account_logout));
                holder.setText2(R.id.tv_desc, context.getString(R.string.account_logout_desc));
                holder.setOnClick(R.id.bt_comfirm, new DialogOrSnackbarClickListener(0, context, dialog));
                holder.setOnClick(R.id.bt_cancel, new DialogDismissDispatcher(dialog, 0));
                return;
            }
            // Other kinds reuse the same layout for the reset-password success message; only the
            // confirm button gets a listener here, and no cancel listener is set.
            default: {
                Context context = (ResetPasswordActivity) this.payload;
                holder.setText2(R.id.tv_title, context.getString(R.string.set_repair_password));
                holder.setText2(R.id.tv_desc, context.getString(R.string.set_repair_password_success));
                holder.setOnClick(R.id.bt_comfirm, new MultiClickListener(3, context));
                return;
            }
        }
    }

    @Override
    public final void onArticleClick(ArticleInfo articleInfo) {
        Fragment fragment = (FindNewsListFragment) this.payload;
        // Taps that ClickUtil flags as too fast are dropped; otherwise the article goes to
        // WebviewActivity under the ARTICLE_INFO extra. Casting getActivity() to MainActivity
        // requires the fragment to be hosted there.
        if (!ClickUtil.isFastClick()) {
            Intent intent = new Intent((MainActivity) fragment.getActivity(), WebviewActivity.class);
            intent.putExtra("ARTICLE_INFO", articleInfo);
            fragment.startActivity(intent);
        }
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        FeedbackReplyDialog dialog = (FeedbackReplyDialog) this.payload;
        // Only taps on img_delete outside the fast-click window are forwarded. The IntentBean
        // carries the view id and the adapter position, so the receiver can tell which row was
        // tapped.
        if (!ClickUtil.isFastClick() && view.getId() == R.id.img_delete) {
            IntentBean intentBean = new IntentBean();
            intentBean.setId(view.getId());
            intentBean.setPosition(position);
            ActivityResultHandler activityResultHandler = dialog.intentListener;
            // Nothing happens when the dialog has no intent listener set.
            if (activityResultHandler != null) {
                activityResultHandler.onResult(intentBean);
            }
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (this.kind) {
            case 12: {
                HeadsetTypeFragment fragment = (HeadsetTypeFragment) this.payload;
                // The tapped position is stored as the headset type before the permission check,
                // so both jumpByType and the HeadsetTypeListener path can read it.
                fragment.headsetType = position;
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) when fine location is already
                // held. Otherwise both coarse and fine location are requested, with the tip and
                // rationale strings.
                if (ContextCompat.checkSelfPermission(fragment.hostActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    fragment.jumpByType();
                } else {
                    PermissionUtils.requestPermissions(fragment.getActivity(), fragment.getString(R.string.fine_location_tip),
                            fragment.getString(R.string.fine_location_permissions), new HeadsetTypeListener(fragment),
                            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
                }
                return;
            }
            case 13: {
                MyDeviceFragment fragment = (MyDeviceFragment) this.payload;
                if (!ClickUtil.isFastClick()) {
                    // The tapped row's device and its category id are saved on the fragment. A
                    // category that matches neither id below leads to no action.
                    fragment.selectedDevice = (MyDeviceBean) fragment.deviceList.get(position);
                    fragment.categoryId = fragment.selectedDevice.getProductCategoryId();
                    if ("1324167042596237313".equals(fragment.categoryId)) {
                        fragment.productId = fragment.selectedDevice.getProductTypeId();
                        // For a connected device, the name is stored in SessionManager and in
                        // preferences under device_name, and the product type id then picks the
                        // settings screen. A disconnected device opens the connection page if fine
                        // location is granted, and asks for it otherwise.
                        if (fragment.selectedDevice.getIsConnected()) {
                            String deviceName = fragment.selectedDevice.getDeviceName();
                            SessionManager.deviceName = deviceName;
                            SpUtils.putString(AppApplication.instance, "device_name", deviceName);
                            String productTypeId = fragment.productId;
                            // Three product ids lead to HeadsetSetActivity, three others each have
                            // their own screen, and any other id opens nothing. For example,
                            // "1560525723196747776" matches none of the three excluded ids, skips
                            // the first comparison and opens OE10SetActivity.
                            if (!"1390141292353269760".equals(productTypeId) && !"1390472666352275456".equals(productTypeId)
                                    && !"1390472718630080512".equals(productTypeId)) {
                                if ("1526010940087103488".equals(productTypeId)) {
                                    fragment.startActivity(new Intent(fragment.hostActivity, PL10SetActivity.class));
                                } else if ("1560525723196747776".equals(productTypeId)) {
                                    fragment.startActivity(new Intent(fragment.hostActivity, OE10SetActivity.class));
                                } else if ("1526010940087103489".equals(productTypeId)) {
                                    fragment.startActivity(new Intent(fragment.hostActivity, PL20SetActivity.class));
                                }
                            } else {
                                // The cached earbud upgrade info is dropped, so the settings screen
                                // checks again.
                                DeviceUpgradeActivity.earbudVersionInfo = null;
                                fragment.startActivity(new Intent(fragment.hostActivity, HeadsetSetActivity.class));
                            }
                        } else if (ContextCompat.checkSelfPermission(fragment.hostActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            fragment.openConnectionPage();
                        } else {
                            fragment.requestLocationPermission();
                        }
                    } else if ("1458011059116863488".equals(fragment.categoryId)) {
                        fragment.productId = fragment.selectedDevice.getProductTypeId();
                        if (fragment.selectedDevice.getIsConnected()) {
                            String deviceName = fragment.selectedDevice.getDeviceName();
                            SessionManager.deviceName = deviceName;
                            SpUtils.putString(AppApplication.instance, "device_name", deviceName);
                            if ("1458011186070056960".equals(fragment.productId)) {
                                fragment.startActivity(new Intent(fragment.hostActivity, SoundSetActivity.class));
                            } else if ("1508984569319202816".equals(fragment.productId)) {
                                fragment.startActivity(new Intent(fragment.hostActivity, Halo20SoundSetActivity.class));
                            } else if ("1517332204043141120".equals(fragment.productId)) {
                                fragment.startActivity(new Intent(fragment.hostActivity, Aqua10SetActivity.class));
                            }
                        } else if (ContextCompat.checkSelfPermission(fragment.hostActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            fragment.openSoundPage();
                        } else {
                            fragment.requestLocationPermission();
                        }
                    }
                }
                return;
            }
            default: {
                // Follows the kind 12 flow for SoundTypeFragment: it stores the position as
                // selectedType and opens the sound connection once location is granted.
                SoundTypeFragment fragment = (SoundTypeFragment) this.payload;
                fragment.selectedType = position;
                if (ContextCompat.checkSelfPermission(fragment.hostActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    fragment.openSoundConnection();
                } else {
                    PermissionUtils.requestPermissions(fragment.getActivity(), fragment.getString(R.string.fine_location_tip),
                            fragment.getString(R.string.fine_location_permissions), new SoundTypeListener(fragment),
                            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
                }
                return;
            }
        }
    }
}
