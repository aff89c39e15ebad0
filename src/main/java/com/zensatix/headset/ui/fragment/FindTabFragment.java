/*
 * Builds the discovery screen: a banner carousel above a tab strip, whose ViewPager holds one
 * FindNewsListFragment for each title in R.array.find_tab_list. The presenter supplies banners
 * through showBanners. It switches between the network-error view and the content through
 * onRefreshStart and onLoadMore. A receiver registered in initContent and unregistered in
 * onDestroy lets other screens switch the current tab or force a banner reload, including the
 * refresh_banner broadcast sent by FindNewsListFragment.refreshData. onRetry reloads the banners
 * and restarts every child list that has a presenter at page 1.
 */
package com.zensatix.headset.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.bean.SelectListRequest;
import com.zensatix.headset.mvp.model.FindTabModel;
import com.zensatix.headset.mvp.presenter.FindNewsListPresenter;
import com.zensatix.headset.mvp.presenter.FindTabPresenter;
import com.zensatix.headset.ui.activity.ClickActionListener;
import com.zensatix.headset.ui.activity.MultiActionClickListener;
import com.zensatix.headset.ui.adapter.FindNewsListAdapter;
import com.zensatix.headset.ui.view.custom_tab_layout.SlidingTabLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import app.callbacks.BaseMvpFragment;
import app.callbacks.BasePresenter;
import app.callbacks.DispatchListener;
import app.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import com.zensatix.headset.mvp.contract.FindTabView;

public class FindTabFragment extends BaseMvpFragment<FindTabPresenter, FindTabModel> implements FindTabView {

    public static final int initialPage = 0;
    @BindView(R.id.find_tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.find_viewpager)
    ViewPager viewPager;
    @BindView(R.id.find_banner)
    Banner<ArticleInfo, BannerImageAdapter> banner;
    @BindView(R.id.find_cl_content)
    ConstraintLayout clContent;

    public String[] tabTitles;
    public BannerImageAdapter bannerAdapter;

    /**
     * Child list fragments in tab order. TabPagerAdapter serves its pages from this list, so its
     * size must match tabTitles.
     */
    public ArrayList fragments;
    public TabPagerAdapter pagerAdapter;

    public FindTabReceiver receiver;

    @Override
    public final int getContentLayoutId() {
        return R.layout.fragment_find_tab;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Banners reload each time the fragment becomes visible. The presenter is checked because
        // this hint can arrive before the presenter is set.
        if (presenter != null && isVisibleToUser) {
            presenter.loadBanners();
        }
    }

