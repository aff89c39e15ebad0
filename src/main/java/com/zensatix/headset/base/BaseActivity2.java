package com.zensatix.headset.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.firmware.AccountHelper;
import app.firmware.StatusBarHelper;

import java.util.Stack;

/**
 * Activity基础类（DataBinding）
 * The layout named by getLayoutRes() (or getLayoutId()) becomes the content through its generated
 * binding, kept in {@link #binding}. onCreate then runs bindVariables(), init(), initView() and
 * initData() in that order. An immersive screen draws under a transparent status bar; any other
 * gets a white one. The screen is on the app's activity stack while it exists.
 */
public abstract class BaseActivity2<B extends ViewDataBinding> extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    public B binding;

    /**
     * 布局id; a screen overrides this or getLayoutId().
     */
    public int getLayoutRes() {
        return getLayoutId();
    }

    public int getLayoutId() {
        throw new IllegalStateException(TAG + " must override getLayoutRes() or getLayoutId()");
    }

    /**
     * Hands the layout variables to the binding; by default only this screen as its lifecycle
     * owner, so LiveData in the layout follows the screen.
     */
    public void bindVariables() {
        binding.setLifecycleOwner(this);
    }

    public void init() {

    }

    public abstract void initView();

    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutRes());
        if (isImmersive()) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        } else {
            StatusBarHelper.setStatusBarColor(this, Color.WHITE);
        }
        // 将当前Activity压入栈
        if (AccountHelper.activityStack == null) {
            AccountHelper.activityStack = new Stack<>();
        }
        AccountHelper.activityStack.add(this);
        bindVariables();
        init();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // 将当前Activity移出栈
        if (AccountHelper.activityStack != null) {
            AccountHelper.activityStack.remove(this);
        }
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }
}
