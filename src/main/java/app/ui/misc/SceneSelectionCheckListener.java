/*
 * Turns a user's pick in the scene radio group into a custom-mode color change. With
 * humidification off it shows a hint and reapplies the stored mode and color index instead. With
 * it on, each color button maps to a fixed index that is passed to the mode change listener.
 */
package app.ui.misc;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.SceneSelectionView;

import app.callbacks.ActionDispatcher;

import app.firmware.ToastUtils;

public final class SceneSelectionCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SceneSelectionView view;

    public SceneSelectionCheckListener(SceneSelectionView v) {
        view = v;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        SceneSelectionView sceneView = view;
        /* 只处理用户点击引起的选中变化 */
        RadioButton button = group.findViewById(checkedId);
        // Checks made from code leave the button unpressed and are ignored, so only a tap leads to
        // a toast or a mode change.
        if (button.isPressed()) {
            if (!sceneView.humidificationOpen) {
                ToastUtils.showToastRes(R.string.open_humidification_hint);
                // Reapplies the current mode and color index so the scene stays as it was before
                // the tap.
                sceneView.applyScene(sceneView.currentMode, sceneView.colorIndex);
            } else {
                // Every color button sends CUSTOM mode; only the index differs between them.
                SceneSelectionView.SceneMode custom = SceneSelectionView.SceneMode.CUSTOM;
                // Index per button: white 2, red 3, yellow 4, cyan 5, blue 6, purple 7, and the
                // third argument is true in every case.
                switch (checkedId) {
                    case R.id.rb_blue:
                        // A null listener skips the call; a set one is cast to ActionDispatcher,
                        // so it must be that type.
                        if (null != sceneView.modeChangeListener)
                            ((ActionDispatcher) sceneView.modeChangeListener).onModeChanged(custom, 6, true);
                        break;
                    case R.id.rb_purple:
                        if (null != sceneView.modeChangeListener)
                            ((ActionDispatcher) sceneView.modeChangeListener).onModeChanged(custom, 7, true);
                        break;
                    case R.id.rb_yellow:
                        if (null != sceneView.modeChangeListener)
                            ((ActionDispatcher) sceneView.modeChangeListener).onModeChanged(custom, 4, true);
                        break;
                    case R.id.rb_red:
                        if (null != sceneView.modeChangeListener)
                            ((ActionDispatcher) sceneView.modeChangeListener).onModeChanged(custom, 3, true);
                        break;
                    case R.id.rb_cyan:
                        if (null != sceneView.modeChangeListener)
                            ((ActionDispatcher) sceneView.modeChangeListener).onModeChanged(custom, 5, true);
                        break;
                    case R.id.rb_white:
                        if (null != sceneView.modeChangeListener)
                            ((ActionDispatcher) sceneView.modeChangeListener).onModeChanged(custom, 2, true);
                        break;
                    // Any other checked id changes nothing.
                    default:
                        break;
                }
            }
        }
    }
}
