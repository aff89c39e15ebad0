// Stand-in for the page-guide overlay library's guide-changed listener (NewbieGuide-like; not served by any registry).
package guidelistener;

/** Told how a shown guide ended. */
public interface GuideCallback {
    /** The last page was passed and the overlay removed. */
    void onFinish();

    /** The overlay was closed with the back key before its last page. */
    void onSkip();
}
