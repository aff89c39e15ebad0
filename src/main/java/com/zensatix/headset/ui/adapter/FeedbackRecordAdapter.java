/*
 * Binds each FeedbackQuestionBean to a feedback record row: a title from the first line of its
 * message, a status label, a type label, an optional series and the time of the last change.
 * editMode, set by the owning screen, shows or hides each row's selection marker, and the marker's
 * state comes from the bean.
 */
package com.zensatix.headset.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.FeedbackQuestionBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedbackRecordAdapter extends BaseQuickAdapter<FeedbackQuestionBean, BaseViewHolder> {

    public final Context context;
    /**
     * When true, every row shows its selection marker; the owner must redraw the rows after
     * changing it.
     */
    public boolean editMode;

    public FeedbackRecordAdapter(Context context) {
        super(R.layout.item_feedback_record);
        this.context = context;
    }

    @Override
    public final void convert(BaseViewHolder helper, FeedbackQuestionBean item) {

        View img_selected = helper.getView(R.id.img_selected);

        if (editMode) {
            img_selected.setVisibility(View.VISIBLE);
        } else {
            img_selected.setVisibility(View.GONE);
        }

        // The mark is applied even while the marker is hidden, so a recycled view never keeps
        // another row's state.
        img_selected.setSelected(item.isSelected());

        final String messageTitle = item.getFunctionMessage();


        // 判断messageTitle是否为空
        if (!TextUtils.isEmpty(messageTitle)) {
            // 清除字符串开头的换行符（不包括空格）
            String cleanedMessageTitle = messageTitle.replaceAll("^[\\r\\n]+", "");

            // 查找字符串中是否包含换行符，换行符为\n或\r
            int newlineIndex = cleanedMessageTitle.indexOf('\n');
            // Example: "\r\nNo sound\r\nDetails" is cleaned to "No sound\r\nDetails"; \r sits at 8
            // and \n at 9, so the title becomes "No sound".
            int carriageReturnIndex = cleanedMessageTitle.indexOf('\r');

            // 确定换行符的位置
            int titleEndIndex = -1;
            if (newlineIndex != -1 && carriageReturnIndex != -1) {
                // 如果同时存在\n和\r，取最小索引
                titleEndIndex = Math.min(newlineIndex, carriageReturnIndex);
            } else if (newlineIndex != -1) {
                // 如果只有\n存在
                titleEndIndex = newlineIndex;
            } else if (carriageReturnIndex != -1) {
                // 如果只有\r存在
                titleEndIndex = carriageReturnIndex;
            }

            // 如果找到换行符，设置标题为换行符之前的内容
            if (titleEndIndex != -1) {
                helper.setText(R.id.txt_title, cleanedMessageTitle.substring(0, titleEndIndex));
            } else {
                // 如果没有换行符，设置标题为整个字符串（已经去掉了开头的换行符）
                helper.setText(R.id.txt_title, cleanedMessageTitle);
            }
        } else {
            helper.setText(R.id.txt_title, "");
        }

        // 0:已接收; 1:已关闭; 2:待你反馈; 3:处理中
        long status = item.getStatus();
        // The status view is selected for every known status except closed (1), so only closed
        // records render unselected.
        if (status == 0) {
            helper.setText(R.id.txt_status, context.getString(R.string.received));
            helper.getView(R.id.txt_status).setSelected(true);
        } else if (status == 1) {
            helper.setText(R.id.txt_status, context.getString(R.string.text_close));
            helper.getView(R.id.txt_status).setSelected(false);
        } else if (status == 2) {
            helper.setText(R.id.txt_status, context.getString(R.string.waiting_for_your_feedback));
            helper.getView(R.id.txt_status).setSelected(true);
        } else if (status == 3) {
            helper.setText(R.id.txt_status, context.getString(R.string.in_process));
            helper.getView(R.id.txt_status).setSelected(true);
        }

        // 根据functionType显示对应的文本
        /*
         *   1:App; 2:耳机; 3:音效; 4:手表; 5:其他
         * */
        String functionType = item.getFunctionType();
        // v_divide separates the type from the series and is shown only when a series exists.
        View view = helper.getView(R.id.v_divide);
        if (TextUtils.equals(functionType, "1")) {
            helper.setText(R.id.txt_type, context.getString(R.string.app));
        } else if (TextUtils.equals(functionType, "2")) {
            helper.setText(R.id.txt_type, context.getString(R.string.headset));
        } else if (TextUtils.equals(functionType, "3")) {
            helper.setText(R.id.txt_type, context.getString(R.string.sound));
        } else if (TextUtils.equals(functionType, "4")) {
            helper.setText(R.id.txt_type, context.getString(R.string.watch));
        } else if (TextUtils.equals(functionType, "5")) {
            helper.setText(R.id.txt_type, context.getString(R.string.other));
        }

        AppCompatTextView txtModel = helper.getView(R.id.txt_model);
        // An empty or null series clears the text, so a recycled row shows no old value.
        if (!TextUtils.isEmpty(item.getSeries())) {
            view.setVisibility(View.VISIBLE);
            txtModel.setText(item.getSeries());
        } else {
            view.setVisibility(View.GONE);
            txtModel.setText("");
        }

        // 如果没有更新时间就取创建时间
        long createTime = Long.parseLong(item.getCreateTime());
        long updateTime = Long.parseLong(item.getUpdateTime());

        if (updateTime <= 0) {
            updateTime = createTime;
        }

        Date date = new Date(updateTime);

        // Formats to the minute, using the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formatData = dateFormat.format(date);

        helper.setText(R.id.txt_time, formatData);

        // The last row hides its bottom divider line, and every other row shows it.
        if(helper.getBindingAdapterPosition() == getItemCount()-1){
            helper.getView(R.id.v_divide_line).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.v_divide_line).setVisibility(View.VISIBLE);
        }

    }
}
