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
import androidx.activity.z_2;
import androidx.constraintlayout.widget.ConstraintAttribute;

import app.savedstate.SaveDialogBindingBase;

import app.util.RxUtils;

import ba.ResponseListener2;

import com.bumptech.glide.manager.m_2;
import com.zensatix.headset.R;

import d9.ResponseListener;

import e9.BaseModel;

import j7.QqToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import kotlinx.coroutines.internal.o_2;

import l9.BaseViewModel;
import l9.ExceptionHandler;

import o.EnumOrdinals;
import o.EquationSystem;

import p9.DeviceManagerNotifyListener;
import p9.Url;

import q.Anchor;
import q.LayoutContainer;
import q.LayoutWidget;

import q7.LogUtils;

import r7.ConfigStore;

import s4.TextFormatter;

import t.DebugUtils;

import w3.Callback;

import x8.ExecutionContext;

public class CommonUtils implements m_2, Callback, DeviceManagerNotifyListener {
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

    @Override
    public void checkUrl(Url url) {
        BaseModel.checkNotNull(url, "url");

    }

    public static void logInfo(Object primaryArg, String message, Object... args) {
        logWithLevel(5, primaryArg, null, message, args);
    }

    @Override
    public void c() {

    }


    /**
     * Null or empty text fails; otherwise at least 6 characters are required.
     */
    public static boolean isLongEnough(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.length() >= 6;
    }

    // Converts linear colour components to gamma-corrected (1/2.2) ARGB channels where needed.
    public static void applyViewProperty(ConstraintAttribute constraintAnimatableProperty, View view, float[] data) {
        Class viewClass = view.getClass();
        String methodName = "set" + constraintAnimatableProperty.mName;
        try {
            // Cases 1 and 6 both call a float setter. Case 5 treats values above 0.5 as true.
            switch (EnumOrdinals.ordinal(constraintAnimatableProperty.mType)) {
                case 1:
                    Method method = viewClass.getMethod(methodName, float.class);
                    method.invoke(view, data[0]);
                    break;
                case 6:
                    method = viewClass.getMethod(methodName, float.class);
                    method.invoke(view, data[0]);
                    break;
                case 0:
                    method = viewClass.getMethod(methodName, int.class);
                    method.invoke(view, (int) data[0]);
                    break;
                case 5:
                    method = viewClass.getMethod(methodName, boolean.class);
                    method.invoke(view, data[0] > 0.5f ? true : false);
                    break;
                case 2:
                    method = viewClass.getMethod(methodName, int.class);
                    // Packs the colour as ARGB. Alpha comes straight from data[3], while red,
                    // green and blue are first raised to 1/2.2. For example, 0.5 becomes about
                    // 0.73, which gives 186. Each channel is clamped before shifting, so
                    // out-of-range input cannot spill into the neighbouring byte.
                    int color = clampColor((int) ((float) Math.pow(data[0], 0.45454545454545453D) * 255.0f)) << 16 | clampColor((int) (data[3] * 255.0f)) << 24 | clampColor((int) ((float) Math.pow(data[1], 0.45454545454545453D) * 255.0f)) << 8 | clampColor((int) ((float) Math.pow(data[2], 0.45454545454545453D) * 255.0f));
                    method.invoke(view, color);
                    break;
                case 3:
                    method = viewClass.getMethod(methodName, new Class[]{Drawable.class});
                    color = clampColor((int) ((float) Math.pow(data[0], 0.45454545454545453D) * 255.0f)) << 16 | clampColor((int) (data[3] * 255.0f)) << 24 | clampColor((int) ((float) Math.pow(data[1], 0.45454545454545453D) * 255.0f)) << 8 | clampColor((int) ((float) Math.pow(data[2], 0.45454545454545453D) * 255.0f));
                    ColorDrawable colorDrawable = new ColorDrawable();
                    colorDrawable.setColor(color);
                    method.invoke(view, colorDrawable);
                    break;
                case 4:
                    // This is not caught below, so a string attribute aborts the caller. Ordinals
                    // without a case are ignored.
                    throw new RuntimeException("unable to interpolate strings " + constraintAnimatableProperty.mName);
            }

        } catch (NoSuchMethodException e) {
            Log.e("CustomSupport", "no method " + methodName + " on View \"" + DebugUtils.getViewName(view) + "\"");
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            Log.e("CustomSupport", "cannot access method " + methodName + " on View \"" + DebugUtils.getViewName(view) + "\"");
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            // Exceptions thrown by the setter itself are printed and swallowed.
            e3.printStackTrace();
        }
    }

    @Override
    public void checkUrl(Url url, List headers) {
        BaseModel.checkNotNull(url, "url");

    }

