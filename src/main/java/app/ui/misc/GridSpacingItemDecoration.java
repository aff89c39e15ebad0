/*
 * Item decoration that spaces a two-column grid so each column keeps the same width, with a gap
 * between columns and between rows.
 */
package app.ui.misc;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount, spacing;
    public final boolean includeEdge;

    /**
     * Only spacing is configurable; span count is fixed at 2 and includeEdge is false, so the edge
     * branch is not reached through this constructor.
     */
    public GridSpacingItemDecoration(int s) {
        spanCount = 2;
        spacing = s;
        includeEdge = false;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            rect.left = spacing - column * spacing / spanCount;
            rect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                rect.top = spacing;
            }
            rect.bottom = spacing;
        } else {
            // Without edges, spacing 10 gives column 0 left 0 and right 5, and column 1 left 5 and
            // right 0, a 10 px gap in total.
            rect.left = column * spacing / spanCount;
            rect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, so the grid starts flush with the top.
            if (position >= spanCount) {
                rect.top = spacing;
            }
        }
    }
}
