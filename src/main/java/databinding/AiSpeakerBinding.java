/*
 * Holds the speaker list and the bound title bar of one inflated layout. There are no layout
 * variables, so the subclass only supplies these two references.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout activity_ai_speaker: the speaker list and the included title bar.
 */
public abstract class AiSpeakerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvSpeaker;
    @Nullable
    public final TitleLayoutBinding titleLayout;

    public AiSpeakerBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView rvSpeaker,
                            TitleLayoutBinding titleLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rvSpeaker = rvSpeaker;
        this.titleLayout = titleLayout;
    }
}
