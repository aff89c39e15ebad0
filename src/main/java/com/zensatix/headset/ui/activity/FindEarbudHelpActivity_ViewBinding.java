/*
 * Connects FindEarbudHelpActivity to its layout: it fills the ivContent field and gives the
 * bt_know and iv_cancel views each their own debouncing listener, and both listeners call
 * onViewClicked. The clickable views are kept in fields so that unbind can detach their listeners
 * and clear every reference. Unbind can succeed only once.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class FindEarbudHelpActivity_ViewBinding implements Unbinder {
    public FindEarbudHelpActivity target;
    public View knowView;
    public View cancelView;

    public FindEarbudHelpActivity_ViewBinding(FindEarbudHelpActivity target, View source) {
        this.target = target;
        target.ivContent = Utils.castView(Utils.findRequiredView(source, R.id.iv_content, "field 'ivContent'"), R.id.iv_content, "field 'ivContent'", ImageView.class);
        // findRequiredView throws if source has no view with this id, and the description string
        // names the missing member in that error.
        View view = Utils.findRequiredView(source, R.id.bt_know, "method 'onViewClicked'");
        this.knowView = view;
        view.setOnClickListener(new KnowClickListener(target));
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
        this.cancelView = view;
        view.setOnClickListener(new CancelClickListener(target));
    }

    @Override
    public final void unbind() {
        // A null target means unbind has already run, so a second call falls through to the
        // exception.
        FindEarbudHelpActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.ivContent = null;
            knowView.setOnClickListener(null);
            knowView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
