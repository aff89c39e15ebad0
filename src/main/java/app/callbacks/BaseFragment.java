/*
 * Base fragment that inflates a shared root holding view stubs for content, initial loading and
 * network error. It fills the content stub with the subclass layout and then runs the subclass
 * hooks in a fixed order. The loading and error stubs are inflated only on first use, and tapping
 * the error view retries once the network is back. onVisible fires on a user-visible hint only
 * after a view has been built.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.firmware.NetworkUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.LoadingInitView;
import com.zensatix.headset.ui.view.NetErrorView;

public abstract class BaseFragment extends Fragment {


    public Unbinder unbinder;
    public FragmentActivity hostActivity;
    public View rootView;
    public boolean viewCreated = false;
    public ViewStub initLoadingStub, errorStub, contentStub;
    public LoadingInitView loadingView;
    public NetErrorView netErrorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_fragment_root, container, false);
        // A new root has fresh, uninflated stubs, so views cached from an earlier root are dropped
        // and will be inflated again on demand.
        loadingView = null;
        netErrorView = null;
        contentStub = rootView.findViewById(R.id.view_stub_content);
        initLoadingStub = rootView.findViewById(R.id.view_stub_init_loading);
        errorStub = rootView.findViewById(R.id.view_stub_error);
        ViewStub nodataStub = rootView.findViewById(R.id.view_stub_nodata);

        // The layout resource must be set before inflate, and a ViewStub can be inflated only
        // once.
        contentStub.setLayoutResource(getContentLayoutId());
        contentStub.inflate();

        // Binding comes after the content is inflated so that the bound views in the subclass
        // layout exist.
        unbinder = ButterKnife.bind(this, rootView);
        // The hooks run in the order onInitView, initContent, onRetry, onLoadData. viewCreated is
        // set only afterwards, so onVisible cannot run during these calls.
        onInitView();
        initContent();
        onRetry();
        onLoadData();
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null when no view was ever created.
        if (null != unbinder) unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) onVisible();
    }

    public final boolean hasView() {
        return null != getView();
    }

    public abstract int getContentLayoutId();


    public void onInitView() {

    }

    public abstract void initContent();

    public void onRetry() {

    }

    public void onLoadData() {

    }

    public void onVisible() {

    }


    public final void showLoadingView() {
        showLoading(true);
    }

    public final void hideLoading() {
        showLoading(false);
    }

    public final void showNetErrorView() {
        showNetError(true);
    }

    public final void hideNetError() {
        showNetError(false);
    }

    private void showLoading(boolean show) {
        // The null check prevents a second inflate of the same stub, which ViewStub does not
        // allow.
        if (null == loadingView) {
            View inflated = initLoadingStub.inflate();
            loadingView = inflated.findViewById(R.id.view_init_loading);
        }
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showNetError(boolean show) {
        if (null == netErrorView) {
            View inflated = errorStub.inflate();
            netErrorView = inflated.findViewById(R.id.view_net_error);
            netErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A tap while there is no network leaves the error view shown; otherwise the
                    // view hides and onRetry runs.
                    if (!NetworkUtils.isNetworkAvailable()) return;
                    hideNetError();
                    onRetry();
                }
            });
        }
        netErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
