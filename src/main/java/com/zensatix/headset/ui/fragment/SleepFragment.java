/*
 * Drives the sleep music screen: a tab strip and ViewPager with an All tab first, one tab per
 * album and a Collect tab last, plus a blurred status bar showing the current track's cover, name,
 * remaining time and progress. Album tabs are built from the list cached in shared preferences
 * under music_tab_json and are replaced when a query-all-music response brings a different list.
 * tabAlbums and fragments are kept as parallel lists indexed by tab position. A listener on the
 * MusicPlayTimer singleton and an RxBus registration are added while loading and removed in
 * onDestroy. The last loaded track is saved as JSON under music_json so onRetry can restore the
 * status bar.
 */
package com.zensatix.headset.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.AlbumNameBean;
import com.zensatix.headset.bean.CollectMusicBean;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;
import com.zensatix.headset.bean.QueryCollectedMusicResponse;
import com.zensatix.headset.mvp.model.SleepMainModel;
import com.zensatix.headset.mvp.presenter.SleepMainPresenter;
import com.zensatix.headset.service.MusicService;
import com.zensatix.headset.ui.activity.PlayMusicActivity;
import com.zensatix.headset.ui.activity.SleepReminderActivity;
import com.zensatix.headset.ui.view.CirclePlayProgressView;
import com.zensatix.headset.ui.view.custom_tab_layout.SlidingTabLayout;
import com.google.gson.Gson;

import app.callbacks.ActionDispatcher;
import app.callbacks.BaseMvpFragment;
import app.callbacks.BasePresenter;
import app.callbacks.DispatchListener;
import app.firmware.ImageLoader;
import app.firmware.MusicPlayTimer;
import app.firmware.NetworkUtils;
import app.firmware.SpUtils;
import app.firmware.TextTruncator;
import app.firmware.ToastUtils;
import app.util3.CommonUtils;
import app.util.RxUtils;

import gorden.rxbus2.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import com.zensatix.headset.mvp.contract.SleepMainView;

import net.robinx.lib.blurview.BlurBehindView;
import net.robinx.lib.blurview.processor.JavaStackBlurProcessor;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;

/**
 * 睡眠
 */
