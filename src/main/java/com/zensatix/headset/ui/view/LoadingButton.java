/*
 * Shows a labelled button with a spinning loading icon. The label text, color, size, background
 * and initial enabled state are read once from layout attributes. The start methods disable the
 * button and run the icon's frame animation, and the stop methods enable it again, hide the icon
 * and stop the animation.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.RxUtils;

import com.zensatix.headset.R;

public class LoadingButton extends LinearLayout {
    /**
     * Defaults to false when the attribute is absent, so the button starts disabled unless the
     * layout enables it.
     */
    public boolean initEnabled;
    public String text;
    public int textColor;
    public int textSize;
    public Drawable customBackground;
    public View rootView;
    public TextView labelView;
    public ImageView loadingIcon;
    public AnimationDrawable animationDrawable;
    /**
     * Set to true by both start methods and to false by both stop methods; nothing in this class
     * reads it.
     */
    public boolean loading;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The indices read below point into RxUtils.textViewAttrs, so that array's order must
        // match: 0 drawable, 1 boolean, 2 string, 3 color, 4 dimension.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, RxUtils.textViewAttrs, 0, 0);
        initEnabled = typedArray.getBoolean(1, false);
        text = typedArray.getString(2);
        // The default is black, so textColor is normally non-zero and the check below only skips
        // an attribute that resolves to 0.
        textColor = typedArray.getColor(3, getResources().getColor(android.R.color.black));
        textSize = typedArray.getDimensionPixelOffset(4, 0);
        customBackground = typedArray.getDrawable(0);
        typedArray.recycle();

        // With this as the root, View.inflate returns this LoadingButton, so setting rootView's
        // background styles the whole button.
        rootView = View.inflate(context, R.layout.loading_button_layout, this);
        labelView = rootView.findViewById(R.id.tv_name);
        loadingIcon = rootView.findViewById(R.id.iv_loading);
        //默认不可点击
        setEnabled(initEnabled);
        if (!TextUtils.isEmpty(text)) {
            labelView.setText(text);
        }
        if (textColor != 0) {
            labelView.setTextColor(textColor);
        }
        if (textSize != 0) {
            // The attribute is read as a pixel dimension, so it is applied in pixels.
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (null != customBackground) {
            rootView.setBackground(customBackground);
        }
    }

    public Drawable getCustomBackground() {
        return customBackground;
    }

    public void setCustomBackground(Drawable customBackground) {
        this.customBackground = customBackground;
        rootView.setBackground(customBackground);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        labelView.setText(text);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        labelView.setTextColor(textColor);
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * The background of iv_loading must be an AnimationDrawable or the cast throws; disabling
     * first blocks further clicks, and the isRunning check avoids restarting a running animation.
     */
    public final void startLoading() {
        setEnabled(false);
        loading = true;
        loadingIcon.setVisibility(View.VISIBLE);
        animationDrawable = (AnimationDrawable) loadingIcon.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * Always enables the button, whatever initEnabled was; the null check covers a stop that comes
     * before any start.
     */
    public final void stopLoading() {
        setEnabled(true);
        loading = false;
        loadingIcon.setVisibility(View.GONE);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Changes only the shown label; the text field keeps its earlier value, so getText does not
     * return loadingText.
     */
    public final void showLoadingWithText(String loadingText) {
        setEnabled(false);
        loading = true;
        loadingIcon.setVisibility(View.VISIBLE);
        animationDrawable = (AnimationDrawable) loadingIcon.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        labelView.setText(loadingText);
    }

    /**
     * The caller passes the text to show, because the text replaced by showLoadingWithText is not
     * kept by the view.
     */
    public final void stopLoadingWithText(String loadingText) {
        setEnabled(true);
        loading = false;
        labelView.setText(loadingText);
        loadingIcon.setVisibility(View.GONE);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }
}
