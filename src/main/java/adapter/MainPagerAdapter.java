package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of the main screen: one per tab fragment, in the order of the list. */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public final List fragments;

    public MainPagerAdapter(FragmentManager fm, List fragments) {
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
