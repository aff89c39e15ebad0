/*
 * Runs the article search screen. Typed text is stored in keyword, and each non-blank change
 * starts a live search through the presenter. search() runs an explicit search that also records
 * history and hides the keyboard. The presenter answers through showCache, showSearchResult,
 * showArticleList or showNoResult. Each of these makes one of four areas visible (history layout,
 * result list, article list, message text) and hides the rest. keyword is the state they all
 * share: the two list callbacks ignore their data while it is empty. skipNextSearch lets one text
 * change pass without a request.
 */
package com.zensatix.headset.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.mvp.model.SearchArticleModel;
import com.zensatix.headset.mvp.presenter.SearchArticlePresenter;
import com.zensatix.headset.ui.adapter.FindNewsListAdapter;
import com.zensatix.headset.ui.adapter.SearchArticleCacheListAdapter;
import com.zensatix.headset.ui.adapter.SearchArticleListAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.util4.ClickUtil;

import app.callbacks.BaseMvpActivity;
import framework.ClickDispatcher;

import app.ui.listener.SearchEnterKeyListener;

import com.zensatix.headset.mvp.contract.SearchArticleView;

/**
 * 文章搜索界面
 */
public class SearchArticleActivity extends BaseMvpActivity<SearchArticlePresenter, SearchArticleModel> implements SearchArticleView {
    public static final int DEFAULT_REQUEST_CODE = 0;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.iv_delete_cache)
    ImageView ivDeleteCache;
    @BindView(R.id.layout_search_cache)
    ConstraintLayout layoutSearchCache;
    @BindView(R.id.recy_search_cache_list)
    RecyclerView recySearchCacheList;
    @BindView(R.id.recy_search_result_list)
    RecyclerView recySearchResultList;
    @BindView(R.id.tv_no_result)
    TextView tvNoResultView;
    @BindView(R.id.btn_start_search)
    Button btnSearch;
    @BindView(R.id.recy_search_article)
    RecyclerView recySearchArticleList;
    @BindView(R.id.img_delete)
    AppCompatImageView imgDelete;

    public SearchArticleCacheListAdapter cacheAdapter;
    public SearchArticleListAdapter resultAdapter;
    public FindNewsListAdapter articleAdapter;
    /**
     * Holds the latest editor text. It stays null until the first text change. search() overwrites
     * it with a space-stripped copy, while the editor itself keeps the spaces.
     */
    public String keyword;
    /**
     * When true, the next non-blank text change sends no search and sets this back to false, so
     * exactly one change is skipped.
     */
    public boolean skipNextSearch = false; // 跳过一次搜索请求

    @Override
    public final void initView() {
        // Hands the presenter this view and the model by direct field assignment. Presenter calls
        // that reach the view rely on this wiring.
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        // Each listener gets this activity plus a numeric action code. What a code triggers is
        // decided inside the listener class, not here.
        ivDeleteCache.setOnClickListener(new ClickDispatcher(4, this));
        btnSearch.setOnClickListener(new ActionClickListener(2, this));
        imgDelete.setOnClickListener(new MultiActionClickListener(3, this));
        editSearch.setOnKeyListener(new SearchEnterKeyListener(this));
        editSearch.setOnFocusChangeListener(new SearchFocusListener(this));
        // Kept in a field so onDestroy can remove this exact instance.
        textWatcher = new SearchTextWatcher();
        editSearch.addTextChangedListener(textWatcher);
    }

    /**
     * 开始搜索
     */
    public final void search() {
        // A rapid repeat click returns before anything runs, including hiding the keyboard.
        if (ClickUtil.isFastClick()) return; // 防抖
        // Null means no text change has happened yet, so the only action is to hide the keyboard.
        if (keyword == null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(editSearch.getApplicationWindowToken(), 0);
            }
            return;
        }
        // Removes every space, not just the outer ones. For example, " a b " becomes "ab". The
        // stripped value is written back, so history and later callbacks see "ab".
        keyword = keyword.replace(" ", "");
        // Input made only of spaces ends here, with no request and no keyboard change.
        if (keyword.isEmpty()) return;
        // History is recorded before the request. The request passes true, unlike the live search
        // from the watcher, which passes false.
        presenter.addSearchHistory(keyword);
        presenter.searchArticles(keyword, true);
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editSearch.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public final void onLayoutLoaded() {
        presenter.loadSearchHistory();
    }

    @Override
    public final void showCache(List<String> cacheList) {
        // A null or empty list falls through to showNoResult. Its no-result text is then replaced
        // with the no-history message.
        if (cacheList != null && !cacheList.isEmpty()) {
            layoutSearchCache.setVisibility(View.VISIBLE);
            // The adapter and flexbox layout manager are built only on the first non-empty list.
            // Later calls only swap the data.
            if (cacheAdapter == null) {
                cacheAdapter = new SearchArticleCacheListAdapter(cacheList);
                cacheAdapter.setItemOnClickListener(new SearchHistoryCallbacks(this));
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
                recySearchCacheList.setLayoutManager(layoutManager);
                recySearchCacheList.setAdapter(cacheAdapter);
            }
            cacheAdapter.setNewData(cacheList);
        } else {
            showNoResult();
            tvNoResultView.setText(getString(R.string.no_cache_remind));
        }
    }


    @Override
    public final void showSearchResult(ArrayList resultList) {
        // With an empty keyword the result is dropped. A response that arrives after the user
        // clears the field therefore cannot cover the history area.
        if (TextUtils.isEmpty(keyword)) return;
        // INVISIBLE hides the other areas but keeps their space in the layout.
        layoutSearchCache.setVisibility(View.INVISIBLE);
        tvNoResultView.setVisibility(View.INVISIBLE);
        recySearchResultList.setVisibility(View.VISIBLE);
        recySearchArticleList.setVisibility(View.INVISIBLE);

        // Built once. On the first call the list goes to both the constructor and setNewData.
        if (resultAdapter == null) {
            resultAdapter = new SearchArticleListAdapter(resultList);
            // A row tap is handled by the row's ClickActionListener (action 4), which only needs a
            // listener to be set here.
            resultAdapter.setItemOnClickListener(new SearchArticleListAdapter.SearchArticleClickListener() {
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recySearchResultList.setLayoutManager(layoutManager);
            recySearchResultList.setAdapter(resultAdapter);
        }
        resultAdapter.setNewData(resultList);
    }

    @Override
    public final void showNoResult() {
        // Hides all three lists and shows the message view. Callers such as showCache may
        // overwrite the text afterwards.
        recySearchArticleList.setVisibility(View.INVISIBLE);
        recySearchResultList.setVisibility(View.INVISIBLE);
        layoutSearchCache.setVisibility(View.INVISIBLE);
        tvNoResultView.setVisibility(View.VISIBLE);

        tvNoResultView.setText(getString(R.string.no_search_result_remind));
    }

    @Override
    public final void onDestroy() {
        // Detaches the watcher before the base teardown, so no further text callbacks reach this
        // activity.
        editSearch.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    @Override
    public final void onPageShown() {

    }

    @Override
    public final void showArticleList(ArrayList list) {
        // 输入内容为空时，不展示列表
        if (TextUtils.isEmpty(keyword)) return;

        layoutSearchCache.setVisibility(View.INVISIBLE);
        recySearchResultList.setVisibility(View.INVISIBLE);
        recySearchArticleList.setVisibility(View.VISIBLE);
        tvNoResultView.setVisibility(View.INVISIBLE);
        // 显示文章列表
        if (articleAdapter == null) {
            articleAdapter = new FindNewsListAdapter(list, this);
            // The search text goes to the history before the tapped article opens.
            articleAdapter.setItemOnClickListener(item -> {
                // Reads the keyword field when the item is tapped, so it records the text current
                // at that moment, not the text at adapter creation.
                presenter.addSearchHistory(keyword);
                Intent intent = new Intent(this, WebviewActivity.class);
                // The tapped item is passed to WebviewActivity under the key "ARTICLE_INFO".
                intent.putExtra("ARTICLE_INFO", item);
                startActivity(intent);
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            recySearchArticleList.setLayoutManager(linearLayoutManager);
            recySearchArticleList.setAdapter(articleAdapter);
        } else {
            articleAdapter.setNewData(list);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_search_article;
    }

    /**
     * Created in initData and removed in onDestroy. It is null before initData runs.
     */
    public SearchTextWatcher textWatcher;

    /**
     * Keeps keyword in step with the editor, switches between the history area and the message
     * text when the field is cleared, and starts a live search on other changes.
     */
    public final class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Updated before any branch. Clearing the field therefore sets keyword to "", which
            // makes the list callbacks ignore late responses.
            keyword = charSequence.toString();
            if (charSequence.length() == 0) { // 清空搜索
                recySearchResultList.setVisibility(View.INVISIBLE);
                recySearchArticleList.setVisibility(View.INVISIBLE);
                // 判断有没有历史记录缓存
                if (presenter.searchHistory.size() == 0) { // 无缓存
                    tvNoResultView.setVisibility(View.VISIBLE);
                    tvNoResultView.setText(getString(R.string.no_cache_remind));
                } else {// 有缓存
                    tvNoResultView.setVisibility(View.INVISIBLE);
                    layoutSearchCache.setVisibility(View.VISIBLE);
                    // Asks the presenter to reload history while the history layout is shown.
                    presenter.loadSearchHistory();
                }
            } else {// 输入内容
                // Whitespace-only input such as "   " sends nothing, but it still overwrites
                // keyword.
                if (keyword != null && !keyword.trim().isEmpty()){
                    if (skipNextSearch) {
                        skipNextSearch = false; // 重置标志
                    } else { // 发起搜索
                        // Fires on every qualifying keystroke. This class adds no delay or
                        // throttling.
                        presenter.searchArticles(keyword,false);
                    }
                }
            }
        }


        @Override
        public void afterTextChanged(Editable editable) {
            // The clear icon is shown only while there is text. GONE also removes its layout
            // space.
            boolean isEmpty = TextUtils.isEmpty(editable.toString());
            if (!isEmpty){
                imgDelete.setVisibility(View.VISIBLE);
            } else {
                imgDelete.setVisibility(View.GONE);
            }
        }
    }


}