public class SleepFragment extends BaseMvpFragment<SleepMainPresenter, SleepMainModel> implements SleepMainView, View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Fixed query used by requestAllMusic: page 1, ten items, album id "0", the same id the All
     * tab bean gets in onRetry.
     */
    public final int pageNum = 1;
    public final int pageSize = 10;
    public final String allAlbumId = "0";
    /**
     * Titles of the two fixed tabs; getPageTitle picks the Chinese or English one by the
     * language_tag string resource.
     */
    public final String allTitleZh = "全部";
    public final String allTitleEn = "All";
    public final String collectTitleZh = "收藏";
    public final String collectTitleEn = "Collect";

    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.tv_music_duration)
    TextView tvMusicDuration;
    @BindView(R.id.cpv_progress)
    CirclePlayProgressView cpvProgress;
    @BindView(R.id.cl_status_bar)
    BlurBehindView clStatusBar;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.tv_reminder)
    TextView tvReminder;

    /**
     * tabAlbums and fragments are parallel, ordered All, albums..., Collect; getCount reads
     * tabAlbums while getItem reads fragments, so both must keep the same length.
     */
    public ArrayList tabAlbums;
    public ArrayList fragments;
    /**
     * musicListFragments and albumList hold only the album tabs, in the same order, so
     * onQueryAllMusicResult can remove exactly these entries before inserting a new set.
     */
    public ArrayList musicListFragments;
    public AllMuiscListFragment allMusicFragment;
    public List<AlbumNameBean> albumList;
    /**
     * Index of the selected page; every cast of fragments.get(currentTabIndex) treats 0 as the All
     * fragment, fragments.size() - 1 as the Collect fragment and anything between as a
     * MusicListFragment.
     */
    public int currentTabIndex;
    /**
     * Track shown in the status bar; null until restored from music_json or set by a timer
     * callback, and onClick and collectMusic check for null.
     */
    public MusicBean currentMusic;
    /**
     * Kept in a field so onDestroy can remove the same instance from the timer's listeners.
     */
    public MusicPlayTimer.TimerListener playbackListener;

    @Override
    public final int getContentLayoutId() {
        return R.layout.fragment_sleep;
    }

    @Override
    public final void initView() {
        // The presenter must know this view and the model before requestAllMusic calls presenter.
        BasePresenter basePresenter = presenter;
        basePresenter.view = this;
        basePresenter.model = model;
    }

    @Override
    public final void initContent() {
        // The status bar blur redraws continuously, with 25 dp corners converted to pixels and a
        // blur radius of 25, computed by the Java stack blur processor.
        BlurBehindView statusBar = this.clStatusBar;
        statusBar.updateMode(BlurBehindView.UPDATE_CONTINOUSLY);
        statusBar.cornerRadius(RxUtils.dpToPx(hostActivity, 25.0F));
        statusBar.blurRadius(25);
        statusBar.processor(JavaStackBlurProcessor.INSTANCE);
    }

    @Override
    public final void onInitView() {
        // Registers collectMusic with RxBus; onDestroy unregisters it.
        RxBus.get().register(this);
    }

    @Override
    public final void onRetry() {
        // With no saved track the status bar stays hidden until onLoaded makes it visible.
        String musicBeanJson = (String) SpUtils.get(hostActivity, "music_json", "");
        if (TextUtils.isEmpty(musicBeanJson)){
            clStatusBar.setVisibility(View.GONE);
        }else {
            clStatusBar.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            currentMusic = gson.fromJson(musicBeanJson, MusicBean.class);

            String formatDuration = CommonUtils.formatDuration(MusicPlayTimer.getInstance().remainingSeconds);
            MusicService musicService = MusicPlayTimer.getInstance().musicService;
            cpvProgress.setPlay(musicService != null ? musicService.isMusicPlaying() : false);
            MusicPlayTimer timer = MusicPlayTimer.getInstance();
            float playTime = timer.playTimeSeconds;
            // Progress is the played share in percent, computed in float: with playTimeSeconds 600
            // and remainingSeconds 150, (600 - 150) / 600 * 100 = 75.
            cpvProgress.setProgress((int) ((playTime - timer.remainingSeconds) / playTime * 100.0F));
            tvMusicDuration.setText(formatDuration);
            // Only the zh and en language tags set a name; any other tag leaves the text view
            // unchanged.
            String language = getString(R.string.language_tag);
            if ("zh".equals(language)){
                tvMusicName.setText(currentMusic.getMusicName());
            }else if ("en".equals(language)){
                tvMusicName.setText(currentMusic.getEnMusicName());
            }
            ImageLoader.loadImage(currentMusic.getPictureLocation(),ivIcon);
            //同步当前播放状态
            MusicPlayTimer playTimer = MusicPlayTimer.getInstance();
            MusicService service = playTimer.musicService;
            if (service != null) {
                if (service.isMusicPlaying()) {
                    playTimer.musicService.handleControlAction("play", false);
                } else {
                    playTimer.musicService.handleControlAction("pause", false);
                }
            }
        }
        // The lists are rebuilt on every onRetry, starting from All and Collect alone before
        // cached albums are inserted between them.
        tabAlbums = new ArrayList();
        fragments = new ArrayList();
        musicListFragments = new ArrayList();
        albumList = new ArrayList();
        //全部Album
        AlbumNameBean allAlbum = new AlbumNameBean(allTitleEn, allTitleZh, "0");
        tabAlbums.add(allAlbum);
        allMusicFragment = new AllMuiscListFragment();
        // The All fragment's cacheKey is its album id turned into a string.
        allMusicFragment.cacheKey = allAlbum.getId() + "";
        fragments.add(allMusicFragment);
        //收藏Album
        AlbumNameBean collectAlbum = new AlbumNameBean(collectTitleEn, collectTitleZh, "5");
        tabAlbums.add(collectAlbum);
        CollectMusicFragment collectMusicListFragment = new CollectMusicFragment();
        fragments.add(collectMusicListFragment);

        String albumListJson = (String) SpUtils.get(hostActivity, "music_tab_json", "");
        if (!TextUtils.isEmpty(albumListJson)){
            // Each cached album gets a MusicListFragment whose albumId is also the
            // shared-preferences key under which onPageSelected looks for that album's cached
            // music.
            albumList = new Gson().fromJson(albumListJson, new AlbumNameTypeToken().getType());
            for (int i = 0; i < albumList.size(); i++) {
                AlbumNameBean nameBean = albumList.get(i);
                MusicListFragment musicListFragment = new MusicListFragment();
                musicListFragment.albumId = nameBean.getId() + "";
                musicListFragments.add(musicListFragment);
            }
            //添加网络请求的专辑列表
            tabAlbums.addAll(1, albumList);
            fragments.addAll(1, musicListFragments);
        }
        // The adapter is built only after both lists are complete, because getCount and getItem
        // read them.
        setupViewPager();
    }

    @Override
    public final void onLoadData() {
        // Relies on allMusicFragment created in onRetry; a refresh on the All tab calls
        // requestAllMusic.
        allMusicFragment.setOnRefrashDataListener(this::requestAllMusic);
        viewPager.addOnPageChangeListener(SleepFragment.this);

        // Each callback reads musicService.currentMusic from the timer, so they rely on the
        // service being set when they fire.
        playbackListener = new MusicPlayTimer.TimerListener() {
            @Override
            public void onPlayed() {
                // Updates cover and name for the track that started and marks the progress view as
                // playing.
                currentMusic = MusicPlayTimer.getInstance().musicService.currentMusic;
                ImageLoader.loadImage(currentMusic.getPictureLocation(),ivIcon);
                String language = getString(R.string.language_tag);
                if ("zh".equals(language)){
                    tvMusicName.setText(currentMusic.getMusicName());
                }else if ("en".equals(language)){
                    tvMusicName.setText(currentMusic.getEnMusicName());
                }
                cpvProgress.setPlay(true);
            }

            @Override
            public void onLoaded() {
                //将加载好的音乐保存在本地
                if (currentMusic == null){
                    clStatusBar.setVisibility(View.VISIBLE);
                }
                currentMusic = MusicPlayTimer.getInstance().musicService.currentMusic;
                String musicBeanJson = new Gson().toJson(currentMusic);
                // This saved JSON is what onRetry restores on a later start.
                SpUtils.put(hostActivity,"music_json", musicBeanJson);
                //更新状态栏
                ImageLoader.loadImage(currentMusic.getPictureLocation(),ivIcon);
                String language = getString(R.string.language_tag);
                if ("zh".equals(language)){
                    tvMusicName.setText(currentMusic.getMusicName());
                }else if ("en".equals(language)){
                    tvMusicName.setText(currentMusic.getEnMusicName());
                }
            }

            @Override
            public void onReset() {
                // Redraws only the current tab's list, picking the fragment by the same index
                // layout as refreshCurrentFragment; a page without a view is skipped.
                if (currentTabIndex == 0) {
                    AllMuiscListFragment musicListFragment = (AllMuiscListFragment)fragments.get(currentTabIndex);
                    if (musicListFragment.hasView()) {
                        musicListFragment.adapter.notifyDataSetChanged();
                    }
                } else if (currentTabIndex == fragments.size() - 1) {
                    CollectMusicFragment musicListFragment = (CollectMusicFragment) fragments.get(currentTabIndex);
                    if (musicListFragment.hasView()) {
                        musicListFragment.adapter.notifyDataSetChanged();
                    }
                } else {
                    MusicListFragment musicListFragment = (MusicListFragment) fragments.get(currentTabIndex);
                    if (musicListFragment.hasView()) {
                        musicListFragment.adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onProgress(int progress, long remainingTime) {
                // The timer supplies the percentage directly; only the remaining time is formatted
                // here.
                tvMusicDuration.setText(CommonUtils.formatDuration(remainingTime));
                cpvProgress.setProgress(progress);
            }

            @Override
            public void onPause() {
                // Syncs currentMusic with the service before marking the progress view as paused.
                currentMusic = MusicPlayTimer.getInstance().musicService.currentMusic;
                cpvProgress.setPlay(false);
            }
        };
        // The listener sits in a list on a shared singleton, so it keeps calling into this
        // fragment until onDestroy removes it.
        MusicPlayTimer.getInstance().listeners.add(playbackListener);

        // Play and pause taps on the progress view go through a DispatchListener bound to this
        // fragment with code 12.
        cpvProgress.setPlayStateChangeListener(new DispatchListener(12, this));
        // Both clicks land in onClick, which switches on the view id.
        clStatusBar.setOnClickListener(this);
        tvReminder.setOnClickListener(this);
    }

    @Override
    public final void onRefreshEnd() {

    }

    public final void onLoadComplete() {

    }

    @Override
    public final void onPageShown() {
        // Forwards the shown event to the selected tab's fragment, picked by the index layout.
        if (currentTabIndex == 0) {
            AllMuiscListFragment fragment = (AllMuiscListFragment)fragments.get(currentTabIndex);
            fragment.onPageShown();
        } else if (currentTabIndex == fragments.size() - 1) {
            CollectMusicFragment fragment = (CollectMusicFragment) fragments.get(currentTabIndex);
            fragment.onPageShown();
        } else {
            MusicListFragment fragment = (MusicListFragment) fragments.get(currentTabIndex);
            fragment.onPageShown();
        }
    }

    @Override
    public final void onVisible() {
        // Shows the All tab's cached music first, then asks for fresh data, so the list is filled
        // before the network answers.
        allMusicFragment.loadCachedMusic();
        requestAllMusic();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_status_bar:
                // Opens the player only if a track is set and its file is in the cache, looked up
                // by id and file type joined with no separator; otherwise a toast says the file
                // does not exist.
                if (currentMusic != null && RxUtils.isFileExistsInCache(currentMusic.getId() +currentMusic.getFileType())) {
                    Intent intent = new Intent(hostActivity, PlayMusicActivity.class);
                    intent.putExtra("jump_type", 1);
                    intent.putExtra("music_info", currentMusic);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastRes(R.string.file_not_exist_hint);
                }
                break;
            case R.id.tv_reminder:
                startActivity(new Intent(hostActivity, SleepReminderActivity.class));
                break;
        }
    }

    /**
     * RxBus event 1001, delivered on the main thread, carrying a track id and whether it is now
     * collected.
     */
    @Subscribe(code = 1001, threadMode = ThreadMode.MAIN)
    public void collectMusic(CollectMusicBean collectMusicBean) {
        // Ignored when no track is loaded; only the playing track's copy is changed and re-saved,
        // so onRetry restores the new collected flag.
        if (currentMusic != null){
            String collectMusicId = collectMusicBean.getId();
            String playingMusicId = currentMusic.getId();
            //如果收藏的音频与正在播放的音频相同，则处理收藏/取消收藏逻辑
            if (collectMusicId.equals(playingMusicId)){
                currentMusic.setCollected(collectMusicBean.isCollect());
                //更新本地音频收藏信息
                String musicBeanJson = new Gson().toJson(currentMusic);
                SpUtils.put(hostActivity, "music_json", musicBeanJson);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Stored first because the casts below and refreshCurrentFragment read it.
        currentTabIndex = position;
        // The All tab refreshes through requestAllMusic; the result in onQueryAllMusicResult
        // either reloads the current page or rebuilds the tabs.
        if (position == 0) {
            requestAllMusic();
        } else {
            if (position == 0) {
                ((AllMuiscListFragment) fragments.get(position)).loadCachedMusic();
            } else if (position == fragments.size() - 1){
                CollectMusicFragment currentFragment = (CollectMusicFragment) fragments.get(currentTabIndex);
                if (currentFragment.hasView()) {
                    Gson gson = new Gson();
                    QueryCollectedMusicResponse musicResponse = null;
                    String recordCacheJson = (String) SpUtils.get(currentFragment.hostActivity, "collect_music_json_new", "");
                    if (!TextUtils.isEmpty(recordCacheJson)) {
                        musicResponse = gson.fromJson(recordCacheJson, QueryCollectedMusicResponse.class);
                    }
                    if (!NetworkUtils.isAnyNetworkConnected(currentFragment.hostActivity)) {
                        if (musicResponse == null) {    //无网并且没有缓存，显示无网状态
                            currentFragment.swipeRefresh.setVisibility(View.GONE);
                            currentFragment.tv_no_data.setVisibility(View.GONE);
                            currentFragment.noNetLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (musicResponse.getTotal() == 0) {    //无网但有缓存，根据缓存数据进行展示
                                currentFragment.swipeRefresh.setVisibility(View.GONE);
                                currentFragment.noNetLayout.setVisibility(View.GONE);
                                currentFragment.tv_no_data.setVisibility(View.VISIBLE);
                            } else {
                                currentFragment.swipeRefresh.setVisibility(View.VISIBLE);
                                currentFragment.tv_no_data.setVisibility(View.GONE);
                                currentFragment.noNetLayout.setVisibility(View.GONE);
                                currentFragment.showMusicList(musicResponse);
                            }
                        }
                    }
                }
            }else {
                MusicListFragment currentFragment = (MusicListFragment) fragments.get(currentTabIndex);
                if (currentFragment.hasView()) {
                    Gson gson = new Gson();
                    QueryAlbumMusicResponse musicResponse = null;
                    String recordCacheJson = (String) SpUtils.get(currentFragment.hostActivity, currentFragment.albumId, "");
                    if (!TextUtils.isEmpty(recordCacheJson)) {
                        musicResponse = gson.fromJson(recordCacheJson, QueryAlbumMusicResponse.class);
                    }
                    if (!NetworkUtils.isAnyNetworkConnected(currentFragment.hostActivity)) {
                        if (musicResponse == null) {    //无网并且没有缓存，显示无网状态
                            currentFragment.swipeRefresh.setVisibility(View.GONE);
                            currentFragment.noNetLayout.setVisibility(View.VISIBLE);
                            currentFragment.tv_no_data.setVisibility(View.GONE);
                        } else {
                            if (musicResponse.getTotal() == 0) {    //无网但有缓存，根据缓存数据进行展示
                                currentFragment.showNoData();
                            } else {
                                currentFragment.swipeRefresh.setVisibility(View.VISIBLE);
                                currentFragment.noNetLayout.setVisibility(View.GONE);
                                currentFragment.tv_no_data.setVisibility(View.GONE);
                                currentFragment.showMusicList(musicResponse);
                            }
                        }
                    }
                }
            }
            // Runs for every tab except All, online or offline, after any cached display above.
            refreshCurrentFragment();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onQueryAllMusicResult(BaseResponse<QueryAllMusicResponse> response) {
        // A missing body or album list leaves tabs and cache unchanged.
        QueryAllMusicResponse allMusicResponse = response.getData();
        if (allMusicResponse != null && allMusicResponse.getAlbumAll() != null) {
            List<AlbumNameBean> newAlbumList = allMusicResponse.getAlbumAll();
            String albumListJson = new Gson().toJson(newAlbumList);
            // The new list is cached before comparing, so the next onRetry builds tabs from it
            // even when nothing changes now.
            SpUtils.put(hostActivity, "music_tab_json", albumListJson);

            boolean isRefresh;
            // isRefresh true keeps the album tabs and only reloads the current page. Same-size
            // lists are compared position by position with AlbumNameBean.equals: old [A, B] and
            // new [A, C] differ at index 1, so tabs are rebuilt.
            if (albumList.isEmpty() && newAlbumList.isEmpty()) {    //音频列表无增减
                isRefresh = true;
            } else if (albumList.size() != newAlbumList.size()) {   //数量发生变化
                isRefresh = false;
            } else {    //数量未发生变化，进一步判断内容
                isRefresh = true;
                for (int i = 0; i < albumList.size(); i++) {
                    AlbumNameBean oldAlbum = albumList.get(i);
                    AlbumNameBean newAlbum = newAlbumList.get(i);
                    if (!oldAlbum.equals(newAlbum)) {
                        isRefresh = false;
                        break;
                    }
                }
            }
            if (isRefresh){
                refreshCurrentFragment();
            }else {
                // Removes the old album entries by equals from both lists, leaving All and
                // Collect, then inserts the new albums and fresh MusicListFragments at index 1 to
                // restore the All, albums, Collect order.
                tabAlbums.removeAll(albumList);
                fragments.removeAll(musicListFragments);
                albumList = newAlbumList;
                musicListFragments.clear();
                for (int i = 0; i < albumList.size(); i++) {
                    AlbumNameBean nameBean = albumList.get(i);
                    MusicListFragment musicListFragment = new MusicListFragment();
                    musicListFragment.albumId = nameBean.getId() + "";
                    musicListFragments.add(musicListFragment);
                }
                tabAlbums.addAll(1, albumList);
                fragments.addAll(1, musicListFragments);
                // The new adapter moves the selection to tab 0, so the following refresh reloads
                // the All page.
                setupViewPager();
                refreshCurrentFragment();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Detaches the pager, timer and RxBus hooks before the base teardown so no callback
        // reaches this fragment afterwards.
        viewPager.removeOnPageChangeListener(this);
        MusicPlayTimer.getInstance().listeners.remove(playbackListener);
        RxBus.get().unRegister(this);
        super.onDestroy();
    }

    public final void setupViewPager() {
        // A fresh adapter on each call; with getItemPosition and getItemId below, the pager drops
        // pages of fragments that were replaced.
        SleepPagerAdapter adapter = new SleepPagerAdapter(this.getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        tabLayout.setViewPager(viewPager);
        tabLayout.updateTabSelection(0);
        // Keeps every page attached: with five tabs the limit is 4, so other tabs keep their views
        // and lists.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Resets the index to the first tab to match setCurrentItem(0).
        currentTabIndex = 0;
    }

    //请求全部音乐数据
    public final void requestAllMusic() {
        // Asks the presenter for page 1 with 10 items of album "0"; the presenter got this view
        // and its model in initView.
        QueryAllMusicRequest request = new QueryAllMusicRequest(pageNum + "", pageSize + "", allAlbumId);
        presenter.queryAllMusic3(request);
    }

    //刷新当前页音乐数据
    public final void refreshCurrentFragment() {
        // Restarts the selected tab's list at page 1; All and Collect take nextPageSize as their
        // page size, album tabs copy pageSize into requestSize. A tab whose view is not created
        // yet is skipped.
        if (currentTabIndex == 0) {
            AllMuiscListFragment musicListFragment = (AllMuiscListFragment)fragments.get(currentTabIndex);
            if (musicListFragment.hasView()) {
                musicListFragment.page = 1;
                musicListFragment.pageSize = musicListFragment.nextPageSize;
                musicListFragment.requestMusicList();
            }
        } else if (currentTabIndex == fragments.size() - 1) {
            CollectMusicFragment musicListFragment = (CollectMusicFragment) fragments.get(currentTabIndex);
            if (musicListFragment.hasView()) {
                musicListFragment.page = 1;
                musicListFragment.pageSize = musicListFragment.nextPageSize;
                musicListFragment.requestMusicList();
            }
        } else {
            MusicListFragment musicListFragment = (MusicListFragment) fragments.get(currentTabIndex);
            if (musicListFragment.hasView()) {
                musicListFragment.page = 1;
                musicListFragment.requestSize = musicListFragment.pageSize;
                musicListFragment.requestMusicList();
            }
        }
    }

    /**
     * Pager adapter over the fragment's parallel lists: titles and count from tabAlbums, pages
     * from fragments.
     */
    public final class SleepPagerAdapter extends FragmentPagerAdapter {
        public SleepPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on a data set change,
            // so it asks for items again instead of keeping old positions.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are cut to 12 bytes by TextTruncator; a language tag other than zh or en
            // gives an empty title.
            String language = getString(R.string.language_tag);
            if ("zh".equals(language)){
                return TextTruncator.truncateByBytes(12, ((AlbumNameBean) tabAlbums.get(position)).getAlbumName());
            }else if ("en".equals(language)){
                return TextTruncator.truncateByBytes(12, ((AlbumNameBean) tabAlbums.get(position)).getEnAlbumName());
            }
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags and looks up existing fragments by this id; using the
            // instance's hashCode gives each newly built fragment a new id, so after a rebuild an
            // old fragment at the same position is not handed back.
            return ((Fragment) fragments.get(position)).hashCode();
        }

        @Override
        public int getCount() {
            // Counts tabAlbums, so fragments must be at least as long or getItem would index past
            // its end.
            return tabAlbums.size();
        }
    }
}
