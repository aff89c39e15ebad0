package feedback.ui;

import android.widget.CompoundButton;

import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.ui.adapter.MoreMusicAdapter;

/**
 * Collect checkbox of one MoreMusicAdapter row: a change made by the user is passed to the
 * adapter's collect listener with the row's position and bean. Changes made while binding
 * (setChecked on a recycled row) are not reported.
 */
public final class MusicCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MoreMusicAdapter adapter;
    public final MusicBean item;

    public MusicCheckChangeListener(MoreMusicAdapter adapter, MusicBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed() || adapter.collectClickListener == null) {
            return;
        }
        adapter.collectClickListener.onCollectClick(adapter.getData().indexOf(item), item);
    }
}
