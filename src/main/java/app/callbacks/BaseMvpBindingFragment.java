/*
 * Data-binding activity base that creates its presenter and model from type arguments 0 and 1,
 * links the presenter to itself, and gets a page view model from createViewModel. Refresh end and
 * load more are routed to the view model's content state and initial-loading state.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import app.util.RxUtils;

import mvp.BaseModel;

public abstract class BaseMvpBindingFragment<T extends BasePresenter, M extends BaseModel, B extends ViewDataBinding, R extends PageViewModel> extends BaseActivity<B> implements MvpView {
    public T presenter;
    public M model;
    public R viewModel;

    @SuppressWarnings("unchecked")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        presenter = (T) RxUtils.newInstanceOfTypeArg(0, this);
        model = (M) RxUtils.newInstanceOfTypeArg(1, this);
        if (null != presenter) {
            presenter.host = this;
        }
        initView();
        // The view model is created after initView and before super.onCreate, so initView runs
        // while viewModel is still null.
        viewModel = createViewModel();
        super.onCreate(savedInstanceState);
    }//onCreate


    @Override
    public final void onReload() {
    }

    @Override
    public final void onPageError() {
    }

    @Override
    public final void onRefreshEnd() {
        if (null != viewModel) {
            viewModel.showContentView();
        }
    }

    @Override
    public final void onLoadMore() {
        if (null != viewModel) {
            viewModel.showInitialLoading();
        }
    }

    @Override
    public final void onPageHidden() {
    }



    @Override
    public void onDestroy() {
        // The presenter's subscriptions are disposed before super.onDestroy.
        if (null != presenter) {
            presenter.dispose();
        }
        super.onDestroy();
    }


    public abstract R createViewModel();

    public abstract void initView();

}
