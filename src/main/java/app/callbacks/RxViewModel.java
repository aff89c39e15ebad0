package app.callbacks;

import androidx.lifecycle.d0_2;

public class RxViewModel extends d0_2 {

    /**
     * Null until the first addDisposable call.
     */
    public w7.a_2 disposables;

    @Override
    public final void b() {
        // Nothing was added yet when this is null, so there is nothing to dispose.
        w7.a_2 disposables = this.disposables;
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public final void addDisposable(w7.b_2 disposable) {
        if (disposables == null) {
            disposables = new w7.a_2();
        }
        disposables.b(disposable);
    }
}
