// Stand-in for the page-guide overlay library's page (NewbieGuide-like GuidePage; not served by any registry).
package guidepage;

import ui.listener.ViewClickListener;

/** One page of a guide: a layout shown over a tinted screen; a click on one of clickViewIds goes on to the next page. */
public class GuideMask {
    public int backgroundColor;
    public int layoutRes;
    public int[] clickViewIds;
    /** When true a click anywhere on the page goes on as well. */
    public boolean everywhereCancelable = true;
    /** Told the page's inflated view once it is shown. */
    public ViewClickListener listener;
}
