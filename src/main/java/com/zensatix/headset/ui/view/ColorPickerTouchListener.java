/*
 * Turns touches on a colour wheel into a headset light colour. A touch inside a ring around the
 * wheel's centre moves the cursor and marks a colour as chosen. On finger lift, the pixel under
 * the last accepted point is read from the wheel bitmap and sent to the device. The wheel geometry
 * is computed on the first touch and stored on the picker view. The lift step casts the view's
 * colour listener to the activity's ColorSelectListener to reach its device controller.
 */
package com.zensatix.headset.ui.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.zensatix.headset.ui.activity.HeadsetSetActivity;

public final class ColorPickerTouchListener implements View.OnTouchListener {
    public final ColorPickerView colorPickerView;
    public ColorPickerTouchListener(ColorPickerView colorPickerView) {
        this.colorPickerView = colorPickerView;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ColorPickerView colorPickerView = this.colorPickerView;
        // With touch disabled the event is still consumed, but neither cursor nor colour changes.
        if (colorPickerView.touchEnabled) {
            // Keeps the parent from intercepting the rest of the gesture, so a drag across the
            // wheel is not taken over by a scrolling container.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // A radius of 0 means the geometry has not been measured yet. For example, a wheel of
            // width 600, right 700, bottom 800 and height 600 gives radius 300, centre (400, 500).
            if (colorPickerView.radius == 0) {
                colorPickerView.radius = colorPickerView.wheelView.getWidth() / 2;
                colorPickerView.centerX = colorPickerView.wheelView.getRight() - colorPickerView.radius;
                colorPickerView.centerY = colorPickerView.wheelView.getBottom() - colorPickerView.wheelView.getHeight() / 2;
                colorPickerView.outerRadius = colorPickerView.radius;
            }
            final float pointX = event.getX();
            final float pointY = event.getY();
            final float dy = colorPickerView.centerY - pointY;
            final float dx = colorPickerView.centerX - pointX;
            final float distance = (float) Math.sqrt(dx * dx + dy * dy);
            // Only points in a ring are accepted: at least 47dp from the centre, rounded to pixels
            // (density 2 gives (int) 94.5 = 94 px), and no farther than outerRadius. Points
            // outside the ring leave the cursor where it was.
            if (distance >= (int) (47.0f * colorPickerView
                    .getContext().getResources().getDisplayMetrics().density + 0.5f) &&
                    distance <= colorPickerView.outerRadius &&
                    colorPickerView.cursorView != null) {
                colorPickerView.touchX = (int) event.getX();
                colorPickerView.touchY = (int) event.getY();
                colorPickerView.moveCursor(colorPickerView.touchX, colorPickerView.touchY);
                colorPickerView.colorSelected = true;
            }
            if (colorPickerView.colorChangedListener != null) {
                // Only a lift that follows an accepted point sends a colour. The flag is then
                // cleared, so a later lift without a new in-ring touch sends nothing.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && colorPickerView.colorSelected) {
                    // The touch point is offset by the wheel's left and top so it indexes the
                    // wheel bitmap rather than the touched view.
                    int pixel = colorPickerView.wheelBitmap.getPixel(
                            colorPickerView.touchX - colorPickerView.wheelView.getLeft(),
                            colorPickerView.touchY - colorPickerView.wheelView.getTop());
                    ColorPickerView.OnColorChangedListener listener = colorPickerView.colorChangedListener;
                    int red = Color.red(pixel);
                    int blue = Color.blue(pixel);
                    int green = Color.green(pixel);
                    HeadsetSetActivity.ColorSelectListener activityListener =
                            (HeadsetSetActivity.ColorSelectListener) listener;
                    // The colour is stored in the activity's static fields and read back from
                    // there for the command, so the last sent colour stays available to the
                    // activity.
                    HeadsetSetActivity.lightRed = red;
                    HeadsetSetActivity.lightGreen = green;
                    HeadsetSetActivity.lightBlue = blue;
                    // The payload is 1 followed by red, green and blue, each cast to a byte.
                    // Channel values above 127 keep their bit pattern but become negative bytes.
                    activityListener.activity.deviceController.sendCommand(new byte[]{1,
                            (byte) HeadsetSetActivity.lightRed, (byte) HeadsetSetActivity.lightGreen,
                            (byte) HeadsetSetActivity.lightBlue}, 7);
                    colorPickerView.colorSelected = false;
                }
            }
        }
        // Always reports the event as handled.
        return true;
    }

}
