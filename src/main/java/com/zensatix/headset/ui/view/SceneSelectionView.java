/*
 * Scene picker with eight scene tiles, each with a check-mark image, plus a colour radio group
 * used only by the custom scene. A tile click is refused with a toast unless humidification has
 * been marked open. Otherwise selectScene ignores the scene already shown, redraws the check marks
 * through applyScene, and then informs the mode listener. applyScene can also be called alone to
 * show a state without notifying anyone. currentMode and colorIndex keep the last applied values.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zensatix.headset.R;

import app.callbacks.ActionDispatcher;

import app.firmware.ToastUtils;

import app.ui.misc.SceneSelectionCheckListener;

public class SceneSelectionView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Starts false, so every tile click shows the hint toast until setHumidificationOpen(true) is
     * called.
     */
    public boolean humidificationOpen;
    /**
     * Null until the first applyScene, so the first selectScene for any mode goes ahead.
     */
    public SceneMode currentMode;
    public int colorIndex;
    /**
     * Must also be an ActionDispatcher, because selectScene casts it to one before calling
     * onModeChanged.
     */
    public ModeChangeListener modeChangeListener;
    /**
     * Tiles come in pairs: the plain view receives clicks, and the matching select view shows the
     * selected or unselected mark.
     */
    public ImageView campfireView;
    public ImageView campfireSelectView;
    public ImageView oceanView;
    public ImageView oceanSelectView;
    public ImageView poetryView;
    public ImageView poetrySelectView;
    public ImageView forestView;
    public ImageView forestSelectView;
    public ImageView breathingView;
    public ImageView breathingSelectView;
    public ImageView auroraView;
    public ImageView auroraSelectView;
    public ImageView sleepView;
    public ImageView sleepSelectView;
    public ImageView customView;
    public ImageView customSelectView;
    public RadioGroup customItemGroup;

    public SceneSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate attaches the layout to this view, so the child lookups on the returned layout
        // find this view's own children.
        View layout = inflate(getContext(), R.layout.view_scene_selection, this);
        campfireView = layout.findViewById(R.id.iv_campfire);
        campfireSelectView = layout.findViewById(R.id.iv_campfire_select);
        oceanView = layout.findViewById(R.id.iv_ocean);
        oceanSelectView = layout.findViewById(R.id.iv_ocean_select);
        poetryView = layout.findViewById(R.id.iv_poetry);
        poetrySelectView = layout.findViewById(R.id.iv_poetry_select);
        forestView = layout.findViewById(R.id.iv_forest);
        forestSelectView = layout.findViewById(R.id.iv_forest_select);
        breathingView = layout.findViewById(R.id.iv_breathing);
        breathingSelectView = layout.findViewById(R.id.iv_breathing_select);
        auroraView = layout.findViewById(R.id.iv_aurora);
        auroraSelectView = layout.findViewById(R.id.iv_aurora_select);
        sleepView = layout.findViewById(R.id.iv_sleep);
        sleepSelectView = layout.findViewById(R.id.iv_sleep_select);
        customView = layout.findViewById(R.id.iv_custom);
        customSelectView = layout.findViewById(R.id.iv_custom_select);
        customItemGroup = layout.findViewById(R.id.rg_custom_item);
        // All eight tiles share this view's onClick, which tells them apart by id.
        campfireView.setOnClickListener(this);
        oceanView.setOnClickListener(this);
        poetryView.setOnClickListener(this);
        forestView.setOnClickListener(this);
        breathingView.setOnClickListener(this);
        auroraView.setOnClickListener(this);
        sleepView.setOnClickListener(this);
        customView.setOnClickListener(this);
        customItemGroup.setOnCheckedChangeListener(new SceneSelectionCheckListener(this));
    }

    /**
     * A null mode or the mode already shown returns without redrawing or notifying, even if
     * colorMode differs. applyScene runs first, so the listener receives the updated currentMode;
     * wakeAfterModeSwitch is passed through unchanged.
     */
    public final void selectScene(SceneMode mode, int colorMode, boolean wakeAfterModeSwitch) {
        if (mode == null || mode == getCurrentSceneMode()) return;
        applyScene(mode, colorMode);
        if (modeChangeListener != null) ((ActionDispatcher) modeChangeListener).onModeChanged(currentMode, colorMode, wakeAfterModeSwitch);
    }


    /**
     * Only stores the flag; it affects later clicks and redraws nothing.
     */
    public void setHumidificationOpen(boolean open) {
        humidificationOpen = open;
    }

    public SceneMode getCurrentSceneMode() {
        return currentMode;
    }

    /**
     * For each mode, exactly one select view gets the selected icon, all others get the unselected
     * one, and the colour group is visible only for CUSTOM. Switching on a null mode throws a
     * NullPointerException; selectScene screens that out first.
     */
    public final void applyScene(SceneMode mode, int colorIndex) {
        int resIcon = R.mipmap.icon_item_select;
        int resIcon2 = R.mipmap.icon_item_unselect;
        switch (mode) {
            case CAMPFIRE:
                campfireSelectView.setImageResource(resIcon);
                oceanSelectView.setImageResource(resIcon2);
                poetrySelectView.setImageResource(resIcon2);
                forestSelectView.setImageResource(resIcon2);
                breathingSelectView.setImageResource(resIcon2);
                auroraSelectView.setImageResource(resIcon2);
                sleepSelectView.setImageResource(resIcon2);
                customSelectView.setImageResource(resIcon2);
                customItemGroup.setVisibility(View.GONE);
                break;
            case OCEAN:
                campfireSelectView.setImageResource(resIcon2);
                oceanSelectView.setImageResource(resIcon);
                poetrySelectView.setImageResource(resIcon2);
                forestSelectView.setImageResource(resIcon2);
                breathingSelectView.setImageResource(resIcon2);
                auroraSelectView.setImageResource(resIcon2);
                sleepSelectView.setImageResource(resIcon2);
                customSelectView.setImageResource(resIcon2);
                customItemGroup.setVisibility(View.GONE);
                break;
            case POETRY:
                campfireSelectView.setImageResource(resIcon2);
                oceanSelectView.setImageResource(resIcon2);
                poetrySelectView.setImageResource(resIcon);
                forestSelectView.setImageResource(resIcon2);
                breathingSelectView.setImageResource(resIcon2);
                auroraSelectView.setImageResource(resIcon2);
                sleepSelectView.setImageResource(resIcon2);
                customSelectView.setImageResource(resIcon2);
                customItemGroup.setVisibility(View.GONE);
                break;
            case FOREST:
                campfireSelectView.setImageResource(resIcon2);
                oceanSelectView.setImageResource(resIcon2);
                poetrySelectView.setImageResource(resIcon2);
                forestSelectView.setImageResource(resIcon);
                breathingSelectView.setImageResource(resIcon2);
                auroraSelectView.setImageResource(resIcon2);
                sleepSelectView.setImageResource(resIcon2);
                customSelectView.setImageResource(resIcon2);
                customItemGroup.setVisibility(View.GONE);
                break;
            case BREATHING:
                campfireSelectView.setImageResource(resIcon2);
                oceanSelectView.setImageResource(resIcon2);
                poetrySelectView.setImageResource(resIcon2);
                forestSelectView.setImageResource(resIcon2);
                breathingSelectView.setImageResource(resIcon);
                auroraSelectView.setImageResource(resIcon2);
                sleepSelectView.setImageResource(resIcon2);
                customSelectView.setImageResource(resIcon2);
                customItemGroup.setVisibility(View.GONE);
                break;
            case AURORA:
                campfireSelectView.setImageResource(resIcon2);
                oceanSelectView.setImageResource(resIcon2);
                poetrySelectView.setImageResource(resIcon2);
                forestSelectView.setImageResource(resIcon2);
                breathingSelectView.setImageResource(resIcon2);
                auroraSelectView.setImageResource(resIcon);
                sleepSelectView.setImageResource(resIcon2);
                customSelectView.setImageResource(resIcon2);
                customItemGroup.setVisibility(View.GONE);
                break;
            case SLEEP:
                campfireSelectView.setImageResource(resIcon2);
                oceanSelectView.setImageResource(resIcon2);
                poetrySelectView.setImageResource(resIcon2);
                forestSelectView.setImageResource(resIcon2);
                breathingSelectView.setImageResource(resIcon2);
                auroraSelectView.setImageResource(resIcon2);
                sleepSelectView.setImageResource(resIcon);
                customSelectView.setImageResource(resIcon2);
                customItemGroup.setVisibility(View.GONE);
                break;
            case CUSTOM:
                campfireSelectView.setImageResource(resIcon2);
                oceanSelectView.setImageResource(resIcon2);
                poetrySelectView.setImageResource(resIcon2);
                forestSelectView.setImageResource(resIcon2);
                breathingSelectView.setImageResource(resIcon2);
                auroraSelectView.setImageResource(resIcon2);
                sleepSelectView.setImageResource(resIcon2);
                customSelectView.setImageResource(resIcon);
                customItemGroup.setVisibility(View.VISIBLE);
                // A colour index of 0 stands for no colour
                if (colorIndex == 0) {
                    throw new NullPointerException();
                }
                // The index is shifted down by one before matching: 2 checks white, 3 red, 4
                // yellow, 5 cyan, 6 blue and 7 purple. Index 1, or anything above 7, leaves the
                // group's checked button as it was. RadioGroup.check also fires the group's change
                // listener when the checked id changes.
                switch (colorIndex - 1) {
                    case 1:
                        customItemGroup.check(R.id.rb_white);
                        break;
                    case 2:
                        customItemGroup.check(R.id.rb_red);
                        break;
                    case 3:
                        customItemGroup.check(R.id.rb_yellow);
                        break;
                    case 4:
                        customItemGroup.check(R.id.rb_cyan);
                        break;
                    case 5:
                        customItemGroup.check(R.id.rb_blue);
                        break;
                    case 6:
                        customItemGroup.check(R.id.rb_purple);
                        break;
                }
                break;
        }
        // The state is recorded after the redraw for every mode, including the colour index of
        // non-custom scenes, which those scenes do not display.
        this.currentMode = mode;
        this.colorIndex = colorIndex;
    }

    @Override
    public void onClick(View v) {
        // Every tile applies the same humidification gate; a refused click returns before any
        // state changes. The built-in scenes pass colour 1, and the custom tile passes 2, which
        // applyScene maps to white. Every tile asks for a wake after the switch.
        switch (v.getId()) {
            case R.id.iv_campfire:
                if (!humidificationOpen) {
                    ToastUtils.showToastRes(R.string.open_humidification_hint);
                    return;
                }
                selectScene(SceneMode.CAMPFIRE, 1, true);
                break;
            case R.id.iv_ocean:
                if (!humidificationOpen) {
                    ToastUtils.showToastRes(R.string.open_humidification_hint);
                    return;
                }
                selectScene(SceneMode.OCEAN, 1, true);
                break;
            case R.id.iv_poetry:
                if (!humidificationOpen) {
                    ToastUtils.showToastRes(R.string.open_humidification_hint);
                    return;
                }
                selectScene(SceneMode.POETRY, 1, true);
                break;
            case R.id.iv_forest:
                if (!humidificationOpen) {
                    ToastUtils.showToastRes(R.string.open_humidification_hint);
                    return;
                }
                selectScene(SceneMode.FOREST, 1, true);
                break;
            case R.id.iv_breathing:
                if (!humidificationOpen) {
                    ToastUtils.showToastRes(R.string.open_humidification_hint);
                    return;
                }
                selectScene(SceneMode.BREATHING, 1, true);
                break;
            case R.id.iv_aurora:
                if (!humidificationOpen) {
                    ToastUtils.showToastRes(R.string.open_humidification_hint);
                    return;
                }
                selectScene(SceneMode.AURORA, 1, true);
                break;
            case R.id.iv_sleep:
                if (!humidificationOpen) {
                    ToastUtils.showToastRes(R.string.open_humidification_hint);
                    return;
                }
                selectScene(SceneMode.SLEEP, 1, true);
                break;
            case R.id.iv_custom:
                if (!humidificationOpen) {
                    ToastUtils.showToastRes(R.string.open_humidification_hint);
                    return;
                }
                selectScene(SceneMode.CUSTOM, 2, true);
                break;
        }
    }

    /**
     * Replaces any earlier listener; null turns notification off.
     */
    public void setOnModeChangeListener(ModeChangeListener listener) {
        this.modeChangeListener = listener;
    }

    /**
     * The eight scenes, each matched by one tile and one branch of applyScene.
     */
    public enum SceneMode {
        CAMPFIRE,
        OCEAN,
        POETRY,
        FOREST,
        BREATHING,
        AURORA,
        SLEEP,
        CUSTOM,
    }

    /**
     * Declares no methods; the object is invoked only through the ActionDispatcher cast in
     * selectScene.
     */
    public interface ModeChangeListener {
    }
}
