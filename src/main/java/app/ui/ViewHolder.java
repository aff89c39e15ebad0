/*
 * Wraps an inflated view and caches child lookups by id, so repeated calls reach a view without
 * searching the tree again. Each setter finds its view through findView, some by a fixed id and
 * some by the id passed in.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatix.headset.R;

public final class ViewHolder {
    public ObjectAnimator animator;
    public final View root;
    public final SparseArray<View> views;

    public ViewHolder(View view) {
        root = view;
        views = new SparseArray<>();
    }

    // Looks up a child view once and caches it by id
    public final <T extends View> T findView(int i) {
        View mView = views.get(i);
        // A lookup that finds nothing caches null, which get treats as absent, so that id is
        // searched again on the next call.
        if (mView == null) {
            mView = root.findViewById(i);
            views.put(i, mView);
        }
        // Unchecked cast: the caller's expected type must match the real view, or the caller's
        // assignment throws ClassCastException.
        return (T) mView;
    }

    public final void setPicResource(int id) {
        ((ImageView) findView(R.id.img_pic)).setImageResource(id);
    }

    public final void setOnClick(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
    }

    public final void setText2(int id, String text) {
        ((TextView) findView(id)).setText(text);
    }

    public final void setDescColor(int color) {
        ((TextView) findView(R.id.tv_desc)).setTextColor(color);
    }
}
