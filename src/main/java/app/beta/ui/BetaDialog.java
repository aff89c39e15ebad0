/*
 * Builds a dialog as a fragment, either from views created in code when layoutId is 0 or by
 * inflating layoutId and finding its views by tag. Layout style 2 gives rounded corners and a
 * drawn round close icon on the top right corner in place of a text cancel button. Both buttons
 * start hidden; showButtons passes a ButtonsUpdater to CommonUtils.postToMainThread, and that
 * runnable fills in the buttons later. dismissWithAnimation fades the root view out and then
 * finishes the host activity, and onDestroyView clears every view reference.
 */
package app.beta.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.listener3.ClickAction;
import app.ui.listener3.DisplayUtil;
import app.ui.listener3.Theme;
import app.ui.listener3.TouchBackgroundSwitcher;
import app.util3.CommonUtils;

abstract public class BetaDialog extends ResumableFragment {
    /**
     * The view fields are set in onCreateView and cleared in onDestroyView, so they are null
     * outside the view's lifetime; ButtonsUpdater checks both buttons for null for this reason.
     */
    public FragmentActivity activity;
    public View rootView;
    /**
     * Zero selects the layout built in code; any other value is inflated as a layout resource,
     * which must contain views tagged beta_cancel_button and beta_confirm_button or onCreateView
     * throws a NullPointerException when it hides them.
     */
    public int layoutId;
    /**
     * Only the value 2 selects the rounded variant with a close icon; every other value gives the
     * square dialog with two text buttons in a bottom bar.
     */
    public int layoutStyle;
    public Theme theme;
    public FrameLayout dialogFrame;
    public LinearLayout dialogLayout;
    public ImageView bannerView;
    public TextView titleView;
    public TextView cancelButton;
    public TextView confirmButton;
    public LinearLayout contentLayout;

