package mvpbase;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity2;

import app.callbacks.BasePresenter;
import app.callbacks.MvpView;
import app.ui.LoadingDialog;
import app.util.RxUtils;
import mvp.BaseModel;

/**
 * MVP screen on a data-binding layout. Presenter and model are built from type arguments 0 and 1;
 * once the binding is set, onCreate runs initTitle, init, initView, initData, then initListener
 * (the views exist) and initPresenter. A request's loading state shows a spinner dialog.
 */
public abstract class BaseBindingMvpActivity<P extends BasePresenter, M extends BaseModel, B extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseActivity2<B> implements MvpView {
    public P presenter;
    public M model;
    public VM viewModel;
    public Context context;
    public LoadingDialog loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        presenter = (P) RxUtils.newInstanceOfTypeArg(0, this);
        model = (M) RxUtils.newInstanceOfTypeArg(1, this);
        if (presenter != null) {
            presenter.host = this;
        }
        viewModel = createViewModel();
        super.onCreate(savedInstanceState);
        initListener();
        initPresenter();
    }

    /**
     * The title goes in as soon as the binding exists, before init and initView; a title bar's
     * iv_back closes the screen.
     */
    @Override
    public void bindVariables() {
        super.bindVariables();
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        initTitle();
    }

    public abstract void initTitle();

    public abstract void initListener();

    public abstract void initPresenter();

    public abstract VM createViewModel();

    @Override
    public void onDestroy() {
        // The presenter's subscriptions end before the screen is torn down.
        if (presenter != null) {
            presenter.dispose();
        }
        onReload();
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onReload() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** No network: the spinner goes and the page stays, so the user can retry. */
    @Override
    public void onPageError() {
        onReload();
    }

    @Override
    public void onPageShown() {
        onReload();
    }

    @Override
    public void onRefreshEnd() {
        if (binding != null) {
            binding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageHidden() {
        if (binding != null) {
            binding.getRoot().setVisibility(View.GONE);
        }
    }
}
