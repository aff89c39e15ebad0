package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.activity.AdSplashActivity;
import com.zensatix.headset.ui.activity.Aqua10SetActivity;
import com.zensatix.headset.ui.activity.DeviceOtaAcitivity;
import com.zensatix.headset.ui.activity.GuideActivity;
import com.zensatix.headset.ui.activity.Halo20SoundSetActivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;
import com.zensatix.headset.ui.activity.OE10SetActivity;
import com.zensatix.headset.ui.activity.Oe10OtaAcitivity;
import com.zensatix.headset.ui.activity.PL10SetActivity;
import com.zensatix.headset.ui.activity.PL20SetActivity;
import com.zensatix.headset.ui.activity.SoundSetActivity;
import com.zensatix.headset.ui.activity.WebviewActivity;
import com.zensatix.headset.ui.fragment.AllMuiscListFragment;
import com.zensatix.headset.ui.fragment.SleepFragment;
import com.zensatix.headset.ui.view.CirclePlayProgressView;

import app.util4.ClickUtil;
import session.SessionManager;
import ota.OtaClient;
import app.util.RxUtils;
import app.firmware.MusicPlayTimer;
import app.firmware.OtaUpgradeManager;
import app.firmware.ToastUtils;
import app.firmware.UpgradeManager;

public final class IdClickListener implements View.OnClickListener {
    public final int clickId;
    public final Object target;

    public IdClickListener(int clickId, Object target) {
        this.clickId = clickId;
        this.target = target;
    }

    // clickId selects the action; the type of target depends on it.
    @Override
    public final void onClick(View v) {
        switch (clickId) {
            // Back is ignored when ClickUtil.isFastClick reports a rapid repeat.
            case 0: BaseActivity backActivity = (BaseActivity)target; if (!ClickUtil.isFastClick())backActivity.onBackPressed(); break;
            case 1: AdSplashActivity splashActivity = (AdSplashActivity)target;
                splashActivity.navigateHomeIfPermitted();
                break;
            case 2:
                // Any running OTA client is stopped before the screen closes, so the upgrade does
                // not continue unattended.
                DeviceOtaAcitivity otaActivity = (DeviceOtaAcitivity)target;
                OtaClient otaClient = UpgradeManager.getInstance().otaClient;
                if (otaClient != null)
                    otaClient.stop();
                otaActivity.finish();
                break;
            case 3: GuideActivity guideActivity = (GuideActivity)target;
                int guideState = GuideActivity.NONE;
                if (!ClickUtil.isFastClick()) {
                    // Picks the settings screen from SessionManager.deviceType: for example, 8
                    // opens OE10SetActivity and 0, 1 or 2 open HeadsetSetActivity. An unmatched
                    // type such as 3 starts nothing, yet the guide still finishes below.
                    switch (SessionManager.deviceType) {
                        case 4: guideActivity.startActivity(new Intent(guideActivity, SoundSetActivity.class)); break;
                        case 8: guideActivity.startActivity(new Intent(guideActivity, OE10SetActivity.class)); break;
                        case 6: guideActivity.startActivity(new Intent(guideActivity, PL10SetActivity.class)); break;
                        case 9: guideActivity.startActivity(new Intent(guideActivity, PL20SetActivity.class)); break;
                        case 5: guideActivity.startActivity(new Intent(guideActivity, Halo20SoundSetActivity.class)); break;
                        case 7: guideActivity.startActivity(new Intent(guideActivity, Aqua10SetActivity.class)); break;
                        case 0: case 2: case 1: guideActivity.startActivity(new Intent(guideActivity, HeadsetSetActivity.class)); break;
                    }

                    guideActivity.finish();
                }
                break;
            case 4: Oe10OtaAcitivity oe10Activity = (Oe10OtaAcitivity)target;
                // While a reconnect is pending the screen stays open and only a toast is shown.
                if (OtaUpgradeManager.getInstance().isReconnectPending)
                    ToastUtils.showToastRes(R.string.is_upgrading_hint);
                else {
                    oe10Activity.finish();
                }
                break;
            case 5:
                WebviewActivity webviewActivity = (WebviewActivity)target;
                int webviewFlag = WebviewActivity.DEFAULT_FLAG;
                // Steps back through the web view's history first; only when none is left does the
                // activity itself go back.
                if (!ClickUtil.isFastClick())
                if (webviewActivity.webView.canGoBack())
                    webviewActivity.webView.goBack();
                else
                    webviewActivity.onBackPressed();
                break;
            case 6: AllMuiscListFragment listFragment = (AllMuiscListFragment) target;
                int listFlag = AllMuiscListFragment.INITIAL_FLAG;
                // Passes the string resource id, not the URL, under "url_res_id"; WebviewActivity
                // resolves it.
                Intent declareIntent = new Intent(listFragment.hostActivity, WebviewActivity.class);
                declareIntent.putExtra("url_res_id", R.string.copyright_declare_url);
                listFragment.startActivity(declareIntent);
                break;
            default:
                CirclePlayProgressView playView = (CirclePlayProgressView) target;
                // `^= true` flips the flag and yields the new value: a view that was paused
                // becomes playing and shows the pause icon.
                if (playView.playing ^= true)
                    playView.imageView.setImageDrawable(playView.pauseIcon);
                else
                    playView.imageView.setImageDrawable(playView.playIcon);
                CirclePlayProgressView.PlayStateChangeListener listener = playView.playStateListener;
                if (listener != null) {
                    boolean playing = playView.playing;
                    // The listener must be a DispatchListener whose target is a SleepFragment;
                    // any other type throws.
                    SleepFragment sleepFragment = (SleepFragment) ((DispatchListener) listener).target;
                    // The cache key is the music id followed by its file type. If the file is
                    // cached, play or pause follows the new state. Otherwise setPlay(!playing)
                    // reverts the toggle, so a view flipped to playing goes back to paused, and a
                    // toast reports the missing file.
                    if (sleepFragment.currentMusic != null && RxUtils.isFileExistsInCache(sleepFragment.currentMusic.getId() + sleepFragment.currentMusic.getFileType()))
                        if (playing)
                            MusicPlayTimer.getInstance().playMusic(sleepFragment.currentMusic, true);
                        else
                            MusicPlayTimer.getInstance().pausePlayback(true);
                    else {
                        playView.setPlay(!playing);
                        ToastUtils.showToastRes(R.string.file_not_exist_hint);
                    }
                }
                break;
        }
    }
}
