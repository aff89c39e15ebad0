package pager;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base for view pagers whose pages are rebuilt on notifyDataSetChanged: every page is reported
 * as changed, so the pager asks for it again.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
