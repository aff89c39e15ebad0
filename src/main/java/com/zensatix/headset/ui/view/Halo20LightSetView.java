/*
 * Renders a panel of light-mode labels for a headset, each with its own check image except the off
 * label. A tap on a label goes through onClick to selectColorMode. That method updates the views
 * through setSelectColorMode and then hands the new mode to the registered activity. The selected
 * mode is kept in currentColorMode, which decides whether a repeated selection is ignored.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.Halo20SoundSetActivity;

public class Halo20LightSetView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Starts as null, so the first selectColorMode call with any non-null mode passes the
     * duplicate check and updates the views.
     */
    public ColorMode currentColorMode;
    /**
     * Nine labels receive clicks; the off label has no check image, so its selected state is shown
     * through its background and text color instead.
     */
    public TextView colorfulLabel, danceLabel, skyblueLabel, peachLabel, waterLabel, greenLabel, yellowLabel, flameLabel, offLabel;
    public ImageView colorfulSelect, danceSelect, skyblueSelect, peachSelect, waterSelect, greenSelect, yellowSelect, flameSelect;
    /**
     * Stored as the interface type, but selectColorMode casts it to Halo20SoundSetActivity, so
     * only an instance of that activity can be registered without a ClassCastException.
     */
    public ModeChangeListener modeChangeListener;

    public Halo20LightSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout to this view, so findViewById on the
        // returned view finds the child labels and images.
        View view = inflate(getContext(), R.layout.view_halo20_set_light, this);
        colorfulLabel = view.findViewById(R.id.tv_colorful);
        colorfulSelect = view.findViewById(R.id.iv_colorful_select);
        danceLabel = view.findViewById(R.id.tv_dance);
        danceSelect = view.findViewById(R.id.iv_dance_select);
        peachLabel = view.findViewById(R.id.tv_peach);
        peachSelect = view.findViewById(R.id.iv_peach_select);
        skyblueLabel = view.findViewById(R.id.tv_skyblue);
        skyblueSelect = view.findViewById(R.id.iv_skyblue_select);
        greenLabel = view.findViewById(R.id.tv_green);
        greenSelect = view.findViewById(R.id.iv_green_select);
        yellowLabel = view.findViewById(R.id.tv_yellow);
        yellowSelect = view.findViewById(R.id.iv_yellow_select);
        waterLabel = view.findViewById(R.id.tv_water);
        waterSelect = view.findViewById(R.id.iv_water_select);
        flameLabel = view.findViewById(R.id.tv_flame);
        flameSelect = view.findViewById(R.id.iv_flame_select);
        offLabel = view.findViewById(R.id.tv_off);

        // All nine labels share one handler; the check images take no clicks and only act as
        // indicators.
        colorfulLabel.setOnClickListener(this);
        peachLabel.setOnClickListener(this);
        danceLabel.setOnClickListener(this);
        skyblueLabel.setOnClickListener(this);
        flameLabel.setOnClickListener(this);
        greenLabel.setOnClickListener(this);
        yellowLabel.setOnClickListener(this);
        waterLabel.setOnClickListener(this);
        offLabel.setOnClickListener(this);
    }

    /**
     * Serves both taps and calls from code; notify is not read here and is only passed on to
     * applyLightMode. Example: with SKYBLUE selected, selecting PEACH shows only the peach check,
     * sets the off label to its unselected style and calls applyLightMode(PEACH, notify);
     * selecting PEACH again returns at once with no second call.
     */
    public final void selectColorMode(ColorMode colorMode, boolean notify) {
        // Null and the already selected mode both return before any view or listener is touched.
        if (colorMode == null || colorMode == getCurrentColorMode()) return;
        setSelectColorMode(colorMode);
        // With no listener registered the views still change and nothing is forwarded; by this
        // point currentColorMode already holds the new mode.
        if (null != modeChangeListener)
            ((Halo20SoundSetActivity) modeChangeListener).applyLightMode(currentColorMode, notify);
    }

    /**
     * Each color case shows its own check image, hides the other seven and gives the off label its
     * unselected background and color. OFF hides all eight images and gives the off label its
     * selected style. Every branch sets all eight images, so no mark from an earlier selection is
     * left behind.
     */
    private void setSelectColorMode(ColorMode colorMode) {
        switch (colorMode) {
            case OFF:
                colorfulSelect.setVisibility(View.GONE);
                danceSelect.setVisibility(View.GONE);
                skyblueSelect.setVisibility(View.GONE);
                peachSelect.setVisibility(View.GONE);
                waterSelect.setVisibility(View.GONE);
                greenSelect.setVisibility(View.GONE);
                yellowSelect.setVisibility(View.GONE);
                flameSelect.setVisibility(View.GONE);
                offLabel.setBackgroundResource(R.mipmap.bg_light_off_select);
                offLabel.setTextColor(getResources().getColor(R.color.fd_text_white));
                break;
            case COLORFUL:
                colorfulSelect.setVisibility(View.VISIBLE);
                danceSelect.setVisibility(View.GONE);
                skyblueSelect.setVisibility(View.GONE);
                peachSelect.setVisibility(View.GONE);
                waterSelect.setVisibility(View.GONE);
                greenSelect.setVisibility(View.GONE);
                yellowSelect.setVisibility(View.GONE);
                flameSelect.setVisibility(View.GONE);
                offLabel.setBackgroundResource(R.mipmap.bg_light_off_unselect);
                offLabel.setTextColor(getResources().getColor(R.color.color_374158));
                break;
            case DANCE:
                colorfulSelect.setVisibility(View.GONE);
                danceSelect.setVisibility(View.VISIBLE);
                skyblueSelect.setVisibility(View.GONE);
                peachSelect.setVisibility(View.GONE);
                waterSelect.setVisibility(View.GONE);
                greenSelect.setVisibility(View.GONE);
                yellowSelect.setVisibility(View.GONE);
                flameSelect.setVisibility(View.GONE);
                offLabel.setBackgroundResource(R.mipmap.bg_light_off_unselect);
                offLabel.setTextColor(getResources().getColor(R.color.color_374158));
                break;
            case PEACH:
                colorfulSelect.setVisibility(View.GONE);
                danceSelect.setVisibility(View.GONE);
                skyblueSelect.setVisibility(View.GONE);
                peachSelect.setVisibility(View.VISIBLE);
                waterSelect.setVisibility(View.GONE);
                greenSelect.setVisibility(View.GONE);
                yellowSelect.setVisibility(View.GONE);
                flameSelect.setVisibility(View.GONE);
                offLabel.setBackgroundResource(R.mipmap.bg_light_off_unselect);
                offLabel.setTextColor(getResources().getColor(R.color.color_374158));
                break;
            case SKYBLUE:
                colorfulSelect.setVisibility(View.GONE);
                danceSelect.setVisibility(View.GONE);
                skyblueSelect.setVisibility(View.VISIBLE);
                peachSelect.setVisibility(View.GONE);
                waterSelect.setVisibility(View.GONE);
                greenSelect.setVisibility(View.GONE);
                yellowSelect.setVisibility(View.GONE);
                flameSelect.setVisibility(View.GONE);
                offLabel.setBackgroundResource(R.mipmap.bg_light_off_unselect);
                offLabel.setTextColor(getResources().getColor(R.color.color_374158));
                break;
            case FLAME:
                colorfulSelect.setVisibility(View.GONE);
                danceSelect.setVisibility(View.GONE);
                skyblueSelect.setVisibility(View.GONE);
                peachSelect.setVisibility(View.GONE);
                waterSelect.setVisibility(View.GONE);
                greenSelect.setVisibility(View.GONE);
                yellowSelect.setVisibility(View.GONE);
                flameSelect.setVisibility(View.VISIBLE);
                offLabel.setBackgroundResource(R.mipmap.bg_light_off_unselect);
                offLabel.setTextColor(getResources().getColor(R.color.color_374158));
                break;
            case GREEN:
                colorfulSelect.setVisibility(View.GONE);
                danceSelect.setVisibility(View.GONE);
                skyblueSelect.setVisibility(View.GONE);
                peachSelect.setVisibility(View.GONE);
                waterSelect.setVisibility(View.GONE);
                greenSelect.setVisibility(View.VISIBLE);
                yellowSelect.setVisibility(View.GONE);
                flameSelect.setVisibility(View.GONE);
                offLabel.setBackgroundResource(R.mipmap.bg_light_off_unselect);
                offLabel.setTextColor(getResources().getColor(R.color.color_374158));
                break;
            case WATER:
                colorfulSelect.setVisibility(View.GONE);
                danceSelect.setVisibility(View.GONE);
                skyblueSelect.setVisibility(View.GONE);
                peachSelect.setVisibility(View.GONE);
                waterSelect.setVisibility(View.VISIBLE);
                greenSelect.setVisibility(View.GONE);
                yellowSelect.setVisibility(View.GONE);
                flameSelect.setVisibility(View.GONE);
                offLabel.setBackgroundResource(R.mipmap.bg_light_off_unselect);
                offLabel.setTextColor(getResources().getColor(R.color.color_374158));
                break;
            case YELLOW:
                colorfulSelect.setVisibility(View.GONE);
                danceSelect.setVisibility(View.GONE);
                skyblueSelect.setVisibility(View.GONE);
                peachSelect.setVisibility(View.GONE);
                waterSelect.setVisibility(View.GONE);
                greenSelect.setVisibility(View.GONE);
                yellowSelect.setVisibility(View.VISIBLE);
                flameSelect.setVisibility(View.GONE);
                offLabel.setBackgroundResource(R.mipmap.bg_light_off_unselect);
                offLabel.setTextColor(getResources().getColor(R.color.color_374158));
                break;
            default:
                break;
        }
        // Assigned only after the views are updated, so the caller reads the new mode when it
        // forwards to the activity.
        currentColorMode = colorMode;
    }

    public ColorMode getCurrentColorMode() {
        return currentColorMode;
    }

    @Override
    public final void onClick(View v) {
        // Maps each label id to its mode with notify set to true; clicks from any other view match
        // no case and do nothing.
        switch (v.getId()) {
            case R.id.tv_colorful:
                selectColorMode(ColorMode.COLORFUL, true);
                break;
            case R.id.tv_dance:
                selectColorMode(ColorMode.DANCE, true);
                break;
            case R.id.tv_flame:
                selectColorMode(ColorMode.FLAME, true);
                break;
            case R.id.tv_green:
                selectColorMode(ColorMode.GREEN, true);
                break;
            case R.id.tv_off:
                selectColorMode(ColorMode.OFF, true);
                break;
            case R.id.tv_peach:
                selectColorMode(ColorMode.PEACH, true);
                break;
            case R.id.tv_skyblue:
                selectColorMode(ColorMode.SKYBLUE, true);
                break;
            case R.id.tv_water:
                selectColorMode(ColorMode.WATER, true);
                break;
            case R.id.tv_yellow:
                selectColorMode(ColorMode.YELLOW, true);
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding while the views keep updating.
     */
    public void setOnModeChangeListener(ModeChangeListener modeChangeListener) {
        this.modeChangeListener = modeChangeListener;
    }

    /**
     * Declares no methods; it only types the registered object, which selectColorMode casts to the
     * activity.
     */
    public interface ModeChangeListener {
    }

    /**
     * One constant per label; OFF is the only one with no check image and is shown through the off
     * label's style.
     */
    public enum ColorMode {
        COLORFUL,
        DANCE,
        PEACH,
        SKYBLUE,
        GREEN,
        YELLOW,
        WATER,
        FLAME,
        OFF
    }
}
