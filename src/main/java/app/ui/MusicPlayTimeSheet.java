/*
 * Shows a bottom-sheet wheel for choosing a music play time from a string-array resource,
 * preselecting the position stored under "music_play_time" (5 if none is stored). Scrolling
 * updates selectedPosition. The confirm and cancel views get listeners built with this sheet and
 * the codes 4 and 6, and they work from its state. Dragging cannot hide the sheet.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks.MultiClickListener;
import app.firmware.SpUtils;
import app.util2.DataList;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.ActionClickListener;
import com.zensatix.headset.ui.view.picker_view.ScrollPickerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;

public class MusicPlayTimeSheet extends BottomSheetDialogFragment implements ScrollPickerView.OnItemSelectedListener {
    public TextView cancelView;
    public ScrollPickerView timePicker;
    public int selectedPosition;
    public TextView confirmView;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The style is applied in onCreate because it must be set before the fragment builds its
        // dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_my_bottom_sheet, container, false);
        cancelView = view.findViewById(R.id.tv_cancel);
        timePicker = view.findViewById(R.id.scroll_picker_view);
        confirmView = view.findViewById(R.id.tv_sure);
        cancelView.setOnClickListener(new MultiClickListener(6, this));
        timePicker.setOnItemSelectedListener(this);
        // getDialog() is a BottomSheetDialog because this is a BottomSheetDialogFragment;
        // setHideable(false) stops a swipe down from closing it.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getBehavior().setHideable(false);
        timePicker.setAdapter(new DataList(Arrays.asList(getResources().getStringArray(R.array.music_play_time_list))));
        // The stored value is a row position cast to int; the default 5 selects the sixth row of
        // the list.
        int playTimePosition = (int) SpUtils.get(AppApplication.instance, "music_play_time", 5);
        timePicker.setSelectedPosition(playTimePosition);
        // The picker reports only a user's scroll, so confirming the shown length keeps it.
        selectedPosition = playTimePosition;
        confirmView.setOnClickListener(new ActionClickListener(4, this));
        return view;
    }

    /** Remembers the picked row; the confirm listener saves it. */
    @Override
    public final void onItemSelected(View view, int position) {
        selectedPosition = position;
    }
}
