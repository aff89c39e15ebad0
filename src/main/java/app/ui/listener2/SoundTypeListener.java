/*
 * Permission callback for the sound-type screen. Granting permission opens the sound connection
 * through the fragment, while a denial does nothing.
 */
package app.ui.listener2;

import app.firmware.PermissionUtils;

import com.zensatix.headset.ui.fragment.SoundTypeFragment;

public final class SoundTypeListener implements PermissionUtils.PermissionActionListener {

    public final SoundTypeFragment fragment;

    public SoundTypeListener(SoundTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        fragment.openSoundConnection();
    }

    @Override
    public void onDenied() {
    }
}
