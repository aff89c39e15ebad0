/*
 * Asks for Android runtime permissions through one headless fragment per activity, found again by
 * its tag, and reports one PermissionResult per permission in the order passed. requestNow reports
 * held permissions at once and gives each missing one a PublishSubject in the fragment's pending
 * map. It then asks the system only for permissions that had no subject yet. The fragment's
 * callback takes each answered subject out of the map, emits its result and completes it.
 */
package app.permissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions through a headless fragment of the activity and reports one
 * PermissionResult per permission, in the order asked; permissions already held are reported at
 * once without a system prompt.
 */
public final class PermissionRequester {
    public static final String TAG = "PermissionRequester";
    /** The value a caller emits on its trigger stream to start a request. */
    public static final Object TRIGGER = new Object();
    public static final int REQUEST_CODE = 42;

    public final FragmentActivity activity;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Each item of the trigger stream asks for the permissions again. */
    public static Observable<PermissionResult> request(PermissionRequester requester, Observable<?> trigger, String... permissions) {
        // flatMap merges the inner streams, so results of overlapping triggers can interleave.
        return trigger.flatMap(item -> requester.requestNow(permissions));
    }

    public final Observable<PermissionResult> requestNow(String... permissions) {
        RequestFragment fragment = fragment();
        List<Observable<PermissionResult>> results = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                // A held permission needs no prompt, so its rationale flag is reported as false.
                results.add(Observable.just(new PermissionResult(permission, true, false)));
            } else {
                // A permission already being asked for joins the pending request.
                PublishSubject<PermissionResult> subject = fragment.pending.get(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    fragment.pending.put(permission, subject);
                    toAsk.add(permission);
                }
                results.add(subject);
            }
        }
        if (!toAsk.isEmpty()) {
            // Asking through the fragment routes the answer to its onRequestPermissionsResult. For
            // CAMERA held and RECORD_AUDIO missing, only RECORD_AUDIO is asked for.
            fragment.requestPermissions(toAsk.toArray(new String[0]), REQUEST_CODE);
        }
        // concatEager subscribes to every source at once and buffers later ones, so an answer
        // arriving while an earlier source is still open is not lost, and the order still follows
        // the arguments.
        return Observable.concatEager(results);
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment before requestPermissions is called and lets the
            // next findFragmentByTag find it.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Receives the system's answer and completes each asked permission's stream. */
    public static final class RequestFragment extends Fragment {
        /**
         * Keyed by permission name; an entry lives from the moment it is asked for until its
         * answer arrives.
         */
        public final Map<String, PublishSubject<PermissionResult>> pending = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty answer completes every pending stream without an item. The map is cleared
            // before completing, so a request started from a subscriber's onComplete keeps its new
            // entry.
            if (permissions.length == 0) {
                List<PublishSubject<PermissionResult>> cancelled = new ArrayList<>(pending.values());
                pending.clear();
                for (PublishSubject<PermissionResult> subject : cancelled) {
                    subject.onComplete();
                }
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                // Removing before emitting makes a request started from a subscriber create a
                // fresh subject. A permission with no entry is skipped.
                PublishSubject<PermissionResult> subject = pending.remove(permissions[i]);
                if (subject == null) {
                    continue;
                }
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                // The rationale flag is read after the user's answer, so it reflects that choice.
                subject.onNext(new PermissionResult(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
