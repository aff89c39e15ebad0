// Stand-in for gorden.rxbus2.ThreadMode of the RxBus2 library (not served by any registry).
package gorden.rxbus2;

/** Thread on which a @Subscribe method receives its events. */
public enum ThreadMode {
    CURRENT_THREAD, MAIN, NEW_THREAD
}
