package ui.scroll;

import android.annotation.SuppressLint;
import android.view.View;

import container.ScrollContainer;

import base.ScrollBase;

/**
 * Only a constructor wrapping an existing View exists, so the standard-constructor lint check is
 * suppressed.
 */
@SuppressLint("ViewConstructor")
public final class ViewConstructorHolder extends ScrollBase implements ScrollContainer {
    public ViewConstructorHolder(View view) {
        super(view);
    }
}