    /**
     * Only 0..9 get a leading zero. Negatives stay as they are, so -5 gives "-5".
     */
    public static String padTwoDigits(long value) {
        return (value >= 0 && value < 10) ? "0" + Long.toString(value) : "" + value;
    }

    /**
     * Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05".
     */
    public static String formatDuration(long durationInSeconds) {
        long minutes = durationInSeconds / 60;
        long seconds = durationInSeconds - (minutes * 60);

           return padTwoDigits(minutes) +
                    (":") +
                    padTwoDigits(seconds);

    }

    /**
     * When the property is unset or unreadable, defaultValue is returned unchanged and its range
     * is not checked. A present value must parse as a decimal long within minValue..maxValue, or
     * an IllegalStateException is thrown.
     */
    public static final long getSystemPropertyLong(long defaultValue, long minValue, long maxValue, String propertyName) {
        int systemProps = o_2.a;
        String value = null;
        try {
            value = System.getProperty(propertyName);
        } catch (SecurityException e) {
        }

        if (value != null) {
            z_2.u(10);

            Long parsedLong = null;
            // Digits are accumulated as a negative number so that Long.MIN_VALUE can be parsed.
            parse:
            {
                int length = value.length();
                // An empty value fails to parse and so throws below.
                if (length == 0) {
                    break parse;
                }
                char firstChar = value.charAt(0);
                // This is Long.MAX_VALUE negated. Only a leading '-' widens it to Long.MIN_VALUE,
                // so "-9223372036854775808" parses but "9223372036854775808" does not.
                long limit = -9223372036854775807L;
                int index;
                boolean negative;
                // Only a first character below '0' is treated as a sign, and a lone "+" or "-" is
                // rejected.
                if (BaseModel.compare(firstChar, 48) < 0) {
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
                // This starts as a sentinel. The first time result falls below it, it is replaced
                // by limit / 10 and the check is repeated, so multiplying by 10 cannot overflow.
                long limitBeforeMul = -256204778801521550L;
                for (; index < length; index++) {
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
                    // Rejects the digit if subtracting it would pass limit.
                    if (result < limit + digit) {
                        break parse;
                    }
                    result -= digit;
                }
                parsedLong = negative ? result : -result;
            }

            if (parsedLong == null) {
                throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '" + value + '\'').toString());
            }

            defaultValue = parsedLong;
            boolean inRange = (minValue <= defaultValue) & (defaultValue <= maxValue);

            if (!inRange) {
                throw new IllegalStateException(("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + defaultValue + '\'').toString());
            }
        }

        return defaultValue;
    }

    /**
     * Bit 4 of i forces minValue to 1, and bit 8 forces maxValue to Integer.MAX_VALUE, overriding
     * the arguments. Because the range check uses int bounds, the cast never truncates.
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

    public static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNonEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Levels below 5 (Log.WARN) are dropped, so logInfo is the lowest call that prints. A null
     * source throws NullPointerException. The throwable goes to standard error, not to the log.
     */
    public static void logWithLevel(int level, Object source, Throwable e, String message, Object... args) {
        if (level < 5) return;

        StringBuilder sb = new StringBuilder();
        Class<?> cls;

        if (source instanceof Class<?>) {
            cls = (Class<?>) source;
        } else {
            cls = source.getClass();
        }

        // The tag is "FileDownloader." plus the class's simple name.
        sb.append("FileDownloader.").append(cls.getSimpleName());
        String tag = sb.toString();

        String formattedMessage = TextFormatter.format(message, args);
        Log.println(level, tag, formattedMessage);

        if (e != null) {
            e.printStackTrace();
        }
    }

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
     * The field is looked up once. If it is missing, viewFlagsFetched still becomes true and later
     * calls do nothing.
     */
    public void setViewFlags(int mView, View viewSubclass) {
        if (!CommonUtils.viewFlagsFetched) {
            try {
                CommonUtils.viewFlagsField = View.class.getDeclaredField("mViewFlags");
                CommonUtils.viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            CommonUtils.viewFlagsFetched = true;
        }
        if (CommonUtils.viewFlagsField != null) {
            try {
                int fieldVal = CommonUtils.viewFlagsField.getInt(viewSubclass);
                // -13 clears bits 4 and 8 of mViewFlags. All bits of mView are then ORed in,
                // including any outside those two.
                CommonUtils.viewFlagsField.setInt(viewSubclass, (fieldVal & -13) | mView);
            } catch (IllegalAccessException e2) {
            }
        }
    }

    // Branch-free clamp of the value to the range 0..255.
    public static int clampColor(int value) {
        // Masking with the inverted sign bits zeroes negative input. For example, -5 gives 0, 100
        // stays 100 and 300 gives 255.
        int val = value & ~(value >> 31);
        int b = val - 255;

        int x = (b & (b >> 31)) + 255;
        return x;
    }

    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

    /**
     * A null address throws NullPointerException. Addresses with lowercase hex digits fail
     * checkBluetoothAddress and return null.
     */
    public static BluetoothDevice findBluetoothDevice(BluetoothAdapter defaultAdapter, String str) {

        if (str.length() == 0) {

            Log.w("BluetoothUtils", "[findBluetoothDevice] Bluetooth address null or empty.");
            return null;

        }

        // Validated first because getRemoteDevice throws IllegalArgumentException on a malformed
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

    public static final void setViewBackPressedDispatcherOwner(View view, OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
        BaseModel.checkNotNull(view, "<this>");
        BaseModel.checkNotNull(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");

        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);

    }

    public static final void setViewSavedStateOwner(View view, SaveDialogBindingBase savedStateRegistryOwner) {
        BaseModel.checkNotNull(view, "<this>");

        view.setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner);

    }

    /**
     * Searches only the children's subtrees, never view itself. The first match in child order
     * wins, and a non-ViewGroup gives null.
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

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        // A null context or a missing service falls back to the default adapter, which is null on
        // devices without Bluetooth.
        BluetoothManager bluetoothManager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Log.i("BluetoothUtils", "[getBluetoothAdapter] No available BluetoothManager. BluetoothAdapter initialised with BluetoothAdapter.getDefaultAdapter().");
            return BluetoothAdapter.getDefaultAdapter();
        }

        return bluetoothManager.getAdapter();
    }

    // Last element of the progression from start towards end with the given step.
    public static final int alignToStep(int start, int end, int step) {
        // For example, start 0, end 10, step 3 gives 9, and step -3 with start 10, end 0 gives 1.
        // If start does not lie before end in the step's direction, end is returned unchanged.
        if (step > 0) {
            if (start < end) {
                int remainder = end % step;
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
     * A context handler, when present, handles the exception alone. If it throws something else,
     * that is wrapped with the original added as suppressed and sent to the default handling
     * instead.
     */
    public static final void handleCoroutineException(ExecutionContext context, Throwable exception) {
        try {
            ExceptionHandler exceptionHandler = context.get(ExceptionHandler.Key.INSTANCE);
            if (exceptionHandler != null) {
                exceptionHandler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            if (exception != handlerException) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                RxUtils.addSuppressedException(runtimeException, exception);
                exception = runtimeException;
            }
            BaseViewModel.handleCoroutineExceptionImpl(context, exception);
            return;
        }
        BaseViewModel.handleCoroutineExceptionImpl(context, exception);
    }

    /**
     * Does nothing until apiAvailable is set. The stat status is refreshed before every call, and
     * failures are only logged.
     */
    public static void callRequireApi(Context context, QqToken qqToken, String... strArr) {
        if (!apiAvailable) {
            return;
        }
        updateStatStatus(context, qqToken);
        try {
            apiMethod.invoke(apiClass, context, "requireApi", strArr);
        } catch (Exception e) {
            LogUtils.error("OpenConfig", "trackCustomEvent exception: " + e.toString());
        }

    }

    public static void updateStatStatus(Context context, QqToken qqToken) {
        try {
            if (isCommonTaEnabled(context, qqToken)) {
                statStatusMethod.invoke(statStatusClass, new Object[]{Boolean.TRUE});
            } else {
                statStatusMethod.invoke(statStatusClass, new Object[]{Boolean.FALSE});
            }
        } catch (Exception e) {


            LogUtils.error("OpenConfig", "checkStatStatus exception: " + e.toString());
        }
    }

    /**
     * An Integer value counts as enabled when nonzero and a Boolean counts as itself; a missing
     * key or any other type means false. The config is reloaded on each call, and qqToken must not
     * be null.
     */
    public static boolean isCommonTaEnabled(Context context, QqToken qqToken) {
        ConfigStore configs = ConfigStore.getInstance(context, qqToken.appId);

        configs.log("get Common_ta_enable");

        configs.load();
        Object jSONObject = configs.config.opt("Common_ta_enable");
        boolean option2 = false;

        if (jSONObject != null) {
            option2 = jSONObject instanceof Integer ? !jSONObject.equals(0)
                    : jSONObject instanceof Boolean ? ((Boolean) jSONObject).booleanValue() : false;
        }

        return option2;

    }

    /**
     * Created lazily on first use. It is null only when there is no main looper, and then the post
     * and cancel methods silently do nothing.
     */
    public static Handler getMainHandler() {
        if (handler == null && Looper.getMainLooper() != null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void postToMainThread(Runnable runnable) {
        if (getMainHandler() != null) {
            handler.post(runnable);
        }
    }

    public static void postDelayedOnMain(Runnable runnable, long j) {
        if (getMainHandler() != null) {
            handler.postDelayed(runnable, j);
        }

    }

    /**
     * When given, the selector is applied to every value, including null. Without one, null
     * appends the text "null".
     */
    public static final void appendValue(StringBuilder sb, Object appendableRes, ResponseListener selector) throws IOException {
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

    public static void cancelPost(Runnable runnable) {
        if (getMainHandler() != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Only GET and HEAD are treated as having no body; every other method, including unknown ones,
     * is reported as having one.
     */
    public static final boolean hasRequestBody(String method) {
        BaseModel.checkNotNull(method, "method");
        return !BaseModel.areEqual(method, "GET") && !BaseModel.areEqual(method, "HEAD");
    }

    // Binary search of index + 1 in the directory; a miss yields the insertion point.
    public static final int binarySearchIndex(ResponseListener2 responseListener2, int i) {
        BaseModel.checkNotNull(responseListener2, "<this>");

        // For example, with a directory starting 3, 7, 10, i = 4 gives key 5, a miss that returns
        // 1, while i = 2 gives key 3 and index 0.
        int key = i + 1;
        int length = responseListener2.segments.length;
        int[] iArr = responseListener2.directory;
        BaseModel.checkNotNull(iArr, "<this>");
        int low = 0;
        // Only the first segments.length entries of directory are searched.
        int high = length - 1;
        int found;
        while (true) {
            if (low <= high) {
                int middle = (low + high) >>> 1;
                int entry = iArr[middle];


                if (entry < key) {
                    low = middle + 1;
                } else if (entry > key) {
                    high = middle - 1;
                } else {
                    found = middle;
                    break;
                }
            } else {
                found = -1 * low - 1;
                break;
            }
        }


        // ~found turns the negative miss code back into low, the insertion point.
        return found < 0 ? ~found : found;
    }

    // Pins a match-parent dimension directly to the container's size minus the margins.
    public static void applyMatchConstraints(LayoutContainer container, EquationSystem system, LayoutWidget widget) {
        // Reset first so that an axis not pinned below stays unresolved.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        if (container.dimensionBehaviors[0] != 2 && widget.dimensionBehaviors[0] == 4) {
            Anchor leftAnchor = widget.leftAnchor;
            int i = leftAnchor.margin;
            int r = container.getWidth() - widget.rightAnchor.margin;
            leftAnchor.solverVariable = system.createVariable(leftAnchor);
            Anchor rightAnchor = widget.rightAnchor;
            rightAnchor.solverVariable = system.createVariable(rightAnchor);
            system.addEquality(widget.leftAnchor.solverVariable, i);
            system.addEquality(widget.rightAnchor.solverVariable, r);
            widget.horizontalResolution = 2;
            // If minWidth is larger than the span, width ends up wider than it, while the solver
            // equalities still use i and r. Height behaves the same way below.
            widget.x = i;
            int i2 = r - i;
            widget.width = i2;
            int i3 = widget.minWidth;
            if (i2 < i3) {
                widget.width = i3;
            }
        }
        if (container.dimensionBehaviors[1] != 2 && widget.dimensionBehaviors[1] == 4) {
            Anchor topAnchor = widget.topAnchor;
            int i4 = topAnchor.margin;
            int l = container.getHeight() - widget.bottomAnchor.margin;
            topAnchor.solverVariable = system.createVariable(topAnchor);
            Anchor bottomAnchor = widget.bottomAnchor;
            bottomAnchor.solverVariable = system.createVariable(bottomAnchor);
            system.addEquality(widget.topAnchor.solverVariable, i4);
            system.addEquality(widget.bottomAnchor.solverVariable, l);

            // Visibility 8 is View.GONE. The baseline is pinned only for a positive baseline
            // distance or a gone widget.
            if (widget.baselineDistance > 0 || widget.visibility == 8) {
                Anchor baselineAnchor = widget.baselineAnchor;
                baselineAnchor.solverVariable = system.createVariable(baselineAnchor);
                system.addEquality(widget.baselineAnchor.solverVariable, i4 + widget.baselineDistance);
            }

            widget.verticalResolution = 2;
            widget.y = i4;
            int i6 = l - i4;
            widget.height = i6;
            int i7 = widget.minHeight;
            if (i6 < i7) {
                widget.height = i7;
            }
        }

    }

}
