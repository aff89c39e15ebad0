/*
 * Declares callbacks for refresh, load-more, error, reload and page visibility events.
 */
package app.callbacks;

public interface PageEventListener {
    void onRefreshStart();
    void onRefreshEnd();
    void onLoadMore();
    void onPageError();
    void onReload();
    void onPageShown();
    void onPageHidden();
}
