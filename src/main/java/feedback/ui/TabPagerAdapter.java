package feedback.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** One page per fragment of the given list, in list order. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final List fragments;

    public TabPagerAdapter(FragmentManager fm, List fragments) {
        // The pages rely on setUserVisibleHint, which only this behaviour delivers.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
