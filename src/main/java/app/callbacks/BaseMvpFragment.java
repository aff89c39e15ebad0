/*
 * Fragment base that creates its presenter and model from type arguments 0 and 1 and maps the
 * page-state callbacks onto BaseFragment's lazily inflated loading and error views.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.View;

import app.util.RxUtils;

import mvp.BaseModel;

public abstract class BaseMvpFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment implements MvpView {

    public T presenter;
    public E model;


    @SuppressWarnings("unchecked")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        presenter = (T) RxUtils.newInstanceOfTypeArg(0, this);
        model = (E) RxUtils.newInstanceOfTypeArg(1, this);
        if (null != presenter) {
            // hostActivity is set only in super.onCreate below, so the host comes straight from
            // getActivity. initView also runs before that call.
            presenter.host = getActivity();
        }
        initView();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter.dispose();
        }
        super.onDestroy();
    }


    public abstract void initView();


    @Override
    public void onPageError() {
        showNetErrorView();
    }

    @Override
    public void onLoadMore() {
        showLoadingView();
    }

    @Override
    public final void onReload() {
        hideLoading();
    }

    @Override
    public void onPageHidden() {
        // contentStub is null until onCreateView runs. Once the stub is inflated, setting its
        // visibility applies to the inflated content.
        if (null != contentStub) {
            contentStub.setVisibility(View.GONE);
        }
    }

}
