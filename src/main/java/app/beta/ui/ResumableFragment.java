/*
 * Tracks whether the fragment is between onResume and onPause in a flag guarded by the fragment's
 * monitor, and requires subclasses to answer key events through handleKeyEvent.
 */
package app.beta.ui;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

public abstract class ResumableFragment extends Fragment {
    public boolean resumed=false;

    @Override
    public void onPause() {
        super.onPause();
        synchronized (this) {
            this.resumed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (this) {
            this.resumed = true;
        }
    }

    public abstract boolean handleKeyEvent(int keyCode, KeyEvent event);
}
