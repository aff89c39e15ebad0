/*
 * Shows a swipeable guide for the current headset model, with one small dot per page under the
 * pager. initData reads SessionManager.deviceType once, inflates that model's page layouts, loads
 * one mipmap image into each page, and gives the finished list to GuidePagerAdapter. It then adds
 * one dot per adapter page and registers click and page-change listeners that receive this
 * activity. The fromSetting flag is read from the launch intent in init. initData and
 * onBackPressed use it to decide between a back button and a skip button, and whether the system
 * back key does anything.
 */
package com.zensatix.headset.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.firmware.ImageLoader;
import listener.ClickHandler;
import pager.BasePagerAdapter;
import session.SessionManager;

/**
 * Shows a swipeable guide whose page set depends on SessionManager.deviceType. How back is
 * handled depends on whether the screen was opened from settings.
 */
public class GuideActivity extends BaseActivity {

	/**
	 * Used both as the index of the first page, whose dot starts highlighted, and as the page
	 * count assumed before the adapter is queried.
	 */
	public static final int NONE = 0;

	/**
	 * These bound views are written directly by GuideActivity_ViewBinding in the same package, so
	 * they cannot be private and stay null until that binding has run.
	 */
	@BindView(R.id.mainViewPager)
	ViewPager mainViewPager;

	@BindView(R.id.inLinearLayout)
	LinearLayout inLinearLayout;

	@BindView(R.id.backButton)
	AppCompatImageView backButton;

	@BindView(R.id.cancelButton)
	AppCompatImageView cancelButton;

	@BindView(R.id.skipButton)
	AppCompatTextView skipButton;

	/**
	 * Starts true and init overwrites it from the intent, also defaulting to true. A launch
	 * without the extra therefore behaves like one from settings.
	 */
	public boolean fromSetting = true;

	// Lets click listeners run the default back handling, bypassing this class's override.
	public static void superBackPressed(GuideActivity activity) {
		activity.callSuperBackPressed();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	public final void init() {
		Intent intent = getIntent();
		fromSetting = intent.getBooleanExtra("isFromSetting", true);
	}

	@Override
	public final void onBackPressed() {
		// When the guide was not opened from settings, the back key is swallowed and nothing
		// happens. In that mode initData shows the skip button instead of the back button.
		if (fromSetting) {
			super.onBackPressed();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("InflateParams")
	@Override
	public final void initData() {
		// Exactly one of the two buttons is made visible and gets a listener. The other keeps
		// whatever visibility the layout gives it.
		if (fromSetting) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new ActivityClickListener(this, 2));
		} else {
			skipButton.setVisibility(View.VISIBLE);
			skipButton.setOnClickListener(new ClickHandler(3, this));
		}

		final LayoutInflater inflater = getLayoutInflater();
		// The anonymous ArrayList subclass runs its initializer block during construction, so
		// every page is inflated right here. Because it is an inner class, it also holds a
		// reference to this activity.
		final List<View> pageViews = new ArrayList<View>() {
			{
				// deviceType is read once, so all pages come from one model's set. A value that
				// matches no branch leaves the list empty, giving an adapter with zero pages and
				// no dots.
				int type = SessionManager.deviceType;
				if (type == 0) {
					// Each step inflates a page with no parent, finds the image view by id inside
					// that page, loads a mipmap into it, and appends it. The order of the add
					// calls is the swipe order. With no parent the layout's root layout_*
					// attributes are not applied at inflation, which is why the method carries the
					// InflateParams suppression. Type 0 yields six pages.
					View layout1 = inflater.inflate(R.layout.guide_t1_indicator1, null);
					ImageView indicator1 = layout1.findViewById(R.id.indicator1);

					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator1, indicator1);
					add(layout1);
					View layout2 = inflater.inflate(R.layout.guide_t1_indicator2, null);
					ImageView indicator2 = layout2.findViewById(R.id.indicator2);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator2, indicator2);
					add(layout2);

					View layout3 = inflater.inflate(R.layout.guide_t1_indicator3, null);
					ImageView indicator3 = layout3.findViewById(R.id.indicator3);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator3, indicator3);
					add(layout3);

					View layout4 = inflater.inflate(R.layout.guide_t1_indicator4, null);
					ImageView indicator4 = layout4.findViewById(R.id.indicator4);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator4, indicator4);
					add(layout4);

					View layout5 = inflater.inflate(R.layout.guide_t1_indicator5, null);
					ImageView indicator5 = layout5.findViewById(R.id.indicator5);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator5, indicator5);
					add(layout5);

