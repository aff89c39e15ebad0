/*
 * Keeps a countdown for looping music playback and drives a bound MusicService. The single
 * instance binds to the service on creation. Until onServiceConnected stores the service, play and
 * pause skip the player work but still manage the tick. Ticks travel through the handler as
 * message 66, one per second while the player runs. Each tick decrements remainingSeconds and
 * tells every TimerListener the percent elapsed; at zero, playback is paused and the count
 * refilled. playMusic and setPlayTimeSeconds restart the tick, and pausePlayback cancels it.
 */
package app.firmware;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;


import com.zensatix.headset.AppApplication;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.service.MusicService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.util.RxUtils;
public final class MusicPlayTimer implements ServiceConnection {
    /**
     * Full countdown length in seconds; remainingSeconds counts down from it and is refilled to it
     * at zero or on reset.
     */
    public long playTimeSeconds;
    public long remainingSeconds;
    public static MusicPlayTimer instance;
    /**
     * Each event goes to every listener in list order.
     */
    public final ArrayList<TimerListener> listeners = new ArrayList<>();
    // Counts down once per second while music is playing and pauses playback when the time is up
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 66 is the only tick. While paused or unbound it reports progress once and is
            // not re-posted, so the countdown stops until playMusic or setPlayTimeSeconds posts it
            // again.
            switch (msg.what) {
                case 66:
                    if (musicService == null || !musicService.isMusicPlaying()) {
                        for (TimerListener listener : listeners) {
                            // Percent elapsed as an int: with 1800 s total and 1350 s left, 450 /
                            // 1800 * 100 gives 25.
                            listener.onProgress((int) ((playTimeSeconds - remainingSeconds) / (float) playTimeSeconds * 100), remainingSeconds);
                        }
                    } else {
                        remainingSeconds--;
                        for (TimerListener listener : listeners) {
                            listener.onProgress((int) ((playTimeSeconds - remainingSeconds) / (float) playTimeSeconds * 100), remainingSeconds);
                        }
                        // The next tick is posted before the zero check, and pausePlayback then
                        // removes it, so the countdown stops once the time is up.
                        handler.sendEmptyMessageDelayed(66, 1000L);
                        if (remainingSeconds == 0) {
                            // Refilled before pausing so the next playMusic counts a full period
                            // again.
                            remainingSeconds = playTimeSeconds;
                            pausePlayback(true);
                        }
                    }
                    break;
            }
        }
    };
    public MusicService musicService;

    public interface TimerListener {
        void onProgress(int percent, long remaining);

        void onPause();

        void onLoaded();

        void onPlayed();

        void onReset();
    }

    public MusicPlayTimer() {
        // The stored choice is a position, default 5, mapped to 5, 10, 15, 20, 25, 30, 45, 60, 90
        // or 120 minutes. Any other position leaves playTimeSeconds at 0.
        int timePosition = (int) SpUtils.get(AppApplication.instance, "music_play_time", 5);
        switch (timePosition) {
            case 0:
                playTimeSeconds = 300L;
                break;
            case 1:
                playTimeSeconds = 600L;
                break;
            case 2:
                playTimeSeconds = 900L;
                break;
            case 3:
                playTimeSeconds = 1200L;
                break;
            case 4:
                playTimeSeconds = 1500L;
                break;
            case 5:
                playTimeSeconds = 1800L;
                break;
            case 6:
                playTimeSeconds = 2700L;
                break;
            case 7:
                playTimeSeconds = 3600L;
                break;
            case 8:
                playTimeSeconds = 5400L;
                break;
            case 9:
                playTimeSeconds = 7200L;
                break;
        }
        remainingSeconds = playTimeSeconds;
        Intent intent = new Intent(AppApplication.instance, MusicService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE. The binding completes asynchronously through
        // onServiceConnected, so musicService is null right after construction.
        AppApplication.instance.bindService(intent, this, 1);
    }

    /**
     * Creates the instance on the first call, which also builds the handler and binds the service;
     * later calls return the same object.
     */
    public static MusicPlayTimer getInstance() {
        if (instance == null) {
            instance = new MusicPlayTimer();
        }
        return instance;
    }

    public final void pausePlayback(boolean flag) {
        // Removing pending ticks first keeps the countdown from running on after the pause.
        handler.removeMessages(66);
        if (musicService != null) {
            if (musicService.mediaPlayer != null) {
                musicService.mediaPlayer.pause();
            }
        }
        Iterator<TimerListener> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            TimerListener listener = iterator.next();
            listener.onPause();
        }

        // flag true also routes a pause control action through the service; the timer's own expiry
        // passes true.
        if (flag && musicService != null) {
            musicService.handleControlAction("pause", false);
        }
    }

    public final void playMusic(MusicBean music, boolean sync) {
        if (musicService != null) {
            // The audio manager is fetched lazily and cached on the service.
            if (musicService.audioManager == null) {
                musicService.audioManager = (AudioManager) musicService.getSystemService("audio");
            }
            AudioManager audioManager = musicService.audioManager;
            if (audioManager != null) {
                // Stream 3 is STREAM_MUSIC and focus 1 is AUDIOFOCUS_GAIN.
                audioManager.requestAudioFocus(musicService.audioFocusListener, 3, 1);
            }
            if (musicService.mediaPlayer != null) {
                // Listeners come from the singleton, which is this object whenever playMusic is
                // reached through getInstance().
                ArrayList<TimerListener> listeners = MusicPlayTimer.getInstance().listeners;
                try {
                    String musicPath = "";
                    // There are three cases. A different track is reset and loaded, with onLoaded
                    // and onPlayed sent to each listener. With no track yet, the track is loaded
                    // the same way without a reset. The same track only resumes if it is stopped.
                    if (musicService.currentMusic != null && !musicService.currentMusic.getId().equals(music.getId())) {
                        musicService.mediaPlayer.reset();
                        try {
                            // The track is read from the disk cache directory under its id plus
                            // file type. A missing file leaves the path empty, and any load
                            // failure lands in the outer catch.
                            File file = new File(RxUtils.getDiskCacheDir(AppApplication.instance), music.getId() + music.getFileType());
                            if (file.exists()) {
                                musicPath = file.getAbsolutePath();
                            }
                        } catch (Exception e) {
                            // the path stays empty when the music file cannot be resolved
                        }
                        musicService.mediaPlayer.setDataSource(musicPath);
                        musicService.mediaPlayer.prepare();
                        musicService.mediaPlayer.setLooping(true);
                        musicService.mediaPlayer.start();
                        musicService.currentMusic = music;

                        TimerListener listener;

                        for (TimerListener timerListener : listeners) {
                            listener = timerListener;
                            listener.onLoaded();
                            listener.onPlayed();
                        }
                    } else {
                        if (musicService.currentMusic == null) {
                            try {
                                File file = new File(RxUtils.getDiskCacheDir(AppApplication.instance), music.getId() + music.getFileType());
                                if (file.exists()) {
                                    musicPath = file.getAbsolutePath();
                                }
                            } catch (Exception e) {
                                // the path stays empty when the music file cannot be resolved
                            }
                            musicService.mediaPlayer.setDataSource(musicPath);
                            musicService.mediaPlayer.prepare();
                            musicService.mediaPlayer.setLooping(true);
                            musicService.mediaPlayer.start();
                            musicService.currentMusic = music;

                            TimerListener listener;

                            // Here onLoaded goes to every listener before the shared loop below
                            // sends onPlayed, so listeners see the same order as in the new-track
                            // case.
                            for (TimerListener timerListener : listeners) {
                                listener = timerListener;
                                listener.onLoaded();
                            }
                        } else {
                            // For the same track, currentMusic is replaced by the new bean, and
                            // start is skipped if the player is already playing.
                            musicService.currentMusic = music;
                            musicService.mediaPlayer.setLooping(true);
                            if (!musicService.mediaPlayer.isPlaying()) {
                                musicService.mediaPlayer.start();
                            }
                        }

                        for (TimerListener listener : listeners) {
                            listener.onPlayed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Leave the player idle with no current track so the next call loads afresh
                    musicService.mediaPlayer.reset();
                    musicService.currentMusic = null;
                }
            }

            // sync also passes a play control action to the service.
            if (sync) {
                musicService.handleControlAction("play", false);
            }
        }
        // The tick restarts even when the service is not bound yet; in that case it reports once
        // and stops.
        handler.removeMessages(66);
        handler.sendEmptyMessage(66);
    }

    public final void setPlayTimeSeconds(long totalSeconds) {
        // Example: setPlayTimeSeconds(600) sets both counts to 600, so the next tick reports 0
        // percent.
        playTimeSeconds = totalSeconds;
        remainingSeconds = playTimeSeconds;

        for (TimerListener listener : listeners) {
            listener.onReset();
        }
        handler.removeMessages(66);
        handler.sendEmptyMessage(66);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        musicService = ((MusicService.LocalBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
