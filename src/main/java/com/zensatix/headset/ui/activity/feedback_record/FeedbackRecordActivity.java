/*
 * Shows the user's feedback records in a refreshable list, opens a record's detail on tap, and in
 * edit mode lets records be marked and deleted after a confirmation dialog. Loading works as a
 * loop: StatusRefreshController asks for a page with a GET_PAGE_DATA bean, the presenter's
 * loadFeedbackList fetches the records, and onFeedbackRecordsLoaded hands them back to the
 * controller. Edit mode is read from imageView's visibility and copied into adapter.editMode,
 * while the marks themselves live on each FeedbackQuestionBean. Deletion outcomes arrive through
 * onDeleteSucceeded or onDeleteFailed, and any event posted under FeedbackDetailActivity reloads
 * the list.
 */
package com.zensatix.headset.ui.activity.feedback_record;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import android.text.TextUtils;

import app.callbacks.BaseMvpBindingFragment;
import app.callbacks.BasePresenter;
import app.callbacks.PageViewModel;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.FeedbackQuestionBean;
import com.zensatix.headset.bean.RefreshBean;
import com.zensatix.headset.mvp.contract.FeedbackRecordContract$Model;
import com.zensatix.headset.mvp.model.FeedbackRecordModel;
import com.zensatix.headset.mvp.presenter.FeedbackRecordPresenter;
import com.zensatix.headset.ui.adapter.FeedbackRecordAdapter;
import com.zensatix.headset.mvp.contract.DeleteCallback;
import app.binding.FeedbackRecordBinding;
import event.EventBus;
import feedback.FeedbackRecordDeleteDialog;
import feedback.FeedbackRecordDialogHandler;
import app.headset.refresh.StatusRefreshController;
import app.ui.PickerDialog;
import app.util4.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackRecordActivity extends BaseMvpBindingFragment<FeedbackRecordPresenter, FeedbackRecordModel, FeedbackRecordBinding, StatusRefreshController> implements DeleteCallback, View.OnClickListener {

    public static final int DEFAULT_TYPE = 0;

    public FeedbackRecordAdapter adapter;
    public StatusRefreshController model;

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback_record;
    }

    @Override
    public final void initView() {
        // Gives the presenter this screen as its view and the base class's model, so presenter
        // results can call back into this screen.
        BasePresenter feedbackPresenter = (FeedbackRecordPresenter) presenter;
        FeedbackRecordContract$Model recordModel = super.model;
        feedbackPresenter.view = this;
        feedbackPresenter.model = recordModel;
    }

    @Override
    public final void initExtra() {
        // Uses the controller created in initViews, so initViews must already have run.
        model.loadData(false);
    }

    @Override
    public final StatusRefreshController createViewModel() {
        return model;
    }

    @Override
    public final void initViews() {
        adapter = new FeedbackRecordAdapter(this);

        ((FeedbackRecordBinding) binding).setAdapter(adapter);
        ((FeedbackRecordBinding) binding).setLayoutManager(new LinearLayoutManager(this));
        ((FeedbackRecordBinding) binding).setLifecycleOwner(this);

        // ViewModelProvider scopes the controller to this screen and keeps it across configuration
        // changes. The same object is the refresh and load-more listener and the binding's view
        // model. initData, initExtra, onRetry and the delete flow all use adapter and model, so
        // this setup must run before them.
        model = new ViewModelProvider(this).get(StatusRefreshController.class);
        ((FeedbackRecordBinding) binding).setOnRefreshLoadMoreListener(model);
        ((FeedbackRecordBinding) binding).setViewModel(model);
        ((FeedbackRecordBinding) binding).setOnClick(this);
    }

    @Override
    public final void onPageShown() {

    }

    @Override
    public final void initData() {
        // Opens the detail screen with the tapped record passed under the "parcelable_data" extra it reads.
        // In edit mode the tap marks or unmarks the record for Delete instead, and redraws its row.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter shadows the field, so the edit flag is read through
            // this.adapter.
            FeedbackQuestionBean bean = (FeedbackQuestionBean) adapter.getItem(position);
            if (this.adapter.editMode) {
                bean.setSelected(!bean.isSelected());
                adapter.notifyItemChanged(position);
                return;
            }

            Intent intent = new Intent(this, FeedbackDetailActivity.class);
            intent.putExtra("parcelable_data", bean);
            startActivity(intent);
        });

        // The controller asks for a page with a GET_PAGE_DATA bean; the whole list comes in one
        // response, so the presenter fetches it all.
        model.setOnIntentListener(bean -> {
            if (TextUtils.equals(((RefreshBean) bean).getAction(), "GET_PAGE_DATA")) presenter.loadFeedbackList(false);
        });

        // Any event posted under FeedbackDetailActivity reloads the whole list on the main thread;
        // addDisposable takes the subscription, and onDestroy releases the registration.
        addDisposable(EventBus.getInstance().register(FeedbackDetailActivity.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> model.loadData(false)));
    }

    @Override
    public final void onFeedbackRecordsLoaded(BaseResponse<List<FeedbackQuestionBean>> model) {
        // The getFeedbackRecords broadcast is sent for every result, including a null one.
        sendBroadcast(new Intent("getFeedbackRecords"));

        // A null response or null data becomes an empty list, so the controller always receives a
        // non-null list.
        if (model == null || model.getData() == null) {
            this.model.onDataResult(new ArrayList<>());
        } else {
            this.model.onDataResult(model.getData());
        }
    }

    public final void onRetry() {
        model.loadData(false);
    }

    @Override
    public void onClick(View v) {
        // ClickUtil drops taps that follow the previous one too closely, so a double tap cannot
        // toggle twice or open two dialogs.
        if (ClickUtil.isFastDoubleClick()) return;

        // The edit icon and the cancel text both call toggleEditMode, which works out the
        // direction itself.
        if (v.getId() == R.id.img_edit) {
            toggleEditMode();
        } else if (v.getId() == R.id.txt_cancel) {
            toggleEditMode();
        } else if (v.getId() == R.id.txt_delete) {
            int deleteItemCount = 0; // 记录删除的item数量
            List<String> deleteItemFeedbackIds = new ArrayList<>();
            List<FeedbackQuestionBean> feedbackQuestionBeans = adapter.getData();

            // Walks from the end, so ids come out last-row-first: with rows 1 and 3 of five
            // marked, the list is [id of row 3, id of row 1] and the count is 2.
            for (int i = feedbackQuestionBeans.size() - 1; i >= 0; i--) {
                FeedbackQuestionBean feedbackQuestionBean = feedbackQuestionBeans.get(i);
                if (feedbackQuestionBean.isSelected()) {
                    deleteItemCount++;
                    deleteItemFeedbackIds.add(String.valueOf(feedbackQuestionBean.getId()));
                }
            }

            // 用户没有选中任何item时，直接退出编辑模式
            if (deleteItemCount == 0) {
                removeSelectedItems(); // 删除选中的item
                toggleEditMode();
                return;
            }

            // The confirmation dialog cannot be dismissed by back or outside taps; its handler
            // receives this screen and the collected ids.
            PickerDialog dialog = new PickerDialog();
            dialog.layoutId = R.layout.dialog_feedback_detail_close;
            dialog.callback = new FeedbackRecordDialogHandler(0, this, deleteItemFeedbackIds);
            dialog.sideMargin = 53;
            dialog.cancelable = false;
            dialog.show(getSupportFragmentManager());
        }
    }

    /**
     * The mode is taken from imageView: visible means normal mode. This method flips the three
     * views, then derives the new mode from the result. On leaving edit mode it clears every
     * bean's mark before notifyDataSetChanged redraws all rows.
     */
    public final void toggleEditMode() {
        // 切换编辑和非编辑模式
        if (((FeedbackRecordBinding) binding).imageView.getVisibility() == View.VISIBLE) {
            ((FeedbackRecordBinding) binding).groupDeleteAndCancel.setVisibility(View.VISIBLE);
            ((FeedbackRecordBinding) binding).imageView.setVisibility(View.GONE);
            ((FeedbackRecordBinding) binding).backButton.setVisibility(View.GONE);
        } else {
            ((FeedbackRecordBinding) binding).groupDeleteAndCancel.setVisibility(View.GONE);
            ((FeedbackRecordBinding) binding).imageView.setVisibility(View.VISIBLE);
            ((FeedbackRecordBinding) binding).backButton.setVisibility(View.VISIBLE);
        }

        // 更新编辑模式
        boolean current_edit_mode = ((FeedbackRecordBinding) binding).imageView.getVisibility() == View.VISIBLE ? false : true;

        // 退出编辑模式时，需要取消掉所有的选中状态
        if (!current_edit_mode) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                FeedbackQuestionBean articleInfo = (FeedbackQuestionBean) adapter.getItem(i);
                if (articleInfo.isSelected()) {
                    articleInfo.setSelected(false);
                }
            }
        }

        // The item click handler and the row binding read this copy of the mode.
        adapter.editMode = current_edit_mode;
        adapter.notifyDataSetChanged();
    }

    public int selectedPosition = -1;

    @Override
    public final void onDeleteSucceeded() {
        // Marked rows are removed locally rather than refetched, then the screen returns to normal
        // mode.
        removeSelectedItems();

        // 退出编辑模式
        toggleEditMode();

        // Runs after toggleEditMode, which would otherwise have made imageView visible again.
        if (adapter.getData().isEmpty()) {
            ((FeedbackRecordBinding) binding).imageView.setVisibility(View.GONE);
        }

        // 显示删除结果的Dialog
        showDeleteResultDialog(true);
    }

    @Override
    public final void onDeleteFailed() {
        // 显示删除结果的Dialog
        showDeleteResultDialog(false);
    }

    /**
     * Both outcomes use one non-cancelable layout; FeedbackRecordDeleteDialog receives this screen
     * and the outcome flag.
     */
    public final void showDeleteResultDialog(boolean isDeleteSuccess) {
        PickerDialog dialog = new PickerDialog();
        dialog.layoutId = R.layout.dialog_feedback_delete_success_or_fail;
        dialog.callback = new FeedbackRecordDeleteDialog(this, isDeleteSuccess);
        dialog.sideMargin = 64;
        dialog.cancelable = false;
        dialog.show(getSupportFragmentManager());
    }


    /**
     * Iterates backwards so removing index i leaves the indices still to be visited unchanged, and
     * announces each removal at that position. When nothing remains, the controller is asked to
     * show its empty view.
     */
    public final void removeSelectedItems() {
        List<FeedbackQuestionBean> feedbackQuestionBeans = adapter.getData();
        // 所有删除的个数
        int deleteSize = 0;
        // 移除选中的反馈
        for (int i = feedbackQuestionBeans.size() - 1; i >= 0; i--) {
            FeedbackQuestionBean feedbackQuestionBean = feedbackQuestionBeans.get(i);
            if (feedbackQuestionBean.isSelected()) {
                deleteSize++;
                adapter.notifyItemRemoved(i);
                adapter.getData().remove(i);
            }
        }

        // 如果没有反馈了，显示没有数据的view
        if (adapter.getData().isEmpty()) {
            model.showEmptyView();
        }
    }

    @Override
    public final void onDestroy() {
        // The bus registration is dropped before the base teardown runs.
        EventBus.getInstance().unregister(FeedbackDetailActivity.class);
        super.onDestroy();
    }
}
