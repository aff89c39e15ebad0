package feedback;

import android.view.View;

import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;

public final class SwipeStateHelper extends SimpleBoundaryDecider {
    // Each check returns the base class's other check, as the list is shown upside down.
    @Override
    public final boolean canRefresh(View swipeView) {
        return super.canLoadMore(swipeView);
    }

    @Override
    public final boolean canLoadMore(View swipeView) {
        return super.canRefresh(swipeView);
    }
}
