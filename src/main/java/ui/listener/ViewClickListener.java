/*
 * Callback interface with a single onClick2 method that receives the clicked View.
 */
package ui.listener;

import android.view.View;

public interface ViewClickListener {
    void onClick2(View view);
}
