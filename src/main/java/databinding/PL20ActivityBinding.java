package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout activity_ai_assistant (the AI assistant settings of PL20, Halo10 and Halo20):
 * the wake-up texts and switch, the agent text and list, and the included title bar.
 */
public abstract class PL20ActivityBinding extends ViewDataBinding {
    @NonNull
    public final TextView agentDesc;
    @NonNull
    public final RecyclerView rvAgent;
    @Nullable
    public final TitleLayoutBinding titleLayout;
    @NonNull
    public final TextView wakeUpDesc;
    @NonNull
    public final SwitchCompat wakeUpSwitch;
    @NonNull
    public final TextView wakeUpTitle;

    public PL20ActivityBinding(Object bindingComponent, View root, int localFieldCount, TextView agentDesc,
                               RecyclerView rvAgent, TitleLayoutBinding titleLayout, TextView wakeUpDesc,
                               SwitchCompat wakeUpSwitch, TextView wakeUpTitle) {
        super(bindingComponent, root, localFieldCount);
        this.agentDesc = agentDesc;
        this.rvAgent = rvAgent;
        this.titleLayout = titleLayout;
        this.wakeUpDesc = wakeUpDesc;
        this.wakeUpSwitch = wakeUpSwitch;
        this.wakeUpTitle = wakeUpTitle;
    }
}