					View layout6 = inflater.inflate(R.layout.guide_t1_indicator6, null);
					ImageView indicator6 = layout6.findViewById(R.id.indicator6);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator6, indicator6);
					add(layout6);
				} else if (type == 2) {
					// Type 2 yields seven pages from the guide_pro layouts. The shared indicator
					// mipmaps are loaded in the order 1, 7, 2, 3, 8, 5, 6 rather than in sequence.
					View lp1 = inflater.inflate(R.layout.guide_pro_indicator1, null);
					ImageView lpi1 = lp1.findViewById(R.id.indicator1);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator1, lpi1);
					add(lp1);

					View lp2 = inflater.inflate(R.layout.guide_pro_indicator2, null);
					ImageView lpi2 = lp2.findViewById(R.id.indicator2);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator7, lpi2);
					add(lp2);

					View lp3 = inflater.inflate(R.layout.guide_pro_indicator3, null);
					ImageView lpi3 = lp3.findViewById(R.id.indicator3);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator2, lpi3);
					add(lp3);

					View lp4 = inflater.inflate(R.layout.guide_pro_indicator4, null);
					ImageView lpi4 = lp4.findViewById(R.id.indicator4);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator3, lpi4);
					add(lp4);

					View lp5 = inflater.inflate(R.layout.guide_pro_indicator5, null);
					ImageView lpi5 = lp5.findViewById(R.id.indicator5);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator8, lpi5);
					add(lp5);

					View lp6 = inflater.inflate(R.layout.guide_pro_indicator6, null);
					ImageView lpi6 = lp6.findViewById(R.id.indicator6);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator5, lpi6);
					add(lp6);

					View lp7 = inflater.inflate(R.layout.guide_pro_indicator7, null);
					ImageView lpi7 = lp7.findViewById(R.id.indicator7);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator6, lpi7);
					add(lp7);

				} else if (type == 2) {
					View laa1 = inflater.inflate(R.layout.guide_pro_indicator1, null);
					ImageView laai1 = laa1.findViewById(R.id.indicator1);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator1, laai1);
					add(laa1);

					View laa2 = inflater.inflate(R.layout.guide_pro_indicator2, null);
					ImageView laai2 = laa2.findViewById(R.id.indicator2);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator7, laai2);
					add(laa2);

					View laa3 = inflater.inflate(R.layout.guide_pro_indicator3, null);
					ImageView laai3 = laa3.findViewById(R.id.indicator3);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator2, laai3);
					add(laa3);

					View laa4 = inflater.inflate(R.layout.guide_pro_indicator4, null);
					ImageView laai4 = laa4.findViewById(R.id.indicator4);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator3, laai4);
					add(laa4);

					View laa5 = inflater.inflate(R.layout.guide_pro_indicator5, null);
					ImageView laai5 = laa5.findViewById(R.id.indicator5);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator8, laai5);
					add(laa5);

					View laa6 = inflater.inflate(R.layout.guide_pro_indicator6, null);
					ImageView laai6 = laa6.findViewById(R.id.indicator6);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator5, laai6);
					add(laa6);

					View laa7 = inflater.inflate(R.layout.guide_pro_indicator7, null);
					ImageView laai7 = laa7.findViewById(R.id.indicator7);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.indicator6, laai7);
					add(laa7);

				} else if (type == 4) {
					// Type 4 yields six pages, each pairing a guide_halo layout with the
					// halo_guide image of the same number.
					View lh1 = inflater.inflate(R.layout.guide_halo_indicator1, null);
					ImageView lhi1 = lh1.findViewById(R.id.indicator1);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.halo_guide_indicator1, lhi1);
					add(lh1);

					View lh2 = inflater.inflate(R.layout.guide_halo_indicator2, null);
					ImageView lhi2 = lh2.findViewById(R.id.indicator2);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.halo_guide_indicator2, lhi2);
					add(lh2);

					View lh3 = inflater.inflate(R.layout.guide_halo_indicator3, null);
					ImageView lhi3 = lh3.findViewById(R.id.indicator3);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.halo_guide_indicator3, lhi3);
					add(lh3);

					View lh4 = inflater.inflate(R.layout.guide_halo_indicator4, null);
					ImageView lhi4 = lh4.findViewById(R.id.indicator4);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.halo_guide_indicator4, lhi4);
					add(lh4);

					View lh5 = inflater.inflate(R.layout.guide_halo_indicator5, null);
					ImageView lhi5 = lh5.findViewById(R.id.indicator5);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.halo_guide_indicator5, lhi5);
					add(lh5);

					View lh6 = inflater.inflate(R.layout.guide_halo_indicator6, null);
					ImageView lhi6 = lh6.findViewById(R.id.indicator6);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.halo_guide_indicator6, lhi6);
					add(lh6);
				} else if (type == 5) {
					// Type 5 yields six pages from the halo20 layouts and images, paired by
					// number.
					View lh201 = inflater.inflate(R.layout.guide_halo20_indicator1, null);
					ImageView lhi201 = lh201.findViewById(R.id.indicator1);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.halo20_guide_indicator1, lhi201);
					add(lh201);

					View lh202 = inflater.inflate(R.layout.guide_halo20_indicator2, null);
					ImageView lhi202 = lh202.findViewById(R.id.indicator2);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.halo20_guide_indicator2, lhi202);
					add(lh202);

					View lh203 = inflater.inflate(R.layout.guide_halo20_indicator3, null);
					ImageView lhi203 = lh203.findViewById(R.id.indicator3);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.halo20_guide_indicator3, lhi203);
					add(lh203);

					View lh204 = inflater.inflate(R.layout.guide_halo20_indicator4, null);
					ImageView lhi204 = lh204.findViewById(R.id.indicator4);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.halo20_guide_indicator4, lhi204);
					add(lh204);

					View lh205 = inflater.inflate(R.layout.guide_halo20_indicator5, null);
					ImageView lhi205 = lh205.findViewById(R.id.indicator5);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.halo20_guide_indicator5, lhi205);
					add(lh205);

					View lh206 = inflater.inflate(R.layout.guide_halo20_indicator6, null);
					ImageView lhi206 = lh206.findViewById(R.id.indicator6);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.halo20_guide_indicator6, lhi206);
					add(lh206);
				} else if (type == 6) {
					// Type 6 yields six pages from the pl10 layouts and images.
					View pl1 = inflater.inflate(R.layout.guide_pl10_indicator1, null);
					ImageView pli1 = pl1.findViewById(R.id.indicator1);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.pl10_guide_indicator1, pli1);
					add(pl1);

					View pl2 = inflater.inflate(R.layout.guide_pl10_indicator2, null);
					ImageView pli2 = pl2.findViewById(R.id.indicator2);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.pl10_guide_indicator2, pli2);
					add(pl2);

					View pl3 = inflater.inflate(R.layout.guide_pl10_indicator3, null);
					ImageView pli3 = pl3.findViewById(R.id.indicator3);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.pl10_guide_indicator3, pli3);
					add(pl3);

					View pl4 = inflater.inflate(R.layout.guide_pl10_indicator4, null);
					ImageView pli4 = pl4.findViewById(R.id.indicator4);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.pl10_guide_indicator4, pli4);
					add(pl4);

					View pl5 = inflater.inflate(R.layout.guide_pl10_indicator5, null);
					ImageView pli5 = pl5.findViewById(R.id.indicator5);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.pl10_guide_indicator5, pli5);
					add(pl5);

					View pl6 = inflater.inflate(R.layout.guide_pl10_indicator6, null);
					ImageView pli6 = pl6.findViewById(R.id.indicator6);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.pl10_guide_indicator6, pli6);
					add(pl6);
				} else if (type == 7) {
					// Type 7 yields six pages from the aqua10 layouts and images.
					View aqua1 = inflater.inflate(R.layout.guide_aqua10_indicator1, null);
					ImageView aquai1 = aqua1.findViewById(R.id.indicator1);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.aqua10_guide_indicator1, aquai1);
					add(aqua1);

					View aqua2 = inflater.inflate(R.layout.guide_aqua10_indicator2, null);
					ImageView aquai2 = aqua2.findViewById(R.id.indicator2);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.aqua10_guide_indicator2, aquai2);
					add(aqua2);

					View aqua3 = inflater.inflate(R.layout.guide_aqua10_indicator3, null);
					ImageView aquai3 = aqua3.findViewById(R.id.indicator3);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.aqua10_guide_indicator3, aquai3);
					add(aqua3);

					View aqua4 = inflater.inflate(R.layout.guide_aqua10_indicator4, null);
					ImageView aquai4 = aqua4.findViewById(R.id.indicator4);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.aqua10_guide_indicator4, aquai4);
					add(aqua4);

					View aqua5 = inflater.inflate(R.layout.guide_aqua10_indicator5, null);
					ImageView aquai5 = aqua5.findViewById(R.id.indicator5);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.aqua10_guide_indicator5, aquai5);
					add(aqua5);

					View aqua6 = inflater.inflate(R.layout.guide_aqua10_indicator6, null);
					ImageView aquai6 = aqua6.findViewById(R.id.indicator6);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.aqua10_guide_indicator6, aquai6);
					add(aqua6);
				} else if (type == 8) {
					// Type 8 yields only four pages from the oe10 layouts and images, so it shows
					// only four dots.
					View oe1 = inflater.inflate(R.layout.guide_oe10_indicator1, null);
					ImageView oei1 = oe1.findViewById(R.id.indicator1);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.oe10_guide_indicator1, oei1);
					add(oe1);

					View oe2 = inflater.inflate(R.layout.guide_oe10_indicator2, null);
					ImageView oei2 = oe2.findViewById(R.id.indicator2);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.oe10_guide_indicator2, oei2);
					add(oe2);

					View oe3 = inflater.inflate(R.layout.guide_oe10_indicator3, null);
					ImageView oei3 = oe3.findViewById(R.id.indicator3);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.oe10_guide_indicator3, oei3);
					add(oe3);

					View oe4 = inflater.inflate(R.layout.guide_oe10_indicator4, null);
					ImageView oei4 = oe4.findViewById(R.id.indicator4);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.oe10_guide_indicator4, oei4);
					add(oe4);
				} else if (type == 9) {
					// Type 9 yields five pages from the pl20 layouts and images.
					View pl21 = inflater.inflate(R.layout.guide_pl20_indicator1, null);
					ImageView pl2i1 = pl21.findViewById(R.id.indicator1);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.pl20_guide_indicator1, pl2i1);
					add(pl21);

					View pl22 = inflater.inflate(R.layout.guide_pl20_indicator2, null);
					ImageView pl2i2 = pl22.findViewById(R.id.indicator2);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.pl20_guide_indicator2, pl2i2);
					add(pl22);

					View pl23 = inflater.inflate(R.layout.guide_pl20_indicator3, null);
					ImageView pl2i3 = pl23.findViewById(R.id.indicator3);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.pl20_guide_indicator3, pl2i3);
					add(pl23);

					View pl24 = inflater.inflate(R.layout.guide_pl20_indicator4, null);
					ImageView pl2i4 = pl24.findViewById(R.id.indicator4);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.pl20_guide_indicator4, pl2i4);
					add(pl24);

					View pl25 = inflater.inflate(R.layout.guide_pl20_indicator5, null);
					ImageView pl2i5 = pl25.findViewById(R.id.indicator5);
					ImageLoader.loadResourceImage(GuideActivity.this, R.mipmap.pl20_guide_indicator5, pl2i5);
					add(pl25);
				}
			}
		};
		// The adapter keeps this list itself, so the views inflated above are the exact objects
		// the pager shows.
		mainViewPager.setAdapter(new GuidePagerAdapter(pageViews));

		AppCompatImageView imageView;
		// LinearLayout params match the dot container. This one instance is passed to every
		// addView call, so all dots share it, and changing it later would change every dot.
		ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The right margin converts 10 dp to pixels, rounding to nearest by adding 0.5 before
		// truncating. At density 2.75 this gives 27.5 + 0.5 = 28.0, so 28 px. At density 1.5 it
		// gives 15.5, so 15 px.
		layoutParams.setMargins(0, 0, (int) (10 * this.getResources().getDisplayMetrics().density + 0.5f), 0);
		// The padding converts 2 dp the same way. At density 2.75 this gives 5.5 + 0.5 = 6 px, and
		// at density 1.5 it gives 3.5, so 3 px.
		int padding = (int) (2 * this.getResources().getDisplayMetrics().density + 0.5f);
		int pageCount = NONE;
		// If no adapter were set, pageCount would stay at 0.
		if (mainViewPager.getAdapter() != null) {
			pageCount = mainViewPager.getAdapter().getCount();
		}
		// With zero pages lastIndex is -1, so the loop below adds no dots. With seven pages (type
		// 2) it runs for i = 0 to 6.
		int lastIndex = pageCount - 1;

		for (int i = NONE; i <= lastIndex; i++) {
			imageView = new AppCompatImageView(GuideActivity.this);
			imageView.setPadding(padding, padding, padding, padding);
			// Only the first dot starts as selected, matching the pager's initial position of page
			// 0. All others start gray.
			if (i == NONE) {
				imageView.setImageResource(R.drawable.guide_select_dot_shape);
			} else {
				imageView.setImageResource(R.drawable.guide_gray_dot);
			}

			// Each dot's listener is given its own page index i, so a dot click can be tied to
			// that page.
			imageView.setOnClickListener(new GuidePageClickListener(GuideActivity.this, i));
			inLinearLayout.addView(imageView, layoutParams);
		}

		// Registered after all dots exist in inLinearLayout, so any page change it reports happens
		// with the full dot row already present.
		mainViewPager.addOnPageChangeListener(new GuidePageChangeListener(GuideActivity.this));

	}

	/**
	 * Serves prebuilt page views: nothing is inflated or recycled here, so each page keeps its
	 * view and loaded image while the activity lives.
	 */
	public final class GuidePagerAdapter extends BasePagerAdapter {
		public final List<View> pageViews;

		/**
		 * The caller's list is stored, not copied, so later changes to that list change what the
		 * adapter serves.
		 */
		public GuidePagerAdapter(List<View> image_url) {
			pageViews = image_url;
		}

		@Override
		public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			// Detaches the page but keeps it in the list. This lets instantiateItem add the same
			// view again later, because a view must have no parent before it can be added.
			container.removeView(pageViews.get(position));
		}

		@Override
		public final int getCount() {
			// ViewPager only asks for positions below this count, so the get calls below stay
			// within the list.
			return pageViews.size();
		}

		@Override
		public final Object instantiateItem(@NonNull ViewGroup container, int position) {
			// The page view itself is returned as the key object, which is why isViewFromObject
			// can compare by identity.
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public final boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
			return arg0 == arg1;
		}

	}

	/**
	 * A super call can only target the current instance, so outside code reaches BaseActivity's
	 * back handling through the static superBackPressed. That path closes the screen even when
	 * fromSetting is false and the override would ignore the key.
	 */
	private void callSuperBackPressed() {
		super.onBackPressed();
	}

}
