/*
 * Click listener that ends the crop activity it holds by calling finish; no result is set here.
 */
package app.crop;

import android.view.View;

import com.example.clipimage.activity.CropActivity;

public final class CropFinishListener implements View.OnClickListener {
    public final CropActivity activity;

    public CropFinishListener(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
