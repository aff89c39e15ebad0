/*
 * Shows selectable modes in a RecyclerView, one row per AncModeBean with its name and a checkbox
 * that mirrors the bean's select flag. The selection lives in the beans: update and setPosition
 * rewrite every flag and then refresh the whole list. onBindViewHolder then copies each flag into
 * its row's checkbox.
 */
package feedback.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.AncModeBean;
import com.zensatix.headset.ui.activity.MultiActionItemClickListener;

import java.util.List;

public final class AncModeAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<AncModeBean> modes;
    public OnItemClickListener listener;

    public AncModeAdapter(Context context, List<AncModeBean> modes) {
        this.context = context;
        this.modes = modes;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return modes == null ? 0 : modes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout params resolve.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_other_mode, parent, false);
        return new AncModeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AncModeBean mode = modes.get(position);
        boolean select = mode.isSelect();

        // This cast holds because onCreateViewHolder only ever returns AncModeViewHolder.
        AncModeViewHolder viewHolder = (AncModeViewHolder) holder;
        viewHolder.nameView.setText(mode.getName());
        // Both branches are needed because holders are recycled, so a checkbox left checked by an
        // earlier row would otherwise stay checked.
        if (select) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        holder.itemView.setOnClickListener(new MultiActionItemClickListener(1, this, mode));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Checks the row whose mode number is mode and clears the others. */
    public void update(int mode) {
        for (AncModeBean bean : modes) {
            // Every bean is rewritten, so at most one mode stays selected; a number no bean has
            // clears them all. Example: modes 0, 1 and 2 with update(2) checks only the third row.
            bean.setSelect(bean.getAncMode() == mode);
        }
        // The full refresh is what makes bound rows pick up the changed flags.
        notifyDataSetChanged();
    }

    /** Checks the row at position and clears the others. */
    public void setPosition(int position) {
        for (int i = 0; i < modes.size(); i++) {
            // A position outside the list leaves every row unchecked.
            modes.get(i).setSelect(i == position);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final class AncModeViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final CheckBox checkBox;

        public AncModeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_select);
        }
    }
}
