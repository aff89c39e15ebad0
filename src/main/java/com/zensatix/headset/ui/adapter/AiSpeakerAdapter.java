/*
 * Fills each item_ai_speaker row from an AiSpeaker: avatar drawable, name, description, a pause
 * icon and the selection checkbox, and makes the audition area clickable.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiSpeaker;

import java.util.List;

public class AiSpeakerAdapter extends BaseQuickAdapter<AiSpeaker, BaseViewHolder> {

    public AiSpeakerAdapter(List<AiSpeaker> data) {
        super(R.layout.item_ai_speaker, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, AiSpeaker item) {
        helper.setImageDrawable(R.id.iv_avatar, item.getAvatar());
        // The pause icon is visible only when isPause() is true.
        helper.setVisible(R.id.iv_speaker_pause, item.isPause());
        helper.setText(R.id.tv_speaker_name, item.getName());
        helper.setText(R.id.tv_speaker_desc, item.getDescription());
        helper.setChecked(R.id.cb_select, item.isSelect());
        // Registers v_audition as a child-click view, so taps on it reach the adapter's item-child
        // click listener that the owner sets.
        helper.addOnClickListener(R.id.v_audition);
    }

}
