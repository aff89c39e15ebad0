/*
 * Collects unrelated static helpers: string checks, minute-second formatting, strict parsing of
 * long and int system properties with range checks, level-filtered logging, Bluetooth adapter and
 * device lookup, view tags, reflection on view flags, step alignment, coroutine exception routing
 * and main-thread posting. The helpers share only static, lazily filled state. getMainHandler
 * creates the main-looper Handler on first use, and postToMainThread, postDelayedOnMain and
 * cancelPost all go through it. setViewFlags looks up the mViewFlags field once and caches the
 * result, including a failed lookup. getSystemPropertyInt narrows its bounds by flag bits and
 * delegates to getSystemPropertyLong, and logInfo delegates to logWithLevel.
 */
package app.util3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.constraintlayout.widget.ConstraintAttribute;


import app.util.RxUtils;


import com.zensatix.headset.R;




import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;












import java.util.Locale;
import java.util.Objects;
import okhttp3.HttpUrl;
import androidx.savedstate.SavedStateRegistryOwner;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
public class CommonUtils {
    public static boolean apiAvailable;
    public static Class apiClass;
    public static Method apiMethod;
    public static boolean initialized;
    public static Handler handler;
    public static Context context;

    public static Class statStatusClass;
    public static Method statStatusMethod;

    public static Field viewFlagsField;
    public static boolean viewFlagsFetched;
    public static final boolean[] flags = new boolean[3];

    public void checkUrl(HttpUrl url) {
        Objects.requireNonNull(url, "url");

    }

    /**
     * Uses priority 5, which Android's Log defines as WARN, and passes no throwable; logWithLevel
     * drops only levels below 5, so these messages are never filtered out.
     */
    public static void logInfo(Object primaryArg, String message, Object... args) {
        logWithLevel(5, primaryArg, null, message, args);
    }

    public void c() {

    }


    /**
     * Returns false for null or empty text, otherwise true once the length reaches six: "abcde"
     * gives false, "abcdef" true.
     */
    public static boolean isLongEnough(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.length() >= 6;
    }

    // Converts linear colour components to gamma-corrected (1/2.2) ARGB channels where needed.
    public static void applyViewProperty(ConstraintAttribute constraintAnimatableProperty, View view, float[] data) {
        // The attribute calls the view's "set" + name setter with the value its type needs
        // (colours gamma-corrected, booleans above 0.5 true).
        constraintAnimatableProperty.setInterpolatedValue(view, data);
    }

    public void checkUrl(HttpUrl url, List headers) {
        Objects.requireNonNull(url, "url");

    }

    /**
     * Pads only 0 through 9 with a leading zero: 7 gives "07", 42 gives "42", and a negative such
     * as -3 stays "-3".
     */
    public static String padTwoDigits(long value) {
        return (value >= 0 && value < 10) ? "0" + Long.toString(value) : "" + value;
    }

    /**
     * Splits whole seconds into minutes and leftover seconds without capping minutes at 59: 125
     * gives "02:05" and 3725 gives "62:05".
     */
    public static String formatDuration(long durationInSeconds) {
        long minutes = durationInSeconds / 60;
        long seconds = durationInSeconds - (minutes * 60);

           return padTwoDigits(minutes) +
                    (":") +
                    padTwoDigits(seconds);

    }

