/*
 * Drives playback on the connected headset and mirrors it on a MusicPlayView. onLayoutLoaded reads
 * the play status and volume from the starting intent and sets the widget to match. The play,
 * pause, stop and resume methods each send a two-byte command with code 8. Pause and stop also
 * record the new status and hand status and volume back to the caller as result 3005. As in the
 * other sound screens, init gets the CommandSender and a connection listener, onDataReady
 * registers a notify listener, and a disconnect finishes the screen.
 */
package com.zensatix.headset.ui.activity;

import android.animation.Animator;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import app.transport.ConnectionError;
import app.transport.ConnectionState;
import command.CommandSender;
import listener.ConnectionListener;
import gaia.client.GaiaClientService;
import com.zensatix.headset.ui.view.MusicPlayView;

import app.ui.listener.SoundPlayPacketListener;
import app.firmware.ToastUtils;

public class SoundPlayActivity extends BaseActivity implements MusicPlayView.PlayEventListener {
    public CommandSender device;

    @BindView(R.id.music_play_widget)
    MusicPlayView musicPlayWidget;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    public SoundPlayPacketListener notifyListener;
    /**
     * The volume received in the intent, default 0; no code here changes it, and sendResult
     * returns it as it came in.
     */
    public int volume;

    /**
     * 1 from the default, 2 after pausePlayback, 3 after stopPlayback; restorePlayerState reads
     * it.
     */
    public int playStatus;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sound_play;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.play_control));
        musicPlayWidget.setOnPlayEventChangeListener(this);

    }

    public final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public final void onConnectionStateChanged(ConnectionState connectState) {
            if (connectState == ConnectionState.DISCONNECTED) {
                finish();
                ToastUtils.showToastRes(R.string.device_not_connect);
            }
        }

        @Override
        public final void onConnectionError(ConnectionError cause) {

        }
    };


    @Override
    public final void init() {
        device = GaiaClientService.getQtilManager().getCommandSender();
        GaiaClientService.getPublicationManager().addConnectionListener(connectionListener);
    }

    @Override
    public final void onDataReady() {
        notifyListener = new SoundPlayPacketListener(this);
        device.registerNotifyListener(notifyListener);
    }

    @Override
    public final void onDestroy() {
        // Clearing the widget's listener field stops the widget from calling back into this
        // finished activity.
        musicPlayWidget.playEventListener = null;
        device.unRegisterNotifyListener(notifyListener);
        GaiaClientService.getPublicationManager().removeConnectionListener(connectionListener);
        super.onDestroy();
    }

    @Override
    public final void onLayoutLoaded() {

        //获取存入的播放状态
        Intent info = getIntent();
        // A missing extra gives status 1 and volume 0.
        playStatus = info.getIntExtra("play_status", 1);
        volume = info.getIntExtra("volume", 0);

        // Source mode and SPP flag are read but not used
        info.getIntExtra("audio_souce_mode", 0);
        info.getBooleanExtra("is_spp_connect", false);

        restorePlayerState();
    }

    public final void startPlayback() {
        // If the widget has an animator, it is ended first and the widget restarted with true; the
        // command {1, 1} goes out in either case, but playStatus and the result stay as they were.
        Animator animator = musicPlayWidget.phonographAnimator;
        if (animator != null) {
            animator.end();
            musicPlayWidget.startPlayback(true);
        }
        device.sendCommand(new byte[]{1, 1}, 8);

    }

    /**
     * 暂停播放
     */
    public final void pausePlayback() {
        // Calls the widget's startPlayback(true), sends {0, 1}, then stores status 2 before
        // publishing it through sendResult.
        musicPlayWidget.startPlayback(true);
        device.sendCommand(new byte[]{0, 1}, 8);
        playStatus = 2;
        sendResult();

    }

    /**
     * 停止播放
     */
    public final void stopPlayback() {
        // Puts the widget in its paused state, sends {0, 2} and stores status 3, which
        // restorePlayerState later also shows as paused.
        musicPlayWidget.pausePlayback();
        device.sendCommand(new byte[]{0, 2}, 8);
        playStatus = 3;
        sendResult();
    }


    /**
     * Replaces the activity result on each call, so the caller sees only the latest status and
     * volume; after a stop, for example, it gets play_status 3 and the received volume.
     */
    public final void sendResult() {
        Intent intent = new Intent();
        intent.putExtra("play_status", playStatus);
        intent.putExtra("volume", volume);
        setResult(3005, intent);
    }

    /**
     * 恢复播放器的状态
     */
    public final void restorePlayerState() {
        // Statuses 1 and 3 show the paused widget and 2 calls startPlayback(false); any other
        // value leaves the widget as it was, and the volume is applied in every case.
        switch (playStatus) {
            case 1:
            case 3:
                musicPlayWidget.pausePlayback();
                break;
            case 2:
                musicPlayWidget.startPlayback(false);
                break;
        }
        musicPlayWidget.setVolume(volume);
    }


    public final void resumePlayback() {
        // Works like startPlayback but sends {1, 2}; status and result stay unchanged.
        Animator animator = musicPlayWidget.phonographAnimator;
        if (animator != null) {
            animator.end();
            musicPlayWidget.startPlayback(true);
        }
        device.sendCommand(new byte[]{1, 2}, 8);
    }

}
