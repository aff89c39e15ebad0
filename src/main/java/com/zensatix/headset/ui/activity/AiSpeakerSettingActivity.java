/*
 * Lets the user preview and pick an AI speaker voice. Clicking an item's child view plays a sample
 * phrase in that voice. A cached mp3 in the cache's speaker_audio folder is played directly;
 * otherwise the presenter requests text-to-speech, and onTextToSpeechResult decodes the Base64
 * reply, writes the file and plays it. The speakers' pause flags drive each row's play state.
 * isConnected is kept current by two device listeners, which are registered in init and removed in
 * onDestroy. While it is false, previews are refused.
 */
package com.zensatix.headset.ui.activity;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatix.headset.R;
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiSpeaker;
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.BluetoothScoManager;
import com.zensatix.headset.allway_ai.net.TextToSpeechRequest;
import com.zensatix.headset.allway_ai.utils.AiAgentUtils;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.mvp.contract.AiSpeakerSettingContract$Model;
import com.zensatix.headset.mvp.model.AiSpeakerSettingModel;
import com.zensatix.headset.mvp.presenter.AiSpeakerSettingPresenter;
import com.zensatix.headset.ui.adapter.AiSpeakerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import device.connection.ConnectionError;
import device.connection.ConnectionState;
import databinding.AiSpeakerBinding;
import db.Device;
import device.DeviceManager;
import dispatch.ItemClickDispatcher;
import listener.ConnectionListener;
import logging.Logger;
import mvpbase.BaseBindingMvpActivity;
import mvpbase.BaseViewModel;
import com.zensatix.headset.mvp.contract.AiSpeakerSettingView;
import conversation.ConversationController;
import platform.PlatformType;
import tools.ClickUtils;
import app.callbacks.BasePresenter;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;

public class AiSpeakerSettingActivity extends BaseBindingMvpActivity<AiSpeakerSettingPresenter, AiSpeakerSettingModel, AiSpeakerBinding, BaseViewModel> implements AiSpeakerSettingView , BaseQuickAdapter.OnItemChildClickListener {

    /**
     * One player is reused for every preview. It is created in init and released and nulled in
     * onDestroy, so playAudioFile skips playback after destroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Refers to the shared AiAgentUtils.speakers list, not a copy. The click handler reads
     * AiAgentUtils.speakers directly and so sees the same items and flags.
     */
    public List<AiSpeaker> speakers;
    public AiSpeakerAdapter adapter;
    /**
     * Position of the last previewed item. getAudioFileName builds the cache name from it, so it
     * must be set before a file is looked up or written.
     */
    public int selectedIndex ;
    /**
     * Position the in-flight synthesis request was sent for, or -1 when none is pending. The reply
     * is cached under this position's name.
     */
    private int pendingIndex = -1;
    public static final  int DEFAULT_INDEX =  0;

    /**
     * Starts true and is changed only by the two connection listeners below. onItemChildClick
     * refuses previews while it is false.
     */
    public boolean isConnected = true;

    @Override
    public final void initData() {

    }