    /**
     * Reads a system property and parses it strictly as a decimal long. When the property is
     * absent or unreadable, the default is returned without being checked against the range. A
     * present value that is empty, not a number, too large for a long or outside
     * minValue..maxValue throws IllegalStateException.
     */
    public static final long getSystemPropertyLong(long defaultValue, long minValue, long maxValue, String propertyName) {
        String value = null;
        // A SecurityException leaves value null, so a forbidden read is treated the same as an
        // absent property.
        try {
            value = System.getProperty(propertyName);
        } catch (SecurityException e) {
        }

        if (value != null) {
            Long parsedLong = null;
            // Digits are accumulated as a negative number so that Long.MIN_VALUE can be parsed.
            parse:
            {
                int length = value.length();
                // An empty string is not a number and falls through to the IllegalStateException
                // below.
                if (length == 0) {
                    break parse;
                }
                char firstChar = value.charAt(0);
                // For a positive number the accumulated negative may not go below -Long.MAX_VALUE;
                // the '-' branch widens this to Long.MIN_VALUE.
                long limit = -9223372036854775807L;
                int index;
                boolean negative;
                // A first character sorting before '0' can only be a sign; a lone sign, or any
                // other such character, fails the parse.
                if (Character.compare(firstChar, '0') < 0) {
                    if (length == 1) {
                        break parse;
                    }
                    if (firstChar == '-') {
                        limit = Long.MIN_VALUE;
                        negative = true;
                    } else if (firstChar == '+') {
                        negative = false;
                    } else {
                        break parse;
                    }
                    index = 1;
                } else {
                    index = 0;
                    negative = false;
                }
                long result = 0L;
                // Starts as a sentinel; the first time result drops below it, it is replaced by
                // limit / 10, the exact bound past which multiplying by ten would overflow, and a
                // drop below that bound fails the parse.
                long limitBeforeMul = -256204778801521550L;
                for (; index < length; index++) {
                    // Any character without a decimal digit value, such as a space or a second
                    // sign, fails the parse.
                    int digit = Character.digit((int) value.charAt(index), 10);
                    if (digit < 0) {
                        break parse;
                    }
                    if (result < limitBeforeMul) {
                        if (limitBeforeMul != -256204778801521550L) {
                            break parse;
                        }
                        limitBeforeMul = limit / 10;
                        if (result < limitBeforeMul) {
                            break parse;
                        }
                    }
                    result *= 10;
                    // Written as result < limit + digit rather than result - digit < limit so the
                    // comparison itself cannot overflow.
                    if (result < limit + digit) {
                        break parse;
                    }
                    result -= digit;
                }
                // Trace for "-12": result goes 0, -1, -12 and is kept as -12; for "12" the same
                // -12 is negated to 12.
                parsedLong = negative ? result : -result;
            }

            if (parsedLong == null) {
                throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '" + value + '\'').toString());
            }

            defaultValue = parsedLong;
            // Both bounds are inclusive, so minValue equal to maxValue admits only that one value.
            boolean inRange = (minValue <= defaultValue) & (defaultValue <= maxValue);

            if (!inRange) {
                throw new IllegalStateException(("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + defaultValue + '\'').toString());
            }
        }

        return defaultValue;
    }

