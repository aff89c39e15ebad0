package app.firmware;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the stack of created activities (the base activities push on create and remove on
 * destroy). Logging out or switching account finishes every screen in it; a restore from saved
 * state only forgets the stale entries.
 */
public final class AccountHelper {
    public static Stack<Activity> activityStack;
    public static AccountHelper instance;

    public static AccountHelper getInstance() {
        if (instance == null) {
            instance = new AccountHelper();
        }
        return instance;
    }

    /**
     * Finishes every activity still in the stack and empties it, so the screen started next is
     * the only one left.
     */
    public void logout() {
        if (activityStack == null) return;
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public void clearAccount() {
        logout();
    }

    public void clear() {
        logout();
    }

    /**
     * Drops the entries without finishing them: after a restore they belong to instances that no
     * longer exist.
     */
    public static void restore() {
        if (activityStack != null) {
            activityStack.clear();
        }
    }

    public void clearStack() {
        restore();
    }

    public void reset() {
        restore();
    }

    public void handleRestore() {
        restore();
    }
}
