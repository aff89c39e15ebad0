/*
 * Declares the binding for a refreshable list layout: final references to its views and public
 * slots for five layout variables that the abstract setters fill. The subclass implements the
 * setters, which store each value, mark it dirty and request a rebind. The list contents, refresh
 * state and empty or error views then follow the view model set through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatix.headset.ui.adapter.FeedbackRecordAdapter;
import com.zensatix.headset.ui.view.refresh.BaseSmartRefreshLayout;

import app.callbacks.BasePageViewModel;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class FeedbackRecordBinding
        extends ViewDataBinding {
    /**
     * These five fields are written by the setters in FeedbackRecordBindingImpl and read once at
     * the start of each binding pass. Assigning them directly sets no dirty bit, so nothing is
     * re-applied until some other change triggers a pass.
     */
    public RecyclerView.LayoutManager layoutManager;
    public BaseQuickAdapter adapter;
    public BasePageViewModel viewModel;
    public OnRefreshLoadMoreListener refreshListener;
    public View.OnClickListener onClickListener;
    @NonNull
    public final Group groupDeleteAndCancel;
    @NonNull
    public final AppCompatImageView imageView;

    public FeedbackRecordBinding(Object bindingComponent, View root, Group groupDeleteAndCancel, AppCompatImageView imageView, AppCompatImageButton backBtn,
                                 RecyclerView recyclerView, BaseSmartRefreshLayout refreshLayout,
                                 AppCompatTextView tvDel, AppCompatTextView tvcalel) {
        // 6 is the number of observable registrations the subclass uses: slots 0 to 5, one for
        // each LiveData or ObservableField it reads from the view model.
        super(bindingComponent, root, 6);
        this.groupDeleteAndCancel = groupDeleteAndCancel;
        this.imageView = imageView;
        this.backButton = backBtn;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.deleteText = tvDel;
        this.cancelText = tvcalel;
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView deleteText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cancelText;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final BaseSmartRefreshLayout refreshLayout;


    public abstract void setViewModel(
            app.callbacks.BasePageViewModel viewModel);


    public abstract void setOnRefreshLoadMoreListener(
            OnRefreshLoadMoreListener onRefreshLoadMoreListener);


    public abstract void setOnClick(
            View.OnClickListener onClick);


    public abstract void setAdapter(
            FeedbackRecordAdapter adapter);


    public abstract void setLayoutManager(
            LinearLayoutManager layoutManager);


}
