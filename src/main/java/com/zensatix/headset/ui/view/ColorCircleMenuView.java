/*
 * A ring-shaped light-mode picker. A touch between innerRadius and outerRadius picks one of five
 * colour modes by its angle around centerX and centerY, and a touch inside innerRadius switches to
 * NONE. The centre and radii are public fields that this class never assigns, and a
 * ColorCircleMenuLayoutListener is registered on the circle image's global layout with this view.
 * setColorMode updates both images and forwards the mode to the listener, which it casts to
 * SoundSetActivity. The open flag must be true before any mode other than NONE can be selected.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.misc.ColorCircleMenuLayoutListener;
import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.SoundSetActivity;

public class ColorCircleMenuView extends ConstraintLayout {

    /**
     * When false, setColorMode ignores every mode except NONE. A touch on the ring sets it to true
     * before any mode is chosen.
     */
    public boolean open = false;
    public float outerRadius;//外圆半径
    public float innerRadius;
    public float centerX, centerY;//中心点
    /**
     * Starts as null rather than NONE, so the first setColorMode(NONE) call is not skipped as a
     * repeat.
     */
    public ColorMode currentColorMode;
    public ColorCircleMenuView.OnChangeListener listener;
    public ImageView circleImage;
    public ImageView statusImage;

    public Drawable blueIcon;
    public Drawable redIcon;
    public Drawable colorfulIcon;
    public Drawable greenIcon;
    public Drawable djIcon;
    public Drawable onIcon;
    public Drawable offIcon;
    public Drawable colorOffIcon;

    public ColorCircleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = View.inflate(getContext(), R.layout.color_circle_layout, this);
        circleImage = rootView.findViewById(R.id.img_circle);
        statusImage = rootView.findViewById(R.id.img_off_or_on);
        circleImage.getViewTreeObserver().addOnGlobalLayoutListener(new ColorCircleMenuLayoutListener(ColorCircleMenuView.this));
        blueIcon = getContext().getDrawable(R.mipmap.icon_breathing_blue);
        redIcon = getContext().getDrawable(R.mipmap.icon_breathing_red);
        colorfulIcon = getContext().getDrawable(R.mipmap.icon_breathing_colorful);
        greenIcon = getContext().getDrawable(R.mipmap.icon_breathing_green);
        djIcon = getContext().getDrawable(R.mipmap.icon_breathing_dj);
        onIcon = getContext().getDrawable(R.mipmap.icon_breathing_on);
        offIcon = getContext().getDrawable(R.mipmap.icon_breathing_off);
        colorOffIcon = getContext().getDrawable(R.mipmap.icon_breathing_color_off);

    }


    /**
     * Every coloured mode shows offIcon in the status image. NONE shows colorOffIcon in the circle
     * and onIcon in the status image.
     */
    private void setSelectColorMode(ColorCircleMenuView.ColorMode colorMode) {
        switch (colorMode) {
            case BLUE:
                statusImage.setImageDrawable(offIcon);
                currentColorMode = ColorMode.BLUE;
                circleImage.setImageDrawable(blueIcon);
                break;
            case RED:
                statusImage.setImageDrawable(offIcon);
                currentColorMode = ColorMode.RED;
                circleImage.setImageDrawable(redIcon);
                break;
            case GREEN:
                statusImage.setImageDrawable(offIcon);
                currentColorMode = ColorMode.GREEN;
                circleImage.setImageDrawable(greenIcon);
                break;
            case COLORFUL:
                statusImage.setImageDrawable(offIcon);
                currentColorMode = ColorMode.COLORFUL;
                circleImage.setImageDrawable(colorfulIcon);
                break;
            case DJ:
                currentColorMode = ColorMode.DJ;
                circleImage.setImageDrawable(djIcon);
                statusImage.setImageDrawable(offIcon);
                break;
            case NONE:
                currentColorMode = ColorMode.NONE;
                circleImage.setImageDrawable(colorOffIcon);
                statusImage.setImageDrawable(onIcon);
                break;
        }
    }


    /**
     * A null mode resets the images to NONE, skipping both the open check and the listener. A
     * repeat of the current mode returns early, so the listener is not notified twice.
     */
    public final void setColorMode(ColorCircleMenuView.ColorMode colorMode, boolean isUserTouch) {
        if (colorMode == null) {
            currentColorMode = ColorMode.NONE;
            circleImage.setImageDrawable(colorOffIcon);
            statusImage.setImageDrawable(onIcon);
            return;
        }
        if (colorMode == getCurrentColorMode()) return;
        if (!open && colorMode != ColorMode.NONE) return;
        setSelectColorMode(colorMode);
        // Any OnChangeListener that is not a SoundSetActivity makes this cast throw
        // ClassCastException.
        if (listener != null) {
            ((SoundSetActivity) listener).applyLightMode(currentColorMode, isUserTouch);
        }
    }

    public ColorCircleMenuView.ColorMode getCurrentColorMode() {
        return currentColorMode;
    }

    public boolean getOpenState() {
        return open;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean flag = false;
        float middleX = centerX;
        float middleY = centerY;

        float touchX = ev.getX();
        float touchY = ev.getY();

        // The distance from the touch to the centre is truncated to an int, so 49.9 counts as 49
        // in the radius tests.
        double distance = Math.sqrt(Math.pow(Math.abs(touchX - middleX), 2) + Math.pow(Math.abs(touchY - middleY), 2));
        //触摸点和圆心的距离
        int distanceInt = (int) distance;

        float xA = middleX;
        float yA = middleY;
        // xB equals xA, so B sits straight above the centre at y 0 and k1 = 0 / xA = 0, which
        // makes F equal atan(|k2|). That is the touch line's angle to the horizontal, from 0 to 90
        // degrees.
        float xB = 2 * xA - xA;
        float yB = 0;

        float xC = touchX;
        float yC = touchY;

        //使用斜率计算夹角
        double k1 = (double) yB / xB;
        // When xC equals xA every quadrant branch below is skipped, so F is not used for those
        // touches.
        double k2 = (double) (yC - yA) / (xC - xA);

        double F = Math.atan(Math.abs(k1 - k2) / (k1 * k2 + 1)) / Math.PI * 180;
        double angle = 0;

        // angle runs clockwise from 12 o'clock, from 0 to 360. A touch up and right at 45 degrees
        // gives dx 10, dy -10, k2 -1, F 45 and angle 45. A touch exactly level with the centre
        // gives 90 on the right and 270 on the left.
        if (xC > xA && yC < yA) {
            //第一象限,用90减去计算的角度
            angle = 90 - F;

        } else if (xC > xA && yC > yA) {

            //第四象限
            //用90加上计算的角度
            angle = 90 + F;

        } else if (xC < xA && yC > yA) {

            //第三象限
            //用270减去计算的角度
            angle = 270 - F;

        } else if (xC < xA && yC < yA) {//第二象限
            angle = 270 + F;
        } else if (xC == xA && yC < yA) angle = 0;
        else if (xC == xA && yC > yA) angle = 180;
        else if (xC > xA && yC == yA) angle = 90;
        else if (xC < xA && yC == yA) angle = 270;
        // Each sector is 72 degrees: COLORFUL from 324 through 0 to 36, BLUE 36 to 108, RED 108 to
        // 180, GREEN 180 to 252, and DJ 252 to 324. Lower bounds are inclusive, so exact boundaries
        // such as 108 select the sector that starts there.
        int finalAngle = (int) angle;
        // A touch outside outerRadius returns false, so the gesture is not consumed.
        if (distanceInt < outerRadius) {
            if (distanceInt <= outerRadius && distanceInt >= innerRadius) {
                // open is set before the mode change, so the open check in setColorMode passes for
                // the chosen sector.
                open = true;
                statusImage.setImageDrawable(offIcon);
                if ((finalAngle >= 252) && (finalAngle < 324)) {//DJ触摸范围
                    if (ColorMode.DJ != currentColorMode) {
                        setColorMode(ColorMode.DJ, true);
                        // Changing the mode returns false, while a touch on the sector that is
                        // already selected falls through and returns true.
                        return false;
                    }
                } else if ((finalAngle >= 36) && (finalAngle < 108)) {//BL触摸范围
                    if (ColorMode.BLUE != currentColorMode) {
                        setColorMode(ColorMode.BLUE, true);
                        return false;
                    }
                } else if ((finalAngle >= 108) && (finalAngle < 180)) {//R触摸范围
                    if (ColorMode.RED != currentColorMode) {
                        setColorMode(ColorMode.RED, true);
                        return false;
                    }
                } else if ((finalAngle >= 180) && (finalAngle < 252)) {  //G触摸范围
                    if (ColorMode.GREEN != currentColorMode) {
                        setColorMode(ColorMode.GREEN, true);
                        return false;
                    }
                } else {  //COLORFUL触摸范围
                    if (ColorMode.COLORFUL != currentColorMode) {
                        setColorMode(ColorMode.COLORFUL, true);
                        return false;
                    }
                }
                flag = true;

            } else {
                // A touch inside innerRadius switches to NONE and notifies the listener, and open
                // is left as it was. If the mode is already NONE, the touch is consumed with no
                // change.
                if (ColorMode.NONE == currentColorMode) {
                    return true;
                }
                setColorMode(ColorMode.NONE, true);
                flag = super.onTouchEvent(ev);
            }
        } else {
            flag = false;
        }
        return flag;
    }


    /**
     * Declares no methods, and setColorMode relies on the instance being a SoundSetActivity.
     */
    public interface OnChangeListener {
    }

    public void setOnChangeListener(ColorCircleMenuView.OnChangeListener listener) {
        this.listener = listener;
    }

    public void setOpenState(boolean open) {
        this.open = open;
    }

    public enum ColorMode {
        COLORFUL,
        BLUE,
        GREEN,
        RED,
        DJ,
        NONE,
    }

}
