/*
 * Counts down sixty seconds in one-second steps on a weakly held label, disabling it and showing
 * the seconds left, then re-enabling it with the "get again" text when time runs out. If the label
 * has been collected, the timer cancels itself. counting is true only between the first tick and
 * finish.
 */
package app.firmware;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

import java.lang.ref.WeakReference;

public final class AuthCodeTimer extends CountDownTimer {

  public final WeakReference<TextView> viewRef;

  public boolean counting;

  public AuthCodeTimer(TextView tvGetAuthCode) {
    super(60 * 1000L, 1000L);
    this.viewRef = new WeakReference<>(tvGetAuthCode);
  }

  @Override
  public final void onFinish() {
    var view = viewRef.get();
    if (view == null) {
      cancel();
      return;
    }

    counting = false;
    view.setText(AppApplication.instance.getResources().getString(R.string.get_auth_code_again));
    view.setEnabled(true);
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    var view = viewRef.get();
    if (view == null) {
      cancel();
      return;
    }

    view.setEnabled(false);
    // Integer division floors the remaining time, so 59,400 ms shows "59s".
    view.setText(millisUntilFinished / 1000L + "s");
    counting = true;
  }
}
