/*
 * Binds the video screen's views and keeps the seek bar in step with the view model's progress
 * LiveData. Setters and progress changes each set a bit in mDirtyFlags under the object lock and
 * ask for a rebind. executeBindings snapshots and clears the flags. It re-reads and re-registers
 * progress when the model, the progress or everything changed, and reattaches the click listener
 * when onClick or everything changed. The constructor's invalidateAll forces one full pass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.media3.ui.PlayerView;

import com.zensatix.headset.R;

import viewmodel.CoachVideoViewModel;

/**
 * Dirty bits: 0x1 viewModel.progress, 0x2 onClick, 0x4 viewModel, 0x8 full rebind. The three
 * buttons get the onClick listener; the seek bar follows viewModel.progress (percent).
 */
public class CoachVideoBindingImpl extends CoachVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 1);
        sViewsWithIds.put(R.id.top_container, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.img_small_window, 5);
        sViewsWithIds.put(R.id.bottom_container, 6);
        sViewsWithIds.put(R.id.control_panel, 7);
        sViewsWithIds.put(R.id.img_play, 8);
        sViewsWithIds.put(R.id.seek_bar, 9);
        sViewsWithIds.put(R.id.img_switch_land_port, 10);
    }

    /**
     * -1 keeps the object pending until invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1;

    public CoachVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the ten ids take 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CoachVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field 0, the slot that updateLiveDataRegistration uses for
        // progress.
        super(bindingComponent, root, 1,
                (PlayerView) bindings[1],
                (LinearLayout) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (ImageView) bindings[5],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[7],
                (ImageView) bindings[8],
                (SeekBar) bindings[9],
                (ImageView) bindings[10]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Ids 4 and 6 here match the ids the setters pass to notifyPropertyChanged; any other
            // id is rejected with false.
            case 4:
                setOnClick((View.OnClickListener) variable);
                return true;
            case 6:
                setViewModel((CoachVideoViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setOnClick(@Nullable View.OnClickListener onClick) {
        this.mOnClick = onClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable CoachVideoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        // A new model only flags 0x4; the old progress registration is replaced at the next
        // executeBindings.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is viewModel.progress; only its value change (field id 0) marks it.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onClick = mOnClick;
        CoachVideoViewModel viewModel = mViewModel;
        MutableLiveData<Integer> progress = null;
        Integer progressValue = null;
        // 0xd is 0x1|0x4|0x8: progress changed, model changed, or a full rebind. With a null
        // model, progress stays null, so slot 0 is cleared and progressValue stays null.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.progress
                progress = viewModel.getProgress();
            }
            // Ties local field 0 to the current progress LiveData, or clears it when progress is
            // null, so swapping the model stops tracking the old LiveData.
            updateLiveDataRegistration(0, progress);
            if (progress != null) {
                progressValue = progress.getValue();
            }
        }
        // 0xa is 0x2|0x8: the listener changed or a full rebind. A progress change alone leaves
        // the listeners untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            this.imgSmallWindow.setOnClickListener(onClick);
            this.imgPlay.setOnClickListener(onClick);
            this.imgSwitchLandPort.setOnClickListener(onClick);
        }
        // A missing value leaves the bar where it is.
        if ((dirtyFlags & 0xdL) != 0 && progressValue != null) {
            // The Integer is unboxed and passed as is; with a bar max of 100, a value of 40 puts
            // the thumb 40 percent along.
            this.seekBar.setProgress(progressValue);
        }
    }
}
