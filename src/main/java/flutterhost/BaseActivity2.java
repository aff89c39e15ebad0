package flutterhost;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Stack;

import app.firmware.AccountHelper;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Base of the screens that show a Flutter route: the subclass makes its engine before
 * super.onCreate and returns it from getFlutterEngine(); the screen's content is the container the
 * engine's view is shown in. The screen is on the app's activity stack while it exists, so the
 * native bridge can act on it.
 */
public abstract class BaseActivity2 extends AppCompatActivity {
    public FrameLayout flutterContainer;

    public abstract FlutterEngine getFlutterEngine();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getFlutterEngine() == null) {
            throw new IllegalStateException("The Flutter engine must be made before super.onCreate");
        }
        flutterContainer = new FrameLayout(this);
        setContentView(flutterContainer);
        if (AccountHelper.activityStack == null) {
            AccountHelper.activityStack = new Stack<>();
        }
        AccountHelper.activityStack.add(this);
    }

    @Override
    public void onDestroy() {
        if (AccountHelper.activityStack != null) {
            AccountHelper.activityStack.remove(this);
        }
        super.onDestroy();
    }
}
