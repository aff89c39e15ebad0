package dispatch;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiSpeaker;
import com.zensatix.headset.allway_ai.utils.AiAgentUtils;
import com.zensatix.headset.ui.activity.AiSpeakerSettingActivity;

import java.util.List;

/**
 * Row click of a list screen; {@code kind} picks the screen held in {@code target}.
 */
public final class ItemClickDispatcher implements BaseQuickAdapter.OnItemClickListener {
    public final Object target;
    public final int kind;

    public ItemClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (this.kind) {
            case 12:
            default:
                // The tapped voice becomes the current speaker; only its row stays selected.
                AiSpeakerSettingActivity activity = (AiSpeakerSettingActivity) this.target;
                List<AiSpeaker> speakers = activity.speakers;
                for (int i = 0; i < speakers.size(); i++) {
                    speakers.get(i).setSelect(i == position);
                }
                AiAgentUtils.setCurrentSpeaker(speakers.get(position));
                adapter.notifyDataSetChanged();
        }
    }
}
