/*
 * Activity base that builds its presenter and model from type arguments 0 and 1, links the
 * presenter to the activity, and maps the page-state callbacks to loading, error and content
 * visibility.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.View;

import app.util.RxUtils;

import mvp.BaseModel;

import com.zensatix.headset.base.BaseActivity;

public abstract class BaseMvpActivity<T extends BasePresenter, M extends BaseModel> extends BaseActivity implements MvpView {
    public T presenter;
    public M model;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = (T) RxUtils.newInstanceOfTypeArg(0, this);
        model = (M) RxUtils.newInstanceOfTypeArg(1, this);
        if (null != presenter) {
            presenter.host = this;
        }
        // The presenter, the model and initView are all set up before super.onCreate. initView
        // therefore sees them set, but it runs before the base activity's own setup.
        initView();
        super.onCreate(savedInstanceState);
    }//onCreate


    @Override
    public final void onReload() {
        showLoading(false);
    }

    @Override
    public final void onPageError() {
        showNetError();
    }

    @Override
    public final void onRefreshEnd() {
        if (null != contentStub) {
            contentStub.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLoadMore() {
        showLoading(true);
    }

    @Override
    public final void onPageHidden() {
        if (null != contentStub) {
            contentStub.setVisibility(View.GONE);
        }
    }



    @Override
    public void onDestroy() {
        // The presenter's subscriptions are disposed before the activity is torn down.
        if (null != presenter) {
            presenter.dispose();
        }
        super.onDestroy();
    }

    public abstract void initView();

}
