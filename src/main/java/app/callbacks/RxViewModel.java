/*
 * Gives view models one lazily created CompositeDisposable that collects Rx subscriptions through
 * addDisposable and disposes them in onCleared, so pending delayed work stops when the view model
 * is cleared.
 */
package app.callbacks;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
public class RxViewModel extends ViewModel {

    public CompositeDisposable disposables;

    @Override
    public final void onCleared() {
        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public final void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }
}
