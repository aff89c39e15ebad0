/*
 * setViewPager registers this view as the pager's page-change listener and calls
 * notifyDataSetChanged. That call rebuilds the TextView children of tabsContainer from the adapter
 * and selects the pager's current item. Afterwards onPageScrolled writes currentTab and
 * currentPositionOffset and scrolls the strip, onPageSelected restyles the texts, and onDraw reads
 * those fields to place the dividers, the underline and the sliding indicator.
 * notifyDataSetChanged must run again whenever the adapter's page count or titles change, since
 * tabCount and the children come only from it.
 */
package com.zensatix.headset.ui.view.custom_tab_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zensatix.headset.ui.activity.MultiActionClickListener;

import app.util.RxUtils;

/**
 * One text tab per page title of the bound ViewPager, with an indicator under the selected tab
 * that follows the pager while it scrolls. Tapping a tab selects its page. Styled by the tl_*
 * attributes (RxUtils.tabLayoutAttrs, indices in that array's order).
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    public final LinearLayout tabsContainer;
    public ViewPager viewPager;
    public int currentTab;
    /**
     * Fraction 0–1 that the pager has scrolled from currentTab toward the next page; onDraw uses
     * it to interpolate the indicator.
     */
    public float currentPositionOffset;
    /**
     * Number of tabs built by the last notifyDataSetChanged; zero makes onDraw skip all drawing.
     */
    public int tabCount;

    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF indicatorRect = new RectF();

    /**
     * tabPadding, tabWidth, tabSpaceEqual and textAllCaps only take effect when tabs are rebuilt
     * in notifyDataSetChanged. The text colours, sizes and textBold take effect in
     * updateTabSelection, and the rest are read in onDraw.
     */
    public int dividerColor, indicatorColor, underlineColor, textSelectColor, textUnselectColor;
    public float dividerPadding, dividerWidth, indicatorCornerRadius, indicatorHeight, indicatorWidth;
    public float indicatorMarginBottom, tabPadding, tabWidth, textSize, textSelectSize, underlineHeight;
    public boolean tabSpaceEqual, textAllCaps, indicatorWidthEqualTitle;
    /** 0: never bold, 1: the selected tab is bold, 2: every tab is bold. */
    public int textBold;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets tabsContainer stretch to the scroll view's width, which the
        // tabSpaceEqual weights need in order to share out the space.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing this flag lets the indicator, dividers and
        // underline be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Indices 5, 8–11 and 24 of the attribute array are not read by this view.
        TypedArray a = context.obtainStyledAttributes(attrs, RxUtils.tabLayoutAttrs);
        dividerColor = a.getColor(0, Color.TRANSPARENT);
        dividerPadding = a.getDimension(1, dp(12));
        dividerWidth = a.getDimension(2, 0);
        indicatorColor = a.getColor(3, Color.WHITE);
        indicatorCornerRadius = a.getDimension(4, 0);
        indicatorHeight = a.getDimension(6, dp(2));
        indicatorMarginBottom = a.getDimension(7, 0);
        // -1 means unset: indicatorWidth and tabWidth are applied only when positive.
        indicatorWidth = a.getDimension(12, -1);
        indicatorWidthEqualTitle = a.getBoolean(13, false);
        tabPadding = a.getDimension(14, dp(20));
        tabSpaceEqual = a.getBoolean(15, false);
        tabWidth = a.getDimension(16, -1);
        textAllCaps = a.getBoolean(17, false);
        textBold = a.getInt(18, 0);
        textSelectColor = a.getColor(19, Color.WHITE);
        textUnselectColor = a.getColor(21, Color.argb(0xAA, 0xFF, 0xFF, 0xFF));
        textSize = a.getDimension(22, sp(14));
        // Read after textSize so it can default to it; by default a selected tab then changes only
        // in colour and weight.
        textSelectSize = a.getDimension(20, textSize);
        underlineColor = a.getColor(23, Color.TRANSPARENT);
        underlineHeight = a.getDimension(25, 0);
        a.recycle();
    }

    public final float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /** Binds the pager (which must already have an adapter) and builds one tab per page title. */
    public void setViewPager(ViewPager pager) {
        if (pager == null || pager.getAdapter() == null) {
            // Titles come from the adapter, so the pager must have its adapter set before it is
            // bound.
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        viewPager = pager;
        // Removing the listener first keeps it registered only once when the same pager is bound
        // again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setAllCaps(textAllCaps);
            tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            tab.setOnClickListener(new MultiActionClickListener(6, this));
            LinearLayout.LayoutParams lp = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // A positive tabWidth overrides both layouts above with a fixed width.
            if (tabWidth > 0) {
                lp = new LinearLayout.LayoutParams((int) tabWidth, LayoutParams.MATCH_PARENT);
            }
            tabsContainer.addView(tab, i, lp);
        }
        // Clamps to the last tab, and to 0 when there are no pages; e.g. current item 4 with 3
        // pages selects tab 2.
        currentTab = Math.min(viewPager.getCurrentItem(), Math.max(tabCount - 1, 0));
        updateTabSelection(currentTab);
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        // When the page actually changes, the pager also calls onPageSelected, which restyles the
        // tabs a second time.
        viewPager.setCurrentItem(position);
        updateTabSelection(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Colours, sizes and weights each tab's text by whether it is the one at position. */
    public void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? textSelectSize : textSize);
            tab.setTypeface(textBold == 2 || (textBold == 1 && selected) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the page at the left of the visible area, so the indicator
        // follows the scroll rather than the selected page.
        currentTab = position;
        currentPositionOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Keeps the tab under the indicator centred in the visible area.
            int offset = (int) (positionOffset * tab.getWidth());
            // Example: tab left 300, width 100, offset 0.5, strip 400 wide gives a scroll target
            // of 300 + 50 − 150 = 200.
            smoothScrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout preview and an empty strip draw nothing beyond the scroll view itself.
        if (isInEditMode() || tabCount <= 0) {
            return;
        }
        int height = getHeight();
        int padLeft = getPaddingLeft();
        if (dividerWidth > 0) {
            linePaint.setColor(dividerColor);
            linePaint.setStrokeWidth(dividerWidth);
            // Dividers sit on each tab's right edge, skipping the last tab, and are inset
            // dividerPadding from top and bottom. Tab bounds are relative to tabsContainer, so the
            // left padding is added.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(padLeft + tab.getRight(), dividerPadding, padLeft + tab.getRight(), height - dividerPadding, linePaint);
            }
        }
        if (underlineHeight > 0) {
            linePaint.setColor(underlineColor);
            canvas.drawRect(padLeft, height - underlineHeight, tabsContainer.getWidth() + padLeft, height, linePaint);
        }
        View current = tabsContainer.getChildAt(currentTab);
        if (current == null) {
            return;
        }
        // The indicator slides between the current and the next tab by the scroll offset.
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // Example: current tab spans 0–100, the next spans 100–250, offset 0.4: left becomes 40
        // and right 160.
        if (next != null && currentPositionOffset > 0) {
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // The indicator stays centred on the interpolated span but takes the current tab's text
        // width, measured with the tab's own paint so that size and typeface match.
        if (indicatorWidthEqualTitle) {
            TextView title = (TextView) current;
            float textWidth = title.getPaint().measureText(title.getText().toString());
            float center = (left + right) / 2;
            left = center - textWidth / 2;
            right = center + textWidth / 2;
        } else if (indicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2;
            right = center + indicatorWidth / 2;
        }
        if (indicatorHeight > 0) {
            indicatorPaint.setColor(indicatorColor);
            // indicatorMarginBottom lifts the indicator off the bottom edge by that many pixels.
            float bottom = height - indicatorMarginBottom;
            indicatorRect.set(padLeft + left, bottom - indicatorHeight, padLeft + right, bottom);
            canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
        }
    }
}
