package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the AiSpeakerSetting screen: its view and model types.
 */
public abstract class AiSpeakerSettingBasePresenter extends BasePresenter<AiSpeakerSettingView, AiSpeakerSettingContract$Model> {

}
