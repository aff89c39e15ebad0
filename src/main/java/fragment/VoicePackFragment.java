package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.ui.activity.magic10.adapter.VoicePackListAdapter;

import logging.Logger;
import model.VoicePack;
import store.VoicePackStore;

/**
 * One tab of the Magic10 voice-pack screen: the packs of one label type (1 voice packs, 2 custom
 * packs) in item_select rows, the pack set on the key named by the title ("+1" or "-1") ticked.
 * Tapping a row makes that pack the key's pack in VoicePackStore and moves the tick in every tab.
 */
public class VoicePackFragment extends Fragment {

    public int labelType = 1;
    public String titleName;
    public VoicePackListAdapter adapter;

    /** For the fragment manager when it recreates the page; the values come from the arguments. */
    public VoicePackFragment() {
    }

    public VoicePackFragment(int labelType, String titleName) {
        Bundle args = new Bundle();
        args.putInt("label_type", labelType);
        args.putString("title_name", titleName);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            labelType = args.getInt("label_type", 1);
            titleName = args.getString("title_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new VoicePackListAdapter(VoicePackStore.list(labelType));
        adapter.setOnItemClickListener((a, view, position) -> select(position));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshChecks();
    }

    /** Ticks only the pack currently set on this screen's key. */
    public void refreshChecks() {
        if (adapter == null) return;
        VoicePack current = VoicePackStore.current(titleName);
        for (VoicePack pack : adapter.getData()) {
            pack.checked = pack == current;
        }
        adapter.notifyDataSetChanged();
    }

    public void select(int position) {
        VoicePack pack = adapter.getItem(position);
        if (pack == null || titleName == null) return;
        Logger.click(getClass().getName(), "voice_pack " + pack.id + " " + titleName);
        VoicePackStore.setCurrent(titleName, pack);
        // The other tab's rows show the same key, so its tick moves too.
        if (!isAdded()) return;
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof VoicePackFragment) ((VoicePackFragment) fragment).refreshChecks();
        }
    }
}
