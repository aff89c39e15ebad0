/*
 * Base for the app's data-bound activities. onCreate fixes portrait orientation, sets the window
 * background, inflates getLayoutId() into binding and colours the status bar. It then binds
 * ButterKnife, calls initViews, wires the back arrow, pushes the activity onto
 * AccountHelper.activityStack, records a page-open event, and finally calls initData and
 * initExtra. onDestroy undoes this: it unbinds the binding, pops the stack entry unless the
 * activity is only being recreated, unbinds ButterKnife, disposes Rx subscriptions and records a
 * page-close event. Subclasses can rely on their views being bound before initViews runs and on
 * initViews running before initData.
 */
package app.callbacks;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.AppPage;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailActivity;

import java.util.Stack;

import session.SessionManager;
import app.firmware.AccountHelper;
import app.firmware.StatusBarHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity<BINDING extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Set to this in onCreate before recordPage runs; recordPage passes it to DaoManager as the
     * context.
     */
    public BaseActivity host;
    public Unbinder butterKnifeUnbinder;
    public BINDING binding;
    /**
     * Filled through addDisposable and disposed all at once in onDestroy, so subscriptions tied to
     * this screen end with it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public boolean configChanged = false;

    // Ignores the system font scale so layouts keep their designed size.
    @Override
    public final Resources getResources() {
        Resources resources = super.getResources();
        // Any scale other than 1, such as 1.15 from system settings, replaces the configuration
        // with defaults so fontScale reads 1 again; once it is 1, later calls skip the update.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // configChanged stops onDestroy from removing this activity from the stack when it is
        // destroyed without finishing.
        configChanged = true;
        // Re-applies the font-scale reset to the configuration the system just delivered.
        if (configuration.fontScale != 1)
            getResources();
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A non-null bundle means the activity is being recreated from saved state, so the account
        // helper's state is reset first.
        if (bundle != null)
            AccountHelper.getInstance().reset();

        // Android only accepts window features before content is set, so this must stay ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Drawable background = getResources().getDrawable(R.drawable.bkcolor);
        getWindow().setBackgroundDrawable(background);
        int layout = getLayoutId();
        // Inflates the layout and returns its binding in one step, so getLayoutId must name a
        // data-binding layout.
        binding = DataBindingUtil.setContentView(this, layout);
        host = this;

        // When true, the first content child is padded for the system bars and the status bar is
        // opaque white; otherwise the bar is transparent and content draws beneath it.
        if (shouldFitSystemWindows()) {
            View contentChild = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
            if (contentChild != null)
                contentChild.setFitsSystemWindows(true);
            StatusBarHelper.setStatusBarColor(this, 0xFFFFFFFF);
        } else
            StatusBarHelper.setStatusBarColor(this, 0x00000000);

        // Binding after setContentView means the views exist; initViews runs next, so ButterKnife
        // fields are already filled.
        butterKnifeUnbinder = ButterKnife.bind(this, getWindow().getDecorView());
        initViews();

        // Any layout with an ImageView of id iv_back gets back behaviour; MultiClickListener case
        // 0 calls onBackPressed unless the click is a rapid repeat.
        View backView = findViewById(R.id.iv_back);
        if (backView instanceof ImageView)
            backView.setOnClickListener(new MultiClickListener(0, this));
        AccountHelper.getInstance();
        // The stack is static and created on first use; activities are pushed in creation order.
        if (AccountHelper.activityStack == null)
            AccountHelper.activityStack = new Stack<>();
        AccountHelper.activityStack.add(this);
        recordPage(1);
        initData();
        initExtra();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (binding != null) {
            // Every observer of the binding is unregistered before the binding is dropped.
            binding.unbind();
            binding = null;
        }

        // The entry is removed on a real finish or when no configuration change has occurred; an
        // activity recreated after a configuration change, and not finishing, keeps its entry.
        if (!configChanged || isFinishing()) {
            AccountHelper.getInstance();
            AccountHelper.activityStack.remove(this);
        }

        if (butterKnifeUnbinder != null)
            butterKnifeUnbinder.unbind();

        disposables.dispose();
        recordPage(2);
    }

    public void initExtra() {
    }

    /**
     * Returns true only for FeedbackDetailActivity; subclasses may override it.
     */
    public boolean shouldFitSystemWindows() {
        if(this instanceof FeedbackDetailActivity){
            return true;
        }
        return false;
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract int getLayoutId();

    public final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * style is 1 from onCreate and 2 from onDestroy. Only the five class names listed produce a
     * record, each with a fixed page id and title plus the current time in milliseconds as text
     * and the session's account id. Any other activity inserts nothing.
     */
    private void recordPage(int style) {
        String simpleName = getClass().getSimpleName();
        AppPage page = null;
        if ("DeviceTypeActivity".equals(simpleName))
            page = new AppPage(1, "请选择您的设备", simpleName, style, System.currentTimeMillis() + "", SessionManager.getAccountId());
        else if ("HeadsetSetActivity".equals(simpleName))
            page = new AppPage(5, "产品首页", simpleName, style, System.currentTimeMillis() + "", SessionManager.getAccountId());
        else if ("DeviceConnectionActivity".equals(simpleName))
            page = new AppPage(3, "设备连接", simpleName, style, System.currentTimeMillis() + "", SessionManager.getAccountId());
        else if ("MainActivity".equals(simpleName))
            page = new AppPage(2, "我的设备", simpleName, style, System.currentTimeMillis() + "", SessionManager.getAccountId());
        else if ("DeviceOtaAcitivity".equals(simpleName))
            page = new AppPage(7, "固件升级", simpleName, style, System.currentTimeMillis() + "", SessionManager.getAccountId());

        if (page != null)
            DaoManager.getInstance(host).appPageDao.insert(page);
    }
}
