package app.callbacks;

/**
 * What a presenter's response observer tells its screen: loading shown or hidden, request failed,
 * content shown or hidden. BaseMvpActivity and the MVP fragments implement the page parts; each
 * screen implements onPageShown itself.
 */
public interface MvpView {
    /** A request started that asked for the loading view. */
    void onLoadMore();

    /** The request that showed the loading view has ended. */
    void onReload();

    /** The request failed for lack of network; the error page is shown. */
    void onPageError();

    /** A request failed: the screen resets its buttons and spinners so the user can try again. */
    void onPageShown();

    /** Content is shown again. */
    void onRefreshEnd();

    /** Content is hidden. */
    void onPageHidden();
}
