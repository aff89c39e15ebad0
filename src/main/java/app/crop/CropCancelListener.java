/*
 * Click listener that closes the crop activity it holds by calling finish, without setting any
 * result first.
 */
package app.crop;

import android.view.View;

import com.example.clipimage.activity.CropActivity;

public final class CropCancelListener implements View.OnClickListener {
    public final CropActivity activity;

    public CropCancelListener(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