    @Override
    public final void onRequestFailed() {
        // Marks every speaker paused, so no row keeps showing playback after the request fails.
        pendingIndex = -1;
        for (int i = 0 ; i < speakers.size();i ++){
            speakers.get(i).setPause(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void initTitle() {
        ((AiSpeakerBinding) this.binding).titleLayout.tvTitle.setText(R.string.voice_packet_settings);
    }

    @Override
    public final void initView() {
        ((AiSpeakerBinding) this.binding).rvSpeaker.setLayoutManager(new LinearLayoutManager(this));
        AiSpeaker aiSpeaker = AiAgentUtils.getCurrentSpeaker();
        speakers = AiAgentUtils.speakers;
        // Flags the current speaker as selected by matching id and every other speaker as
        // unselected. It also resets every pause flag, so no row starts out playing.
        for (AiSpeaker speaker : speakers){
            speaker.setPause(true);
            if (speaker.getId() == aiSpeaker.getId()){
                speaker.setSelect(true);
            }else {
                speaker.setSelect(false);
            }
        }
        adapter = new AiSpeakerAdapter(speakers);
        // Clicks on child views inside a row go to onItemChildClick. Clicks on a whole row are
        // wired separately in initListener.
        adapter.setOnItemChildClickListener(this);
        ((AiSpeakerBinding) this.binding).rvSpeaker.setAdapter(adapter);
    }

    @Override
    public final void initListener() {
        // adapter must already exist here, so this depends on initView having run first. Row
        // clicks go to an ItemClickDispatcher built with this activity and the code 12.
        adapter.setOnItemClickListener(new ItemClickDispatcher(this, 12));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ai_speaker;
    }

    @Override
    public final BaseViewModel createViewModel() {
        return null;
    }

    @Override
    public final void initPresenter() {
        // Gives the presenter this activity as its view and the activity's model.
        // requestTextToSpeech relies on both.
        BasePresenter basePresenter = this.presenter;
        AiSpeakerSettingContract$Model settingModel = this.model;
        basePresenter.view = this;
        basePresenter.model = settingModel;
    }

    @Override
    public final void init() {
        // The player and both connection listeners are set up here and torn down in onDestroy. The
        // listeners keep isConnected current.
        mediaPlayer = new MediaPlayer();
        DeviceManager.getInstance().addCallback(connectionStateListener);
        DeviceManager.getInstance().addListener(deviceStateListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the player only if it is playing, then releases and nulls it. playAudioFile's null
        // check then keeps a late reply from touching a released MediaPlayer.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        DeviceManager.getInstance().removeCallback(connectionStateListener);
        DeviceManager.getInstance().removeListener(deviceStateListener);
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Logger.logClick(AiSpeakerSettingActivity.this.getClass().getName(),"v_audition");
        // Ignores rapid repeat clicks on the same view id. The checks inside then block previews
        // while disconnected or while the voice assistant is in a conversation.
        if (!ClickUtils.isFastClick(view.getId())) {
            if (!isConnected){
                ToastUtils.showToastRes(R.string.device_not_connect);
                return;
            }
            if (ConversationController.getInstance().isConversationStarted) {
                ToastUtils.showToastRes(R.string.voice_assistant_in_conversation_tip);
                return;
            }
            // Stored before getAudioFileName is called, because the file name is built from
            // selectedIndex. For example, position 2 with English gives speaker_2_en_, then the
            // PlatformType.ali value, then .mp3.
            selectedIndex = position;
            List<AiSpeaker> speakers = AiAgentUtils.speakers;
            AiSpeaker speaker = speakers.get(position);

            File file = new File(getCacheDir() + File.separator + "speaker_audio", getAudioFileName(selectedIndex));
            // Switched here, before either the cached or the fetched playback path runs.
            BluetoothScoManager.Companion.getInstance().setAudioModeNormal();
            // A cached file plays at once. Otherwise the sample phrase is sent for synthesis in
            // this speaker's apiValue voice and plays when onTextToSpeechResult arrives. While
            // another request is in flight, its reply requests this speaker afterwards.
            if (file.exists()) {
                playAudioFile(file);
            } else if (pendingIndex < 0) {
                pendingIndex = position;
                TextToSpeechRequest textToSpeechRequest = new TextToSpeechRequest(getString(R.string.ai_speaker_audition_content), speaker.getApiValue());
                presenter.requestTextToSpeech(textToSpeechRequest);
            }
            // Only the clicked row is unpaused and all the others are paused; then the whole list
            // is redrawn.
            for (int i = 0; i < speakers.size(); i++) {
                if (i == position) {
                    speakers.get(i).setPause(false);
                } else {
                    speakers.get(i).setPause(true);
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    public final String getAudioFileName(int index) {
        // A saved zh or en preference wins. Any other saved value falls back to the system locale,
        // and any system language other than zh or en becomes zh. For example, a saved fr on an
        // English system gives en.
        String language = (String) SpUtils.get(context, "locale_language", "");
        switch (language){
            case "zh":
                language = "zh";
                break;
            case "en":
                language = "en";
                break;
            default:
                String sys_language = Resources.getSystem().getConfiguration().locale.getLanguage();
                switch (sys_language){
                    case "zh":
                        language = "zh";
                        break;
                    case "en":
                        language = "en";
                        break;
                    default:
                        language = "zh";
                }
                break;
        }
        boolean useAli = AiAgentUtils.useAliVoice;
        // The name combines the given index, the language and PlatformType.ali. Each speaker
        // and language therefore gets its own cached file, and switching language fetches a new
        // sample.
        return  "speaker"+"_"+index + "_" + language  +"_"+ PlatformType.ali+".mp3";

    }

    @Override
    public final void onTextToSpeechResult(BaseResponse<String> textToSpeechResponseBaseResponse) {
        // A missing response, missing data or an empty string returns without writing or playing
        // anything.
        int requestedIndex = pendingIndex;
        pendingIndex = -1;
        if (requestedIndex < 0) {
            return;
        }
        if (textToSpeechResponseBaseResponse == null || textToSpeechResponseBaseResponse.getData() == null) {
            return;
        }
        String audioData = textToSpeechResponseBaseResponse.getData();
        if (audioData == null || audioData.isEmpty()) {
            return;
        }
        // The reply data is Base64 text of the audio, decoded with the default flags.
        final byte[] audioData2 = android.util.Base64.decode(audioData, android.util.Base64.DEFAULT);
        File dir = new File(getCacheDir(), "speaker_audio");
        // Created on first use. The click path checks this same folder for a cached file.
        if (!dir.exists()) {
            dir.mkdir();
        }

        // Same name the click path checks, so the next preview of this speaker and language plays
        // from the cache. The name is built from the position the request was sent for.
        int currentIndex = selectedIndex;
        File file = new File(dir, getAudioFileName(requestedIndex));
        file.deleteOnExit();
        // try-with-resources closes the stream. On a write error the partial file is deleted and
        // nothing is played.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(audioData2);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            onRequestFailed();
            return;
        }

        if (requestedIndex == currentIndex) {
            playAudioFile(file);
        } else if (!new File(dir, getAudioFileName(currentIndex)).exists()) {
            // Another row was clicked while this request was in flight and has no cached sample.
            pendingIndex = currentIndex;
            presenter.requestTextToSpeech(new TextToSpeechRequest(getString(R.string.ai_speaker_audition_content), AiAgentUtils.speakers.get(currentIndex).getApiValue()));
        }
    }

    public final void playAudioFile(File file) {
        // A missing file is skipped without error. reset lets the same player be reused across
        // previews. An IOException from setting the source or from preparing deletes the file and
        // returns every row to the paused state.
        if (file.exists()) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // When the sample ends, every row goes back to the paused state.
                    mediaPlayer.setOnCompletionListener(mp -> {
                        for (AiSpeaker speaker : speakers) speaker.setPause(true);
                        adapter.notifyDataSetChanged();
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                for (AiSpeaker speaker : speakers) speaker.setPause(true);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Callback registered with DeviceManager. DISCONNECTED clears isConnected and CONNECTED
     * sets it; other states leave it unchanged.
     */
    public final ConnectionListener connectionStateListener = new ConnectionListener() {
        @Override
        public void onConnectionStateChanged(ConnectionState state) {
            if (state == ConnectionState.DISCONNECTED){
                Logger.debug(this.getClass().getName(),"DISCONNECTED");
                isConnected = false;
            }else if (state ==  ConnectionState.CONNECTED){
                isConnected = true;
            }
        }
        @Override
        public void onConnectionError(ConnectionError error) {
        }
    };

    /**
     * Listener registered with DeviceManager. It only ever clears isConnected on DISCONNECTED, so
     * reconnection is reported through connectionStateListener alone.
     */
    public final ConnectionListener deviceStateListener = new ConnectionListener(){
        @Override
        public void onConnectionError(Device device, ConnectionError error) {
        }

        @Override
        public void onConnectionStateChanged(Device device, ConnectionState state) {
            if (state == ConnectionState.DISCONNECTED) {
                Logger.debug(this.getClass().getName(),"DISCONNECTED");
                isConnected = false;
            }
        }
    };
}
