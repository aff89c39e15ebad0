/*
 * Tracks a scroll target and the views that move with a vertical offset. findScrollChild hit-tests
 * a view tree for the scrollable child under a touch point. canScrollTop and canScrollBottom
 * combine the two enable flags with a SimpleBoundaryDecider check on currentView. translateViews
 * shifts the header, footer, fixedView and the optional topView and bottomView. startScroll
 * records a starting offset and returns this helper as a ValueAnimator listener, whose updates
 * scroll the target by the change since the last frame.
 */
package ui.scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public final class NestedScrollHelper implements ValueAnimator.AnimatorUpdateListener {
    public View scrollTarget;
    /**
     * Last animated value applied; onAnimationUpdate scrolls by the difference from it, so
     * startScroll must set it to the animator's first value.
     */
    public int offset = 0;

    public boolean canScrollUp = true;
    public boolean canScrollDown = true;
    public SimpleBoundaryDecider scrollState = new SimpleBoundaryDecider();

    /**
     * The constructor's view; translateViews looks up the header and footer ids under it and
     * translates it when neither follows the offset.
     */
    public final View fixedView;
    public View topView;
    public View bottomView;
    public View currentView;

    public NestedScrollHelper(View scrollTarget) {
        this.scrollTarget = scrollTarget;
        this.fixedView = scrollTarget;
        this.currentView = scrollTarget;
    }

    /**
     * Returns the view under relativePoint (in parent coordinates) that should take the scroll, or
     * scrollChild when parent is not a ViewGroup or no child contains the point. Only the topmost
     * child containing the point is examined, and lower siblings are never tried after a hit. A
     * ViewPager is searched into rather than returned, even though it scrolls.
     */
    public static View findScrollChild(View parent, PointF relativePoint, View scrollChild) {
        if (!(parent instanceof ViewGroup)) {
            return scrollChild;
        }

        ViewGroup group = (ViewGroup) parent;
        // 倒序查找子view（因为后放置的子view应该是在上面）
        int count = group.getChildCount();
        final PointF transformedPoint = new PointF();
        for (int i = count; i > 0; i--) {
            // 顶部view
            View child = group.getChildAt(i - 1);
            if (SmartUtil.isTransformedTouchPointInView(group, child, relativePoint.x, relativePoint.y, transformedPoint)) {
                if ((child instanceof ViewPager) || !SmartUtil.isScrollableView(child)) {
                    // Shifts the shared point into the child's coordinates for the recursive call,
                    // so the caller's point is unchanged once it is shifted back.
                    relativePoint.offset(transformedPoint.x, transformedPoint.y);

                    // 递归查找子view
                    View target = findScrollChild(child, relativePoint, scrollChild);

                    // 恢复相对坐标（由于直接修改relativePoint，因此可以少做一些临时变量）
                    relativePoint.offset(-transformedPoint.x, -transformedPoint.y);
                    return target;
                } else {
                    return child;
                }
            }
        }
        return scrollChild;
    }

    public final boolean canScrollTop() {
        return canScrollDown && scrollState.canRefresh(currentView);
    }

    public final boolean canScrollBottom() {
        return canScrollUp && scrollState.canLoadMore(currentView);
    }

    /**
     * An id of -1 skips that view. For example, offset 30 with a header found sets the header's
     * translationY to 30 and resets fixedView to 0. Offset -20 with only a header id resets a
     * positive header translation, checks no footer and moves fixedView by -20.
     */
    public final void translateViews(int offset, int headerViewId, int footerViewId) {
        boolean hasTranslation = false;
        View frameLayout = this.fixedView;
        if (headerViewId != -1) {
            View headerView = frameLayout.findViewById(headerViewId);
            if (headerView != null) {
                if (offset > 0) {
                    headerView.setTranslationY(offset);
                    hasTranslation = true;
                }
                else if (headerView.getTranslationY() > 0) {
                    headerView.setTranslationY(0);
                }
            }
        }
        if (footerViewId != -1) {
            View footerView = frameLayout.findViewById(footerViewId);
            if (footerView != null) {
                if (offset < 0) {
                    footerView.setTranslationY(offset);
                    hasTranslation = true;
                }
                else if (footerView.getTranslationY() < 0) {
                    footerView.setTranslationY(0);
                }
            }
        }
        // 如果没有头部底部跟随效果，则整体平移
        if (!hasTranslation) {
            frameLayout.setTranslationY(offset);
        } else {
            frameLayout.setTranslationY(0);
        }
        // 指定了头部视图
        if (topView != null) {
            // 向下滚动，出现间隙的时候，该view向下滚动
            topView.setTranslationY(Math.max(0, offset));
        }
        // 指定了底部视图
        if (bottomView != null) {
            // 向上滚动，出现间隙的时候，该view向上滚动
            bottomView.setTranslationY(Math.min(0, offset));
        }
    }

    /**
     * Stores offset and returns this only when offset is nonzero and the target can still scroll
     * that way. A negative offset needs content below (canScrollVertically(1)), and a positive one
     * needs content above (canScrollVertically(-1)). Otherwise it returns null and leaves offset
     * unchanged. For example, -50 on a list with rows below stores -50.
     */
    public final NestedScrollHelper startScroll(int offset) {
        if (scrollTarget != null && offset != 0 && ((offset < 0 && scrollTarget.canScrollVertically(1)) || (offset > 0 && scrollTarget.canScrollVertically(-1)))) {
            this.offset = offset;
            return this;
        }
        return null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        // The cast needs an integer-valued animator; a float animator throws ClassCastException
        // outside the try.
        int newOffset = (int) anim.getAnimatedValue();
        try {
            // The delta is scaled by scaleY. For example, previous -50, animated -30 and scaleY 1
            // scroll by 20 pixels.
            float distance = (newOffset - offset) * scrollTarget.getScaleY();
            if (scrollTarget instanceof AbsListView) {
                ((AbsListView) scrollTarget).scrollListBy((int) distance);
            } else {
                scrollTarget.scrollBy(0, (int) distance);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Updated even when scrolling threw, so the next frame's delta still starts from this
        // value.
        offset = newOffset;
    }
}
