/*
 * Image view that shows a battery icon chosen from a level index of 0 to 4 and a charging flag.
 * The drawables are loaded per instance in field initializers. setBatteryLevel picks one of them,
 * and any index outside 0 to 4 falls back to the full blue icon.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zensatix.headset.R;

public class BatteryImageView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Field initializers run after the superclass constructor returns, so getContext() already has
     * a value here.
     */
    public Drawable blueLevel1 = getContext().getDrawable(R.mipmap.icon_battery_blue_1);
    public Drawable blueLevel2 = getContext().getDrawable(R.mipmap.icon_battery_blue_2);
    public Drawable blueLevel3 = getContext().getDrawable(R.mipmap.icon_battery_blue_3);
    public Drawable blueLevel4 = getContext().getDrawable(R.mipmap.icon_battery_blue_4);

    public Drawable chargeLevel1 = getContext().getDrawable(R.mipmap.icon_battery_charge_1);


    public BatteryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getContext().getDrawable(R.mipmap.icon_battery_charge_2);
        getContext().getDrawable(R.mipmap.icon_battery_charge_3);
        getContext().getDrawable(R.mipmap.icon_battery_charge_4);
        getContext().getDrawable(R.mipmap.icon_battery_charge_5);
    }


    /**
     * Indexes 0 and 1 both show the first blue icon, and while charging every index from 0 to 4
     * shows chargeLevel1. For example, (3, false) gives blueLevel3, and (7, true) matches no case
     * and ends up as blueLevel4.
     */
    public final void setBatteryLevel(int index, boolean isCharging) {
       Drawable icon =null;
        switch (index) {
            case 0: {
                if(isCharging){
                    icon=chargeLevel1;
                }else {
                    icon = blueLevel1;
                }
                break;
            }
            case 1: {
                if(isCharging){
                    icon=chargeLevel1;
                }else {
                    icon = blueLevel1;
                }
                break;
            }
            case 2: {
                if(isCharging){
                    icon=chargeLevel1;
                }else {
                    icon = blueLevel2;
                }
                break;
            }
            case 3: {
                if(isCharging){
                    icon=chargeLevel1;
                }else {
                    icon = blueLevel3;
                }
                break;
            }
            case 4: {
                if(isCharging){
                    icon=chargeLevel1;
                }else {
                    icon = blueLevel4;
                }
                break;
            }
        }
        // This is reached for indexes outside 0 to 4, negative ones included.
        if (icon == null) {
            icon = blueLevel4;
        }
        setImageDrawable(icon);
    }


}
