/*
 * Binds ArticleInfo items to news rows with a title, read count, cover image and a relative or
 * absolute time. The display language is read once at construction from the first configured
 * locale, and it decides how large read counts are scaled. Tapping a row hands this adapter and
 * the item to ClickActionListener with type 3; setItemOnClickListener only stores
 * itemClickListener.
 */
package com.zensatix.headset.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.ui.activity.ClickActionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.firmware.ImageLoader;

public class FindNewsListAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder> {
    public final Activity activity;
    public OnArticleClickListener itemClickListener;
    public final String language;

    public FindNewsListAdapter(ArrayList<ArticleInfo> data, Activity activity) {
        super(R.layout.item_news_list, data);
        this.activity = activity;
        language = activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Override
    public final void convert(BaseViewHolder helper, final ArticleInfo item) {
        View newsLayout = helper.getView(R.id.layout_news);

        newsLayout.setOnClickListener(new ClickActionListener(3, this, item));

        helper.setText(R.id.tv_news_title, item.title);
        // A placeholder: every branch of the time logic below overwrites this text.
        helper.setText(R.id.tv_news_create_time, item.createTime+"");

        // 设置浏览量
        int pageView = item.pageView;

        // 0 or 1 uses the singular string and 2 to 10000 the plural. Above that, integer division
        // applies: 25000 shows 2 in Chinese and (25000 / 10000) * 10 = 20 otherwise.
        if (pageView <= 10000) {
            if (pageView <= 1) {
                helper.setText(R.id.tv_news_read_num, activity.getString(R.string.read_num, pageView));
            } else {
                helper.setText(R.id.tv_news_read_num, activity.getString(R.string.reads_num, pageView));
            }
        } else {
            if ("zh".equals(language)) {
                // 中文
                helper.setText(R.id.tv_news_read_num, activity.getString(R.string.thousands_read_num, (pageView / 10000)));
            } else {
                // 英文
                helper.setText(R.id.tv_news_read_num, activity.getString(R.string.thousands_read_num, (pageView / 10000) * 10));
            }
        }

        // 设置日期
        // 如果没有更新时间就取创建时间
        long updateTime = item.updateTime;
        if (updateTime <= 0) {
            updateTime = item.createTime;
        }

        Date date = new Date(updateTime);

        /**
         * 跨年时显示“年-月-日”；超过3天显示“月-日”；2天及以上显示x天前；1天显示一天前；
         * 1天内显示几小时；1小时内显示分钟
         * **/

        // 发布时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // 当前时间
        Date now = new Date(System.currentTimeMillis());
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(now);


        // 是否跨年
        int year = Math.abs(nowCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR));
        long time = now.getTime() - date.getTime();
        // The elapsed milliseconds are split into whole days, leftover hours and leftover minutes:
        // 95 minutes gives 0, 1 and 35.
        long day = time / (1000 * 60 * 60 * 24);

        // 将时间转换为小时和分钟
        long hour = (time / (1000 * 60 * 60)) - (day * 24);
        long minute = (time / (1000 * 60)) - ((day * 24 * 60) + (hour * 60));

        if (year > 0) { // 跨年
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formatData = dateFormat.format(new Date(updateTime));
            helper.setText(R.id.tv_news_create_time, formatData);
        } else if (time > 3L * 24 * 60 * 60 * 1000) { // 超过3天
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
            String formatData = dateFormat.format(new Date(updateTime));
            helper.setText(R.id.tv_news_create_time, formatData);
        } else if (day >= 2) { // 2天及以上显示x天前
            helper.setText(R.id.tv_news_create_time, activity.getString(R.string.days_ago, day));
        } else if (day == 1) { // 1天显示一天前
            helper.setText(R.id.tv_news_create_time, activity.getString(R.string.one_day_ago));
        } else { // 1天内显示小时或分钟
            if (hour == 0) { // 1小时内显示分钟
                // One minute or less shows the a minute ago text. So does a future timestamp under
                // an hour ahead, since its minutes come out negative.
                if (minute > 1) {
                    helper.setText(R.id.tv_news_create_time, activity.getResources().getString(R.string.minutes_ago, minute));
                } else {
                    helper.setText(R.id.tv_news_create_time, activity.getResources().getString(R.string.a_minute_ago));
                }
            } else { // 显示小时
                if (hour == 1) {
                    helper.setText(R.id.tv_news_create_time, activity.getResources().getString(R.string.an_hour_ago));
                } else {
                    helper.setText(R.id.tv_news_create_time, activity.getString(R.string.hours_ago, hour));
                }
            }
        }

        ImageView imageView = helper.getView(R.id.iv_news_pic);
        ImageLoader.loadShapeImage(item.coverPicture, imageView);
    }

    public interface OnArticleClickListener {
        void onArticleClick(ArticleInfo item);
    }
    
    public void setItemOnClickListener(OnArticleClickListener listener) {
        this.itemClickListener = listener;
    }
}