    /**
     * Locks the fragment's own monitor, the same lock ResumableFragment uses for its resumed flag,
     * and finishes the host only while the fragment is attached, since getActivity is null
     * otherwise.
     */
    public static void finishActivity(BetaDialog fragm) {
        synchronized (fragm) {
            Activity activity = fragm.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Without a view it finishes the activity at once; otherwise it fades the root view from
     * opaque to clear over 200 ms and finishes the activity when the fade ends.
     */
    final public void dismissWithAnimation() {
        if (rootView == null) {
            synchronized (this) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else {
            Animation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(200L);

            // rootView is checked again inside the runnable because onDestroyView may clear it
            // before the posted task runs.
            CommonUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (BetaDialog.this.rootView != null) {
                        BetaDialog.this.rootView.startAnimation(animation);
                    }
                }
            });
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (BetaDialog.this.rootView != null) {
                        BetaDialog.this.rootView.setVisibility(View.GONE);
                    }

                    BetaDialog.finishActivity(BetaDialog.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * A null text leaves that button hidden and without a listener; nothing changes if either
     * button view is already null when the update runs.
     */
    public final void showButtons(String cancelText, ClickAction cancelAction, String confirmText, ClickAction confirmAction) {
        CommonUtils.postToMainThread(new ButtonsUpdater(this, cancelText, cancelAction, confirmText, confirmAction));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup layGroup, Bundle bundle) {
        this.activity = this.getActivity();
        this.theme = Theme.instance;
        int imageHeight;
        int betaDialogTip;
        // The code path builds a full-screen RelativeLayout with a translucent black backdrop
        // (alpha 100 of 255) that centres a FrameLayout; the frame holds the dialog column and,
        // layered above its bottom, the button bar.
        if (this.layoutId == 0) {
            this.rootView = new RelativeLayout(this.activity);
            ((RelativeLayout)this.rootView).setGravity(17);
            this.rootView.setBackgroundColor(Color.argb(100, 0, 0, 0));
            this.dialogFrame = new FrameLayout(this.activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-2, -2);
            this.dialogFrame.setLayoutParams(lp);
            dialogLayout = new LinearLayout(this.activity);
            this.dialogLayout.setBackgroundColor(-1);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; these params are shared by the column,
            // the title and the button bar.
            ViewGroup.LayoutParams normalLayout = new ViewGroup.LayoutParams(-1, -2);
            dialogLayout.setGravity(17);
            dialogLayout.setLayoutParams(normalLayout);
            dialogLayout.setMinimumWidth(DisplayUtil.dpToPx(this.activity, 280.0F));
            dialogLayout.setOrientation(1);
            if (layoutStyle == 2) {
                imageHeight = DisplayUtil.dpToPx(activity, 6.0F);
                betaDialogTip = imageHeight;
                // RoundRectShape takes eight radii, an x and y pair for each corner; both
                // variables hold the same 6dp value, so all four corners get equal rounding.
                float[] radii = new float[]{(float)imageHeight, (float)betaDialogTip, (float)imageHeight, (float)betaDialogTip, (float)betaDialogTip, (float)betaDialogTip, (float)betaDialogTip, (float)betaDialogTip};
                ShapeDrawable tv5 = new ShapeDrawable(new RoundRectShape(radii, null, null));
                tv5.getPaint().setColor(-1);
                tv5.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                dialogLayout.setBackgroundDrawable(tv5);
            }

            titleView = new TextView(this.activity);
            titleView.setGravity(16);
            titleView.setSingleLine();
            theme.getClass();
            titleView.setTextColor(Color.parseColor("#273238"));
            titleView.setTextSize(18.0F);
            titleView.setLayoutParams(normalLayout);
            // setOnClickListener marks a view clickable even when the listener is null, so taps on
            // the title are taken without any action.
            titleView.setOnClickListener(null);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // The variable is reused as the 16dp horizontal inset for the title, the content
            // column and the button bar.
            imageHeight = DisplayUtil.dpToPx(this.activity, 16.0F);
            titleView.setPadding(imageHeight, 0, imageHeight, 0);
            // Style 1 is Typeface.BOLD.
            titleView.setTypeface(null, 1);
            titleView.setHeight(DisplayUtil.dpToPx(this.activity, 42.0F));
            // The tags match the ones looked up on the inflated path, so both paths expose the
            // same views by the same names.
            titleView.setTag("beta_title");
            // A 1-pixel-high coloured view that separates the title from the scroll area.
            TextView betaTextView = new TextView(this.activity);
            betaTextView.setBackgroundColor(-3355444);
            betaTextView.setHeight(1);
            ScrollView betaScrollView = new ScrollView(this.activity);
            LinearLayout.LayoutParams betaScrollParams = new LinearLayout.LayoutParams(-1, -2);
            // The 52dp bottom margin leaves room for the button bar, which the FrameLayout draws
            // over the bottom of the column rather than stacking it below.
            betaScrollParams.setMargins(0, 0, 0, DisplayUtil.dpToPx(this.activity, 52.0F));
            betaScrollView.setLayoutParams(betaScrollParams);
            betaScrollView.setFillViewport(true);
            betaScrollView.setVerticalScrollBarEnabled(false);
            betaScrollView.setHorizontalScrollBarEnabled(false);
            this.contentLayout = new LinearLayout(this.activity);
            LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            this.contentLayout.setLayoutParams(contentLayoutParams);
            this.contentLayout.setOrientation(1);
            this.contentLayout.setPadding(imageHeight, DisplayUtil.dpToPx(this.activity, 10.0F), imageHeight, 0);
            LinearLayout linearLayout = new LinearLayout(this.activity);
            linearLayout.setLayoutParams(normalLayout);
            linearLayout.setGravity(17);
            linearLayout.setOrientation(0);
            // With 16dp insets, halfPadding is 8dp: the bar's 8dp side padding plus each button's
            // 8dp margin puts 16dp at each edge and 8 + 8 = 16dp between the two buttons.
            int halfPadding = imageHeight / 2;
            linearLayout.setPadding(halfPadding, imageHeight, halfPadding, imageHeight);
            FrameLayout.LayoutParams buttonBarParams = new FrameLayout.LayoutParams(-1, -2);
            // Gravity 80 is BOTTOM, which pins the bar to the lower edge of the dialog frame.
            buttonBarParams.gravity = 80;
            linearLayout.setLayoutParams(buttonBarParams);
            // Zero width with weight 1 makes the visible buttons share the bar's width equally.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
            buttonParams.setMargins(halfPadding, 0, halfPadding, 0);
            this.cancelButton = new TextView(this.activity);
            this.cancelButton.setSingleLine();
            this.cancelButton.setGravity(17);
            this.cancelButton.setTag("beta_cancel_button");
            new RelativeLayout.LayoutParams(-2, -2);
            // pxSize is the 30dp edge length of the close icon, used both for its layout size and
            // for the bitmaps drawn below.
            int pxSize = DisplayUtil.dpToPx(this.activity, 30.0F);
            if (this.layoutStyle == 2) {
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(pxSize, pxSize);
                // 53 is Gravity.TOP | Gravity.RIGHT (48 + 5).
                closeParams.gravity = 53;
                this.cancelButton.setLayoutParams(closeParams);
                // The text size is 30 percent of the pixel size, for example 27.0 when pxSize is
                // 90.
                this.cancelButton.setTextSize((float)((double)pxSize * 0.3D));
            } else {
                this.cancelButton.setLayoutParams(buttonParams);
                this.cancelButton.setTextSize(16.0F);
                this.theme.getClass();
                this.cancelButton.setTextColor(Color.parseColor("#757575"));
                this.cancelButton.setPadding(DisplayUtil.dpToPx(this.activity, 10.0F), DisplayUtil.dpToPx(this.activity, 5.0F), DisplayUtil.dpToPx(this.activity, 10.0F), DisplayUtil.dpToPx(this.activity, 5.0F));
            }

            this.confirmButton = new TextView(this.activity);
            this.confirmButton.setLayoutParams(buttonParams);
            this.confirmButton.setGravity(17);
            this.confirmButton.setTextSize(16.0F);
            this.theme.getClass();
            this.confirmButton.setTextColor(Color.parseColor("#273238"));
            this.confirmButton.setSingleLine();
            this.confirmButton.setPadding(DisplayUtil.dpToPx(this.activity, 10.0F), DisplayUtil.dpToPx(this.activity, 5.0F), DisplayUtil.dpToPx(this.activity, 10.0F), DisplayUtil.dpToPx(this.activity, 5.0F));
            this.confirmButton.setTypeface(null, 1);
            this.confirmButton.setTag("beta_confirm_button");
            int outerPadding = DisplayUtil.dpToPx(this.activity, 40.0F);
            betaScrollView.addView(this.contentLayout);
            if (this.layoutStyle == 2) {
                // The close button sits over the top right corner of the dialog
                FrameLayout closeContainer = new FrameLayout(this.activity);
                closeContainer.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
                // The frame is inset by half the icon size on the left and bottom and 5 pixels
                // less on the top and right; with pxSize 90 that is 45 and 40, so the 90px icon
                // overhangs the dialog's top right corner.
                int halfSize = pxSize / 2;
                int innerPadding = halfSize - 5;
                this.dialogFrame.setPadding(halfSize, innerPadding, innerPadding, halfSize);
                closeContainer.addView(this.dialogFrame);
                // The icon is added after the frame so it draws on top of it.
                closeContainer.addView(this.cancelButton);
                ((RelativeLayout)this.rootView).addView(closeContainer);
            } else {
                this.rootView.setPadding(outerPadding, outerPadding, outerPadding, outerPadding);
                ((RelativeLayout)this.rootView).addView(this.dialogFrame);
                // In the square variant the cancel button goes into the bar first, so it sits to
                // the left of the confirm button.
                linearLayout.addView(this.cancelButton);
            }

            dialogLayout.addView(this.titleView);
            dialogLayout.addView(betaTextView);
            dialogLayout.addView(betaScrollView);
            this.dialogFrame.addView(dialogLayout);
            linearLayout.addView(this.confirmButton);
            // The bar is added after the column so it draws over the column's 52dp bottom margin.
            this.dialogFrame.addView(linearLayout);
            if (this.layoutStyle == 2) {
                // Draws a round "x" icon for the normal and the pressed state
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                Bitmap normalBitmap = Bitmap.createBitmap(pxSize, pxSize, Bitmap.Config.ARGB_8888);
                int halfSize = pxSize / 2;
                Canvas normalCanvas = new Canvas(normalBitmap);
                paint.setColor(-3355444);
                float center = halfSize;
                // The normal bitmap draws the circle and the cross in one pair of colours, and the
                // pressed bitmap below swaps the two.
                normalCanvas.drawCircle(center, center, center, paint);
                normalCanvas.rotate(45.0F, center, center);
                paint.setColor(-7829368);
                int lineHalfWidth = DisplayUtil.dpToPx(this.activity, 0.8F);
                // The cross bars run from 0.2 to 0.8 of the icon width and are 1.6dp thick; with
                // pxSize 90 and center 45 a bar spans 18 to 72. The second rectangle swaps x and y
                // to make the perpendicular bar, and the 45 degree rotation turns the plus into an
                // x.
                float lineStart = center * 0.4F;
                float lineTop = halfSize - lineHalfWidth;
                float lineEnd = center * 1.6F;
                float lineBottom = halfSize + lineHalfWidth;
                normalCanvas.drawRect(lineStart, lineTop, lineEnd, lineBottom, paint);
                normalCanvas.drawRect(lineTop, lineStart, lineBottom, lineEnd, paint);
                normalCanvas.rotate(-45.0F);
                Bitmap pressedBitmap = Bitmap.createBitmap(pxSize, pxSize, Bitmap.Config.ARGB_8888);
                Canvas pressedCanvas = new Canvas(pressedBitmap);
                paint.setColor(-7829368);
                pressedCanvas.drawCircle(center, center, center, paint);
                pressedCanvas.rotate(45.0F, center, center);
                paint.setColor(-3355444);
                pressedCanvas.drawRect(lineStart, lineTop, lineEnd, lineBottom, paint);
                pressedCanvas.drawRect(lineTop, lineStart, lineBottom, lineEnd, paint);
                pressedCanvas.rotate(-45.0F);
                BitmapDrawable normalDrawable = new BitmapDrawable(normalBitmap);
                BitmapDrawable pressedDrawable = new BitmapDrawable(pressedBitmap);
                this.cancelButton.setBackgroundDrawable(normalDrawable);
                this.cancelButton.setOnTouchListener(new TouchBackgroundSwitcher(pressedDrawable, normalDrawable));
            }

            // A null listener still makes the backdrop clickable, so taps outside the dialog are
            // taken without reaching the views beneath.
            this.rootView.setOnClickListener(null);
            // The 300 ms fade-in runs only for the layout built in code, not for an inflated one.
            AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(300L);
            this.rootView.startAnimation(fadeIn);
        } else {
            this.rootView = inflater.inflate(this.layoutId, null);
            // bannerView is filled only on this path and stays null for the layout built in code.
            this.bannerView = (ImageView)this.rootView.findViewWithTag("beta_upgrade_banner");
            this.titleView = (TextView)this.rootView.findViewWithTag("beta_title");
            this.cancelButton = (TextView)this.rootView.findViewWithTag("beta_cancel_button");
            this.confirmButton = (TextView)this.rootView.findViewWithTag("beta_confirm_button");
        }

        // Both buttons stay hidden until a ButtonsUpdater gives them text; focus goes to the
        // confirm button first.
        this.cancelButton.setVisibility(View.GONE);
        this.confirmButton.setVisibility(View.GONE);
        this.cancelButton.setFocusable(true);
        this.confirmButton.setFocusable(true);
        this.confirmButton.requestFocus();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references keeps the fragment from holding views after they are detached;
        // subclasses clear their own fields after calling super.
        this.activity = null;
        this.rootView = null;
        this.dialogFrame = null;
        this.dialogLayout = null;
        this.titleView = null;
        this.bannerView = null;
        this.cancelButton = null;
        this.confirmButton = null;
        this.contentLayout = null;
    }
}
