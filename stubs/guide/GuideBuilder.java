// Stand-in for the page-guide overlay library's builder (NewbieGuide-like; not served by any registry).
package guide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import guidelistener.GuideCallback;
import guidepage.GuideMask;

/** Shows its pages one after another in an overlay over the activity's window; a label is shown once unless alwaysShow. */
public class GuideBuilder {
    private final Activity activity;
    private final List<GuideMask> pages = new ArrayList<>();
    public String label;
    public GuideCallback listener;
    public boolean alwaysShow;
    private FrameLayout overlay;
    private int index;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideBuilder addGuidePage(GuideMask page) {
        pages.add(page);
        return this;
    }

    public void show() {
        if (pages.isEmpty() || overlay != null) return;
        SharedPreferences prefs = activity.getSharedPreferences("guide_overlay", Activity.MODE_PRIVATE);
        if (label != null && !alwaysShow && prefs.getBoolean(label, false)) return;
        if (label != null) prefs.edit().putBoolean(label, true).apply();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    remove(false);
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        overlay.setClickable(true);
        overlay.setFocusableInTouchMode(true);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
        index = 0;
        showPage();
    }

    private void showPage() {
        GuideMask page = pages.get(index);
        overlay.removeAllViews();
        overlay.setBackgroundColor(page.backgroundColor);
        View view = LayoutInflater.from(activity).inflate(page.layoutRes, overlay, false);
        overlay.addView(view);
        overlay.setOnClickListener(page.everywhereCancelable ? v -> next() : null);
        overlay.setClickable(true);
        if (page.clickViewIds != null) {
            for (int id : page.clickViewIds) {
                View target = view.findViewById(id);
                if (target != null) target.setOnClickListener(v -> next());
            }
        }
        if (page.listener != null) page.listener.onClick2(view);
    }

    private void next() {
        if (++index < pages.size()) showPage();
        else remove(true);
    }

    private void remove(boolean finished) {
        if (overlay == null) return;
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (listener != null) {
            if (finished) listener.onFinish();
            else listener.onSkip();
        }
    }
}
