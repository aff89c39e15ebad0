package feedback;

import android.view.View;

import app.compat.CompatService;

public final class SwipeStateHelper extends CompatService {
    // Each check returns the base class's other check.
    @Override
    public final boolean isSwipeOpen(View swipeView) {
        return super.isSwipeEnabled(swipeView);
    }

    @Override
    public final boolean isSwipeEnabled(View swipeView) {
        return super.isSwipeOpen(swipeView);
    }
}
