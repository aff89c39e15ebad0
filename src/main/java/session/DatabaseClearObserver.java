/*
 * Handles a server response by wiping the locally stored location, page and account-time records
 * when the response code is 0; errors and completion are ignored.
 */
package session;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.db.DaoManager;

import observer.ResponseObserver;

public final class DatabaseClearObserver extends ResponseObserver {
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(Object response) {
        // The cast assumes each emitted item is a BaseResponse; any code other than 0 leaves all
        // three tables untouched.
        if (((BaseResponse) response).getCode() == 0) {
            DaoManager instance = DaoManager.getInstance(AppApplication.instance);
            instance.userLocationDao.deleteAll();
            instance.appPageDao.deleteAll();
            instance.appAcountTimeDao.deleteAll();
        }
    }
}