    /**
     * Bit 4 of i replaces minValue with 1 and bit 8 replaces maxValue with Integer.MAX_VALUE, so i
     * = 12 ignores both passed bounds. Because the range stays within int bounds, casting the
     * checked long loses nothing.
     */
    public static int getSystemPropertyInt(String propertyName, int defaultValue, int minValue, int maxValue, int i) {
        long j = defaultValue;
        if ((i & 4) != 0) {
            minValue = 1;
        }
        if ((i & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }

        return (int) getSystemPropertyLong(j, minValue, maxValue, propertyName);
    }

    /**
     * True for any non-null, non-empty string, so whitespace such as " " counts as text;
     * isNonEmpty below behaves identically.
     */
    public static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNonEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Messages below priority 5 are dropped; the rest are formatted with String.format and written
     * under the tag "FileDownloader." plus the simple class name of source.
     */
    public static void logWithLevel(int level, Object source, Throwable e, String message, Object... args) {
        if (level < 5) return;

        StringBuilder sb = new StringBuilder();
        Class<?> cls;

        // source may be a Class, used directly, or any instance, whose runtime class is used; a
        // null source fails at getClass with NullPointerException.
        if (source instanceof Class<?>) {
            cls = (Class<?>) source;
        } else {
            cls = source.getClass();
        }

        sb.append("FileDownloader.").append(cls.getSimpleName());
        String tag = sb.toString();

        // Locale.ENGLISH keeps formatted numbers the same whatever the device's default locale is.
        String formattedMessage = String.format(Locale.ENGLISH, message, args);
        Log.println(level, tag, formattedMessage);

        // The throwable's stack trace goes to standard error via printStackTrace, not into the Log
        // entry written above.
        if (e != null) {
            e.printStackTrace();
        }
    }

    /**
     * The message comes first in the parameter list and is used only when condition is false.
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNonNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    /**
     * Overwrites the View's private mViewFlags through reflection. The mask -13 (~12) clears the
     * bits of value 4 and 8, which Android uses for INVISIBLE and GONE, and then mView is ORed in.
     */
    public void setViewFlags(int mView, View viewSubclass) {
        if (!CommonUtils.viewFlagsFetched) {
            try {
                CommonUtils.viewFlagsField = View.class.getDeclaredField("mViewFlags");
                CommonUtils.viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            // Set even when the lookup failed, so a missing field is looked up only once and later
            // calls change nothing.
            CommonUtils.viewFlagsFetched = true;
        }
        if (CommonUtils.viewFlagsField != null) {
            try {
                int fieldVal = CommonUtils.viewFlagsField.getInt(viewSubclass);
                CommonUtils.viewFlagsField.setInt(viewSubclass, (fieldVal & -13) | mView);
            } catch (IllegalAccessException e2) {
            }
        }
    }

    // Branch-free clamp of the value to the range 0..255.
    public static int clampColor(int value) {
        // value >> 31 is -1 for negatives and 0 otherwise, so the mask turns any negative into 0
        // and leaves others unchanged: -7 becomes 0.
        int val = value & ~(value >> 31);
        int b = val - 255;

        // If val is below 255, b is negative and b & (b >> 31) is b, giving val back; otherwise it
        // is 0, giving 255: 100 stays 100, 300 becomes 255.
        int x = (b & (b >> 31)) + 255;
        return x;
    }

    /**
     * True only when every bit of flag is set in value: hasFlag(6, 2) is true, hasFlag(6, 3) is
     * false, and a flag of 0 is always true.
     */
    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

    /**
     * Returns null, with a warning, for an empty address or one that fails checkBluetoothAddress,
     * which requires the upper-case colon-separated form such as 00:11:22:AA:BB:CC.
     */
    public static BluetoothDevice findBluetoothDevice(BluetoothAdapter defaultAdapter, String str) {

        if (str.length() == 0) {

            Log.w("BluetoothUtils", "[findBluetoothDevice] Bluetooth address null or empty.");
            return null;

        }

        // Checked before getRemoteDevice, which throws IllegalArgumentException on a malformed
        // address.
        boolean checked = BluetoothAdapter.checkBluetoothAddress(str);

        if (!checked) {

            Log.w("BluetoothUtils", "[findBluetoothDevice] Unknown BT address.");
            return null;

        }
        BluetoothDevice remoteDevice = defaultAdapter.getRemoteDevice(str);

        if (remoteDevice == null) {
            Log.w("BluetoothUtils", "[findBluetoothDevice] No corresponding remote device.");

            return null;

        }
        return remoteDevice;
    }

    /**
     * Stores the owner as a view tag under the back-pressed-dispatcher owner id; both arguments
     * must be non-null.
     */
    public static final void setViewBackPressedDispatcherOwner(View view, OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
        Objects.requireNonNull(view, "<this>");
        Objects.requireNonNull(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");

        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);

    }

    /**
     * Only view is null-checked, so a null owner is stored and replaces any earlier tag under the
     * saved-state owner id.
     */
    public static final void setViewSavedStateOwner(View view, SavedStateRegistryOwner savedStateRegistryOwner) {
        Objects.requireNonNull(view, "<this>");

        view.setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner);

    }

    /**
     * Searches only the direct children of a ViewGroup in index order, each through its own
     * findViewById, and returns the first match. The passed view itself is never matched, and a
     * non-ViewGroup gives null.
     */
    public static View findViewByIdRecursive(int id, View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            int i = 0;
            while (i < childCount) {
                View child = viewGroup.getChildAt(i);
                View result = child.findViewById(id);
                if (result != null) {
                    return result;
                } else {
                    i++;
                }
            }
        }

        return null;
    }

