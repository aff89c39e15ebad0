/*
 * Renders a feedback conversation as a RecyclerView list with two row kinds: a title card for
 * items of type 1, and reply rows for every other item. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout bound through data binding, and onBindViewHolder
 * fills it from the bean. Title cards show the creation time, a status label and the problem text.
 * Reply rows show the sender name and avatar, the time and the message, with the name's width
 * capped so it fits beside the time. Both kinds hand their photo list to showPictures, which fills
 * up to three image slots through loadPicture and Glide.
 */
package feedback.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.FeedbackDetailBean;
import com.zensatix.headset.bean.FeedbackPicBean;
import com.zensatix.headset.bean.ProblemDescriptionBean;

import app.binding.FeedbackItemBaseBinding;
import app.binding.FeedbackDetailBaseBinding;

import app.firmware.ImageLoader;
import app.util.RxUtils;
import app.ui.listener.MultiClickListener;

import session.SessionManager;
import app.listener.ActivityResultHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class FeedbackDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<FeedbackDetailBean> items;
    public final String defaultName;
    public final String defaultContact;
    public final String engineerLabel;
    public final int screenWidth;
    public BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener;
    public ActivityResultHandler intentListener;

    /**
     * The nickname, avatar URL, engineer label and screen width are read once here, so later
     * session changes are not reflected until a new adapter is built.
     */
    public FeedbackDetailAdapter(Context context, ArrayList<FeedbackDetailBean> itemList) {
        this.items = itemList;
        this.context = context;
        defaultName = SessionManager.getNickname();
        defaultContact = SessionManager.getAvatarUrl();
        engineerLabel = context.getString(R.string.zensatix_after_sales_engineer);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Math.ceil((double) screenWidth * 0.36);
    }

    /**
     * Loads a single picture thumbnail into the target image view.
     */
    public void loadPicture(FeedbackPicBean item, AppCompatImageView imageView) {
        // The picture URL is stored as the view's tag before the click listener is attached.
        imageView.setTag(item.getPic());
        imageView.setOnClickListener(new MultiClickListener(1, this));

        String pic = item.getPic();
        String cacheDir = ImageLoader.cacheImageDir;

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.shape_f2f2f2)
                .error(R.drawable.shape_f2f2f2);

        // Centre-crops into the view's current width and height, showing the grey shape while
        // loading and when loading fails.
        Glide.with(imageView.getContext()).load(pic)
                .apply(options)
                .override(imageView.getWidth(), imageView.getHeight())
                .into(imageView);
    }

    /**
     * Shows up to three picture thumbnails, hiding unused slots.
     */
    public void showPictures(AppCompatImageView firstView, AppCompatImageView secondView,
                             AppCompatImageView thirdView, List<FeedbackPicBean> items) {
        // Surplus slots are hidden explicitly because recycled rows may still show slots from an
        // earlier bind; an empty list hides all three and skips the loop.
        if (items.size() == 0) {
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
            thirdView.setVisibility(View.GONE);
        } else if (items.size() == 1) {
            secondView.setVisibility(View.GONE);
            thirdView.setVisibility(View.GONE);
        } else if (items.size() == 2) {
            thirdView.setVisibility(View.GONE);
        }

        // Every index from 2 upward goes to the third view. With four photos, for example, the
        // third view loads item 2 and then item 3, so it ends up showing the last one.
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {
                firstView.setVisibility(View.VISIBLE);
                loadPicture(items.get(i), firstView);
            } else if (i == 1) {
                secondView.setVisibility(View.VISIBLE);
                loadPicture(items.get(i), secondView);
            } else {
                thirdView.setVisibility(View.VISIBLE);
                loadPicture(items.get(i), thirdView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 1 maps to the title layout; every other type value, including unknown ones,
        // becomes a reply row.
        return items.get(position).getType() == 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_feedback_detail_title, parent, false);
            return new TitleViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feedback_detail, parent, false);
        return new DetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        FeedbackDetailBean data = items.get(position);

        if (viewType == 1) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // When the title is the only item there are no replies, so the problem label is
            // hidden.
            if (getItemCount() == 1) {
                titleHolder.binding.problemText.setVisibility(View.GONE);
            } else {
                titleHolder.binding.problemText.setVisibility(View.VISIBLE);
            }

            ProblemDescriptionBean description = data.getProblemDescriptionBean();
            // The creation time is a string of epoch milliseconds; a null or non-numeric value
            // throws NumberFormatException here.
            long createTimeMillis = Long.parseLong(description.getCreateTime());
            Date createDate = new Date(createTimeMillis);
            // SimpleDateFormat uses the device's default locale and time zone.
            titleHolder.binding.timeText
                    .setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(createDate));

            // Status 0 is received, 1 is closed, 2 is waiting for the user and 3 is in process,
            // with only closed unselected; any other value leaves the holder's previous text and
            // selection untouched.
            int status = (int) description.getStatus();
            FeedbackDetailBaseBinding detailBinding = titleHolder.binding;
            if (status == 0) {
                detailBinding.statusText.setText(context.getString(R.string.received));
                detailBinding.statusText.setSelected(true);
            } else if (status == 1) {
                detailBinding.statusText.setText(context.getString(R.string.text_close));
                detailBinding.statusText.setSelected(false);
            } else if (status == 2) {
                detailBinding.statusText.setText(context.getString(R.string.waiting_for_your_feedback));
                detailBinding.statusText.setSelected(true);
            } else if (status == 3) {
                detailBinding.statusText.setText(context.getString(R.string.in_process));
                detailBinding.statusText.setSelected(true);
            }

            detailBinding.titleText.setText(description.getFunctionMessage());

            if (!description.getPhotos().isEmpty()) {
                detailBinding.picLayout.setVisibility(View.VISIBLE);
                List<FeedbackPicBean> photos = description.getPhotos();
                showPictures(detailBinding.picOne, detailBinding.picTwo,
                        detailBinding.picThree, photos);
            } else {
                detailBinding.picLayout.setVisibility(View.GONE);
            }
            // Title rows stop here so they never reach the reply-row binding below.
            return;
        }

        DetailViewHolder detailHolder = (DetailViewHolder) holder;
        // The last row hides its divider; this position is re-checked on every bind because
        // holders move between positions.
        if (holder.getBindingAdapterPosition() == getItemCount() - 1) {
            detailHolder.binding.dividerView.setVisibility(View.GONE);
        } else {
            detailHolder.binding.dividerView.setVisibility(View.VISIBLE);
        }

        int textWidth;
        // Identity flag 0 is the user's own message, shown with the session nickname and avatar;
        // any other value shows the engineer label and a fixed icon. The name is measured with the
        // view's own paint so the width cap below matches what is drawn.
        if (data.getIdentityFlag() == 0) {
            detailHolder.binding.nameText.setText(defaultName);
            textWidth = (int) detailHolder.binding.nameText.getPaint().measureText(defaultName);
            ImageLoader.loadImageNoPlaceholder(defaultContact, detailHolder.binding.avatarImage);
        } else {
            detailHolder.binding.nameText.setText(engineerLabel);
            textWidth = (int) detailHolder.binding.nameText.getPaint().measureText(engineerLabel);
            detailHolder.binding.avatarImage.setImageResource(R.mipmap.allway_round);
        }

        // When the item has no time, the empty string measures as zero width, so the name gets the
        // widest allowance.
        String time = "";
        if (data.getCreateTime() != null) {
            long createTimeMillis = Long.parseLong(data.getCreateTime());
            Date createDate = new Date(createTimeMillis);
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(createDate);
            detailHolder.binding.timeText.setText(time);
        }

        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) detailHolder.binding.nameText.getLayoutParams();
        int timeWidth = (int) detailHolder.binding.timeText.getPaint().measureText(time);
        // The name may use whatever the screen leaves after the time and a 100-unit margin
        // converted by dimensionToPx. Example: a 1080 px screen, a 300 px time and a 300 px margin
        // leave 480 px, so a 520 px name is clamped to 480 and a 400 px name wraps its content.
        int availableWidth = screenWidth - timeWidth - RxUtils.dimensionToPx(context, 100.0F);

        if (textWidth >= availableWidth) {
            layoutParams.width = availableWidth;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        detailHolder.binding.nameText.setLayoutParams(layoutParams);
        detailHolder.binding.contentText.setText(data.getDetailMessage());

        if (!data.getPhotos().isEmpty()) {
            detailHolder.binding.picLayout.setVisibility(View.VISIBLE);
            List<FeedbackPicBean> photos = data.getPhotos();
            showPictures(detailHolder.binding.picOne, detailHolder.binding.picTwo,
                    detailHolder.binding.picThree, photos);
        } else {
            detailHolder.binding.picLayout.setVisibility(View.GONE);
        }
    }

    public static final class DetailViewHolder extends RecyclerView.ViewHolder {
        public final FeedbackItemBaseBinding binding;

        public DetailViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind returns the binding generated for the inflated layout, so this
            // cast only holds for the reply-row layout; the title holder relies on the same for
            // its own layout.
            binding = (FeedbackItemBaseBinding) DataBindingUtil.bind(itemView);
        }
    }

    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public final FeedbackDetailBaseBinding binding;

        public TitleViewHolder(View itemView) {
            super(itemView);
            binding = (FeedbackDetailBaseBinding) DataBindingUtil.bind(itemView);
        }
    }

    public void setOnIntentListener(ActivityResultHandler listener) {
        intentListener = listener;
    }

    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }
}
