/*
 * Wraps an existing View as a refresh header through SimpleComponent; the class has no (Context,
 * AttributeSet) constructor, hence the lint suppression.
 */
package ui.scroll;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

@SuppressLint("ViewConstructor")
public final class ViewConstructorHolder extends SimpleComponent implements RefreshHeader {
    public ViewConstructorHolder(View view) {
        super(view);
    }
}