    /**
     * A null context or a missing BLUETOOTH_SERVICE falls back to
     * BluetoothAdapter.getDefaultAdapter(); on a device without Bluetooth either path can return
     * null.
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager bluetoothManager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Log.i("BluetoothUtils", "[getBluetoothAdapter] No available BluetoothManager. BluetoothAdapter initialised with BluetoothAdapter.getDefaultAdapter().");
            return BluetoothAdapter.getDefaultAdapter();
        }

        return bluetoothManager.getAdapter();
    }

    // Last element of the progression from start towards end with the given step.
    public static final int alignToStep(int start, int end, int step) {
        // For a positive step, end moves down to the nearest value reachable from start: start 1,
        // end 10, step 4 gives remainders 2 and 1, a difference of 1, and 9 (1, 5, 9). If start is
        // not below end, end is returned unchanged.
        if (step > 0) {
            if (start < end) {
                int remainder = end % step;
                // Java's % keeps the sign of the dividend, so negatives are shifted into
                // 0..step-1: -3 % 4 is -3, corrected to 1.
                if (remainder < 0) {
                    remainder += step;
                }
                int remainder2 = start % step;
                if (remainder2 < 0) {
                    remainder2 += step;
                }
                int difference = (remainder - remainder2) % step;
                end -= difference < 0 ? difference + step : difference;
            }
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else if (start > end) {
            int absStep = -step;
            int remainder3 = start % absStep;
            if (remainder3 < 0) {
                remainder3 += absStep;
            }
            int remainder4 = end % absStep;
            if (remainder4 < 0) {
                remainder4 += absStep;
            }
            int difference2 = (remainder3 - remainder4) % absStep;
            end += difference2 < 0 ? difference2 + absStep : difference2;
        }
        return end;
    }

    /**
     * Hands the exception to the CoroutineExceptionHandler found in context; without one, it goes
     * to kotlinx's handleCoroutineException with an empty context.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler exceptionHandler = context.get(CoroutineExceptionHandler.Key);
            if (exceptionHandler != null) {
                exceptionHandler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            // If the handler failed with a different throwable, that failure is wrapped in a
            // RuntimeException and the original is attached through
            // RxUtils.addSuppressedException; a rethrow of the same exception is passed on as is.
            if (exception != handlerException) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                RxUtils.addSuppressedException(runtimeException, exception);
                exception = runtimeException;
            }
            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, exception);
            return;
        }
        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, exception);
    }

    /**
     * Creates the Handler for the main looper on first call and keeps it in the shared static
     * field; with no main looper it returns null and the three post and cancel helpers below do
     * nothing.
     */
    public static Handler getMainHandler() {
        if (handler == null && Looper.getMainLooper() != null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Even when called on the main thread, the runnable runs later from the message queue, not
     * inline.
     */
    public static void postToMainThread(Runnable runnable) {
        if (getMainHandler() != null) {
            handler.post(runnable);
        }
    }

    /**
     * j is the delay in milliseconds before the runnable runs on the main thread.
     */
    public static void postDelayedOnMain(Runnable runnable, long j) {
        if (getMainHandler() != null) {
            handler.postDelayed(runnable, j);
        }

    }

    /**
     * Checks in order: a selector wins and its result is appended; null appends the text "null"; a
     * CharSequence is appended as is; a Character as its single char; anything else through
     * String.valueOf, so 5 appends "5".
     */
    public static final void appendValue(StringBuilder sb, Object appendableRes, Function1<Object, CharSequence> selector) throws IOException {
        if (selector != null) {
            sb.append((CharSequence) selector.invoke(appendableRes));
        } else if (appendableRes == null) {
            sb.append((CharSequence) null);
        } else if (appendableRes instanceof CharSequence) {
            sb.append((CharSequence) appendableRes);
        } else {
            if (appendableRes instanceof Character) {
                sb.append(((char) appendableRes));
                return;
            }

            sb.append(String.valueOf(appendableRes));
        }
    }

    /**
     * Removes pending posts of this exact runnable instance, delayed or not, from the shared main
     * handler; a runnable already running is not stopped.
     */
    public static void cancelPost(Runnable runnable) {
        if (getMainHandler() != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Case-sensitive: only "GET" and "HEAD" give false, so "POST", "DELETE" and lower-case "get"
     * give true; a null method throws NullPointerException.
     */
    public static final boolean hasRequestBody(String method) {
        Objects.requireNonNull(method, "method");
        return !method.equals("GET") && !method.equals("HEAD");
    }

}