    @Override
    public final void initContent() {
        fragments = new ArrayList();
        tabTitles = getActivity().getResources().getStringArray(R.array.find_tab_list);
        ivSearch.setOnClickListener(new MultiActionClickListener(4, this));
        banner.isAutoLoop(true);
        banner.setBannerRound(15f);
        banner.setBannerGalleryEffect(0, 16);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        for (int i = 0; i < tabTitles.length; i++) {
            FindNewsListFragment fragment = new FindNewsListFragment();
            // Tab i gets getFindModel(i + 1), so the first tab asks for model 1, not 0.
            fragment.findModel = ArticleInfo.getFindModel(i + 1);
            fragments.add(fragment);
        }
        // The fragments are added after the adapter was attached, so the adapter is told its data
        // changed before the tab strip reads it.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
        // Keeps every other page alive off screen: with three tabs the limit is 2, so all three
        // list pages stay created while swiping.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        receiver = new FindTabReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("article_ad_back_find_tab");
        filter.addAction("refresh_banner");
        // From API 33 the overload that takes a flag is used with RECEIVER_NOT_EXPORTED, so other
        // apps cannot deliver these actions; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hostActivity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            hostActivity.registerReceiver(receiver, filter);
        }
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration in initContent.
        hostActivity.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public final void initView() {
        BasePresenter presenter = this.presenter;
        // Wires the presenter to this view and model before any presenter callback arrives here.
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public final void onPageShown() {

    }

    @Override
    public final void onPageError() {

    }

    @Override
    public final void onRetry() {
        //设置轮播图
        presenter.loadBanners();
        //刷新列表数据
        for (FindNewsListFragment fragment : (ArrayList<FindNewsListFragment>) fragments) {
            // Children whose presenter is not yet set are skipped. The others restart at page 1
            // with a page size of 10, the same as FindNewsListFragment.refreshData.
            if (fragment.presenter != null) {
                FindNewsListPresenter newsPresenter = fragment.presenter;
                newsPresenter.currentPage = 1;
                SelectListRequest request = newsPresenter.selectRequest;
                request.setPageNo(newsPresenter.currentPage).setPageSize(10);
                newsPresenter.loadNewsList(request);
            }
        }
    }

    @Override
    public final void onRefreshStart() {
        // Shows the network-error view and hides the content container.
        showNetErrorView();
        clContent.setVisibility(View.GONE);
    }

    @Override
    public final void onRefreshEnd() {

    }

    @Override
    public final void onLoadMore() {
        // Reverses onRefreshStart: hides the error view and shows the content container again.
        hideNetError();
        clContent.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showBanners(List<ArticleInfo> list) {
        // An empty result becomes a single null entry, which onBindView draws as the default
        // banner, so the carousel always has at least one page.
        if (list.isEmpty()) {
            list.add(null);
        }
        // The adapter, click listener, lifecycle observer and indicator are set up only once;
        // later results only replace the adapter's data.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerImageAdapter(list);
            bannerAdapter.setItemOnClickListener(new DispatchListener(14, this));
            banner.setAdapter(bannerAdapter)
                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setIndicator(new CircleIndicator(getActivity()));
        } else {
            bannerAdapter.setDatas(list);
        }
    }

    public final class FindTabReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), "article_ad_back_find_tab")) {
                // Switches the pager to the tab index in the "position" extra, and falls back to
                // the first tab when the extra is absent.
                int position = intent.getIntExtra("position", 0);
                fragments.size();
                viewPager.setCurrentItem(position);
            } else if (TextUtils.equals(intent.getAction(), "refresh_banner")) {
                //banner从新加载数据
                presenter.loadBanners();
            }
        }
    }

    /**
     * Serves pages from fragments and titles from tabTitles. As a FragmentStatePagerAdapter it may
     * save and destroy off-screen pages, but the offscreen limit set in initContent covers all of
     * them.
     */
    public final class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            return tabTitles.length;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }
    }

    /**
     * Carousel adapter for ArticleInfo items, in which a null item stands for the placeholder
     * banner. Each bound image gets a click handler built from this adapter and its item.
     */
    public static final class BannerImageAdapter extends BannerAdapter<ArticleInfo, BannerImageAdapter.BannerViewHolder> {

        public FindNewsListAdapter.OnArticleClickListener itemClickListener;

        public BannerImageAdapter(List<ArticleInfo> mDatas) {
            super(mDatas);
        }

        public void setItemOnClickListener(FindNewsListAdapter.OnArticleClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public final BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View convertView = inflater.inflate(R.layout.image_banner_item, parent, false);
            return new BannerViewHolder(convertView);
        }

        @Override
        public final void onBindView(BannerViewHolder holder, ArticleInfo data, int position, int size) {
            String coverPicture = "";
            if (data == null) {
                // Placeholder case from showBanners: the bundled default image is fitted in the
                // centre, with no network load.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                holder.imageView.setImageResource(R.mipmap.defalut_banner);
            } else {
                coverPicture = data.coverPicture;
                AppCompatImageView imageView = holder.imageView;
                // The corners are 10 dp converted to pixels, and the same light shape serves as
                // both the placeholder and the error image.
                RoundedCorners corners = new RoundedCorners(RxUtils.dpToPx(AppApplication.instance, 10.0F));
                RequestOptions options = new RequestOptions().transform(corners).placeholder(R.drawable.shape_f2f2f2_10)
                        .error(R.drawable.shape_f2f2f2_10);
                // The load is sized to the image view's current width and height.
                Glide.with(imageView.getContext()).load(coverPicture).apply(options)
                        .override(imageView.getWidth(), imageView.getHeight()).into(imageView);
            }

            // The click handler is set in both branches, so the placeholder banner also gets one,
            // with null data.
            holder.imageView.setOnClickListener(new ClickActionListener(5, this, data));
        }

        public static final class BannerViewHolder extends RecyclerView.ViewHolder {
            public final AppCompatImageView imageView;

            public BannerViewHolder(View view) {
                super(view);
                this.imageView = (AppCompatImageView) view.findViewById(R.id.img_banner);
            }
        }
    }
}
