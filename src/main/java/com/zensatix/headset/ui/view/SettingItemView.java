/*
 * A settings row that reads its title, suffix text, suffix colour, arrow and icon from XML
 * attributes when constructed. It binds them to its child views in onFinishInflate and forwards a
 * click anywhere on the row to the registered listener. The view references are null until
 * onFinishInflate runs, so the setters work only after inflation has finished.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zensatix.headset.R;

import app.util.RxUtils;

public class SettingItemView extends RelativeLayout {
    public final String title;
    public final String suffixText;
    public TextView titleView;
    public ImageView arrowView;
    public ImageView iconView;
    public final int iconResId;
    public final int arrowIconResId;
    public TextView newTagView;
    public TextView suffixView;
    public final int suffixColor;
    public OnSettingItemClickListener clickListener;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this view itself, so the click listener covers
        // the whole row.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_setting, this, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onItemClick(SettingItemView.this);
            }
        });
        // Attribute positions in RxUtils.itemAttrs, as read here: 0 arrow, 1 icon, 2 suffix text,
        // 3 suffix colour, 4 title. A missing icon defaults to 0, meaning no icon is set.
        final TypedArray array = context.obtainStyledAttributes(attrs, RxUtils.itemAttrs);

        title = array.getString(4);
        suffixColor = array.getColor(3, ContextCompat.getColor(context, R.color.color_6d6d6d));
        arrowIconResId = array.getResourceId(0, R.mipmap.arror_right);
        iconResId = array.getResourceId(1, 0);
        suffixText = array.getString(2);

        // The attributes are released only after every value has been copied into fields.
        array.recycle();
    }

    public interface OnSettingItemClickListener {
        void onItemClick(SettingItemView view);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.tv_title);
        arrowView = findViewById(R.id.iv_arror);
        suffixView = findViewById(R.id.tv_suffix);
        iconView = findViewById(R.id.iv_icon);
        String title = this.title;
        // An empty or missing title or suffix keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        String suffix = this.suffixText;
        if (!TextUtils.isEmpty(suffix)) suffixView.setText(suffix);
        suffixView.setTextColor(suffixColor);
        if (arrowIconResId != 0) arrowView.setImageResource(arrowIconResId);
        // An icon of 0 leaves the layout's own image in place.
        if (iconResId != 0) iconView.setImageResource(iconResId);
        newTagView = findViewById(R.id.newTag);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Returns the title from XML, not text later set with setTitle.
     */
    public String getTitle() {
        return title;
    }

    public void setSuffixText(String text) {
        suffixView.setText(text);
    }

    public void setSuffixTextColor(int color) {
        suffixView.setTextColor(color);
    }

    public void setOnSettingItemClickListener(OnSettingItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setNewTagVisibility(int visibility) {
        newTagView.setVisibility(visibility);
    }
}
