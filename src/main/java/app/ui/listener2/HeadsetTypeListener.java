/*
 * Permission callback for the headset-type screen. Once permission is granted it continues to the
 * fragment's type-based navigation; a denial does nothing, leaving the user on the screen.
 */
package app.ui.listener2;

import app.firmware.PermissionUtils;

import com.zensatix.headset.ui.fragment.HeadsetTypeFragment;

public final class HeadsetTypeListener implements PermissionUtils.PermissionActionListener {

    public final HeadsetTypeFragment fragment;

    public HeadsetTypeListener(HeadsetTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        fragment.jumpByType();
    }

    @Override
    public void onDenied() {

    }
}
