/*
 * Looks up the nine view fields of SearchArticleActivity by resource id in a root view and assigns
 * them, then sets them all back to null on unbind. Each lookup requires the view to exist and to
 * have the stated type. The quoted field description appears in the error when either check fails.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

/**
 * One instance serves one activity. It can be unbound only once.
 */
public class SearchArticleActivity_ViewBinding implements Unbinder {
  public SearchArticleActivity target;

  public SearchArticleActivity_ViewBinding(SearchArticleActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the id is missing from the layout. castView fails when the view
    // is not an EditText.
    target.editSearch = Utils.castView(Utils.findRequiredView(source, R.id.edit_search, "field 'editSearch'"), R.id.edit_search, "field 'editSearch'", EditText.class);
    target.ivDeleteCache = Utils.castView(Utils.findRequiredView(source, R.id.iv_delete_cache, "field 'ivDeleteCache'"), R.id.iv_delete_cache, "field 'ivDeleteCache'", ImageView.class);
    target.layoutSearchCache = Utils.castView(Utils.findRequiredView(source, R.id.layout_search_cache, "field 'layoutSearchCache'"), R.id.layout_search_cache, "field 'layoutSearchCache'", ConstraintLayout.class);
    target.recySearchCacheList = Utils.castView(Utils.findRequiredView(source, R.id.recy_search_cache_list, "field 'recySearchCacheList'"), R.id.recy_search_cache_list, "field 'recySearchCacheList'", RecyclerView.class);
    target.recySearchResultList = Utils.castView(Utils.findRequiredView(source, R.id.recy_search_result_list, "field 'recySearchResultList'"), R.id.recy_search_result_list, "field 'recySearchResultList'", RecyclerView.class);
    target.tvNoResultView = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_result, "field 'tvNoResultView'"), R.id.tv_no_result, "field 'tvNoResultView'", TextView.class);
    target.btnSearch = Utils.castView(Utils.findRequiredView(source, R.id.btn_start_search, "field 'btnSearch'"), R.id.btn_start_search, "field 'btnSearch'", Button.class);
    target.recySearchArticleList = Utils.castView(Utils.findRequiredView(source, R.id.recy_search_article, "field 'recySearchArticleList'"), R.id.recy_search_article, "field 'recySearchArticleList'", RecyclerView.class);
    target.imgDelete = Utils.castView(Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete'"), R.id.img_delete, "field 'imgDelete'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SearchArticleActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat call is caught by the check above.
    this.target = null;

    // After this the activity must not touch its bound views. Every field is null.
    target.editSearch = null;
    target.ivDeleteCache = null;
    target.layoutSearchCache = null;
    target.recySearchCacheList = null;
    target.recySearchResultList = null;
    target.tvNoResultView = null;
    target.btnSearch = null;
    target.recySearchArticleList = null;
    target.imgDelete = null;
  }
}
