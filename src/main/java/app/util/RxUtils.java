/*
 * Gathers static helpers around one instance role: as an ObservableTransformer it moves upstream
 * work to the io scheduler and delivery to the Android main thread. The Rx helpers cover error
 * rethrowing, scalar shortcuts that resolve a Callable source synchronously before subscribing an
 * inner source, and a queue drain loop in which drainQueue asks checkTerminated whether to stop.
 * closeSafely relies on addSuppressedException and sneakyThrow, and joinPairs builds on
 * appendPair. The rest are Android, file and validation utilities; showToast shares one static
 * Toast across calls.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;



import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;




import java.io.Closeable;
import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;






import androidx.core.util.Pair;
import app.common.ImageFormats;
import app.firmware.HexUtils;
import app.firmware.ToastUtils;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.observers.QueueDrainObserver;
import io.reactivex.internal.operators.maybe.MaybeToObservable;
import io.reactivex.internal.operators.single.SingleToObservable;
import io.reactivex.schedulers.Schedulers;
import kotlinx.coroutines.NodeList;
import kotlinx.coroutines.internal.Symbol;
/**
 * Used as a transformer through apply; every field and every other method is static, so an
 * instance carries no state of its own.
 */
public class RxUtils implements ObservableTransformer {
    /**
     * Each array holds attribute resource ids in a fixed order; if a caller reads styled values by
     * position in such an array, reordering entries would change which attribute each position
     * refers to.
     */
    public static final int[] swipeRefreshAttrs = {R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor};
    public static final int[] addPhotoAttrs = {R.attr.add_photo_add_icon, R.attr.add_photo_delete_icon, R.attr.add_photo_edit_mode, R.attr.add_photo_horizontal_count, R.attr.add_photo_horizontal_margin, R.attr.add_photo_max_count, R.attr.add_photo_vertical_margin};
    public static final int[] pictureAttrs = {R.attr.picture_resource};
    public static final int[] diffuseAttrs = {R.attr.diffuse_color, R.attr.diffuse_coreColor, R.attr.diffuse_coreImage, R.attr.diffuse_coreRadius, R.attr.diffuse_maxWidth, R.attr.diffuse_speed, R.attr.diffuse_width};
    public static final int[] textViewAttrs = {R.attr.background, R.attr.enable, R.attr.text, R.attr.textColor, R.attr.textSize};
    public static final int[] wheelAttrs = {R.attr.autoFitSize, R.attr.curved, R.attr.isCyclic, R.attr.itemHeight, R.attr.preferredMaxOffsetItemCount, R.attr.textColor1, R.attr.textSize1};
    public static final int[] batteryAttrs = {R.attr.batteryGap, R.attr.batteryIcon, R.attr.batteryLevelMaxHeight, R.attr.batteryLevelWidth, R.attr.batteryLowerPowerColor, R.attr.batteryOfflineColor, R.attr.batteryOnlineColor, R.attr.batteryShellCornerRadius, R.attr.batteryShellHeadCornerRadius, R.attr.batteryShellHeadHeight, R.attr.batteryShellHeadWidth, R.attr.batteryShellHeight, R.attr.batteryShellStrokeWidth, R.attr.batteryShellWidth};
    public static final int[] progressAttrs = {R.attr.progress, R.attr.progressMax, R.attr.progressReachColor, R.attr.progressUnReachColor, R.attr.textColorValue, R.attr.textSizeValue};
    public static final int[] scrollPickerAttrs = {R.attr.scrollpicker_gravity, R.attr.scrollpicker_loop, R.attr.scrollpicker_rows, R.attr.scrollpicker_spacing, R.attr.scrollpicker_textColor_center, R.attr.scrollpicker_textColor_outside, R.attr.scrollpicker_textFormat, R.attr.scrollpicker_textRatio, R.attr.scrollpicker_textSize};
    public static final int[] itemAttrs = {R.attr.arrorSrc, R.attr.iconSrc, R.attr.subText, R.attr.subTextColor, R.attr.titleText};
    public static final int[] tabLayoutAttrs = {R.attr.tl_divider_color, R.attr.tl_divider_padding, R.attr.tl_divider_width, R.attr.tl_indicator_color, R.attr.tl_indicator_corner_radius, R.attr.tl_indicator_gravity, R.attr.tl_indicator_height, R.attr.tl_indicator_margin_bottom, R.attr.tl_indicator_margin_left, R.attr.tl_indicator_margin_right, R.attr.tl_indicator_margin_top, R.attr.tl_indicator_style, R.attr.tl_indicator_width, R.attr.tl_indicator_width_equal_title, R.attr.tl_tab_padding, R.attr.tl_tab_space_equal, R.attr.tl_tab_width, R.attr.tl_textAllCaps, R.attr.tl_textBold, R.attr.tl_textSelectColor, R.attr.tl_textSelectSize, R.attr.tl_textUnselectColor, R.attr.tl_textsize, R.attr.tl_underline_color, R.attr.tl_underline_gravity, R.attr.tl_underline_height};

    /**
     * Each Symbol is created once at class load and shared as a static constant; the string passed
     * in is its name.
     */
    public static final Symbol undefinedMarker = new Symbol("UNDEFINED");
    public static final Symbol reusableClaimedMarker = new Symbol("REUSABLE_CLAIMED");
    public static final Symbol completingAlreadyMarker = new Symbol("COMPLETING_ALREADY");
    public static final Symbol completingWaitingChildrenMarker = new Symbol("COMPLETING_WAITING_CHILDREN");
    public static final Symbol completingRetryMarker = new Symbol("COMPLETING_RETRY");
    public static final Symbol tooLateToCancelMarker = new Symbol("TOO_LATE_TO_CANCEL");
    public static final Symbol sealedMarker = new Symbol("SEALED");
    /**
     * A single NodeList instance created at class load and shared through this static field.
     */
    public static final NodeList sentinel = new NodeList();

    /**
     * A null or empty list returns normally. A single unchecked throwable is rethrown as is, a
     * single checked one is wrapped in RuntimeException, and two or more are thrown together as
     * one CompositeException.
     */
    public static void rethrowAll(ArrayList<Throwable> list) {
        if(list != null && !list.isEmpty()) {
            if(list.size() != 1) {
                throw new CompositeException(list);
            } else {
                Throwable exc = list.get(0);
                if(exc instanceof RuntimeException) {
                    throw (RuntimeException)exc;
                } else if(exc instanceof Error) {
                    throw (Error)exc;
                } else {
                    // The original checked throwable stays reachable as the cause of the wrapper.
                    throw new RuntimeException(exc);
                }
            }
        }
    }

    /**
     * Rethrows only the four listed kinds; any other throwable returns normally, so the caller can
     * route it, as handleError does by passing it to onError.
     */
    public static void rethrowFatal(Throwable throwable) {
        if(throwable instanceof OnErrorNotImplementedException) {
            throw (OnErrorNotImplementedException)throwable;
        } else if(throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError)throwable;
        } else if(throwable instanceof ThreadDeath) {
            throw (ThreadDeath)throwable;
        } else if(throwable instanceof LinkageError) {
            throw (LinkageError)throwable;
        }
    }

    /**
     * Fatal kinds escape through rethrowFatal before onError, so the observer never receives them.
     */
    public static void handleError(Throwable throwable, Observer observer) {
        rethrowFatal(throwable);
        observer.onError(throwable);
    }

    /**
     * Behaves the same as handleError; the obj argument is not read.
     */
    public static void handleErrorWithValue(Throwable throwable, Observer observer, Object obj) {
        rethrowFatal(throwable);
        observer.onError(throwable);
    }

    /**
     * Returns false when the source is not a Callable, leaving the caller to subscribe normally.
     * Otherwise it returns true after handling the observer itself: a null value from call
     * completes at once, a non-null value is mapped to a CompletableSource that the observer then
     * subscribes to, and any non-fatal failure in call or mapper is delivered as onError.
     */
    public static boolean tryScalarCompletable(Observable observable, Function mapper, CompletableObserver completableObserver) {
        EmptyDisposable disposable = EmptyDisposable.INSTANCE;
        if(observable instanceof Callable) {
            CompletableSource completableSource = null;

            try {
                Object obj = ((Callable)observable).call();
                if(obj != null) {
                    Object obj1 = mapper.apply(obj);
                    // A null mapper result throws here and so lands in the catch block, reaching
                    // the observer as onError carrying this message.
                    ObjectHelper.requireNonNull(obj1, "The mapper returned a null CompletableSource");
                    completableSource = (CompletableSource)obj1;
                }
            } catch(Throwable throwable1) {
                // Fatal errors are rethrown to the caller before the observer is touched.
                Exceptions.throwIfFatal(throwable1);
                // onSubscribe must come before onError, so the shared EmptyDisposable is handed
                // over first; there is nothing here to cancel.
                completableObserver.onSubscribe(disposable);
                completableObserver.onError(throwable1);
                return true;
            }

            // Example: if call returns null, the mapper is never applied and the observer sees
            // onSubscribe followed by onComplete.
            if(completableSource == null) {
                completableObserver.onSubscribe(disposable);
                completableObserver.onComplete();
            } else {
                completableSource.subscribe(completableObserver);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same shortcut as tryScalarCompletable for a MaybeSource, but the target is a plain Observer,
     * so the inner source is subscribed through MaybeToObservable.create, which adapts the Maybe's
     * signals into Observer calls.
     */
    public static boolean tryScalarMaybe(Observable observable, Function mapper, Observer singleObserver) {
        MaybeSource maybeSource;
        EmptyDisposable disposable = EmptyDisposable.INSTANCE;
        if(observable instanceof Callable) {
            maybeSource = null;

            try {
                Object obj = ((Callable)observable).call();
                if(obj != null) {
                    Object obj1 = mapper.apply(obj);
                    ObjectHelper.requireNonNull(obj1, "The mapper returned a null MaybeSource");
                    maybeSource = (MaybeSource)obj1;
                }
            } catch(Throwable throwable1) {
                Exceptions.throwIfFatal(throwable1);
                singleObserver.onSubscribe(disposable);
                singleObserver.onError(throwable1);
                return true;
            }

            if(maybeSource == null) {
                singleObserver.onSubscribe(disposable);
                singleObserver.onComplete();
            } else {
                maybeSource.subscribe(MaybeToObservable.create(singleObserver));
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirrors tryScalarMaybe for a SingleSource, adapted with SingleToObservable.create; a null
     * call result still ends in onComplete without applying the mapper.
     */
    public static boolean tryScalarSingle(Observable observable, Function mapper, Observer singleObserver) {
        SingleSource singleSource;
        EmptyDisposable disposable = EmptyDisposable.INSTANCE;
        if(observable instanceof Callable) {
            singleSource = null;

            try {
                Object obj = ((Callable<?>)observable).call();
                if(obj != null){
                    Object obj1 = mapper.apply(obj);
                    ObjectHelper.requireNonNull(obj1, "The mapper returned a null SingleSource");
                    singleSource = (SingleSource)obj1;
                }
            } catch(Throwable throwable1) {
                Exceptions.throwIfFatal(throwable1);
                singleObserver.onSubscribe(disposable);
                singleObserver.onError(throwable1);
                return true;
            }

            if(singleSource == null){
                singleObserver.onSubscribe(disposable);
                singleObserver.onComplete();
            } else {
                singleSource.subscribe(SingleToObservable.create(singleObserver));
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * One Toast is shared by all showToast calls; later calls reuse it with setText instead of
     * creating a new one, and it keeps the Context passed on the first call.
     */
    public static Toast toast;

    public static void showToast(Context context, String msg) {
        // TextUtils.isEmpty covers both null and an empty string, so neither creates nor shows a
        // toast.
        if (TextUtils.isEmpty(msg))
            return;
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public static final void addSuppressedException(Throwable $this$addSuppressedException, Throwable exception) {
        // Throwable.addSuppressed throws IllegalArgumentException when a throwable is asked to
        // suppress itself, so that case is skipped.
        if($this$addSuppressedException != exception) {
            $this$addSuppressedException.addSuppressed(exception);
        }

    }

    /**
     * Writes "key=value". A null key prints as "key", and a non-String key throws
     * ClassCastException. A byte[] value is written as hex, which avoids the array's identity
     * string.
     */
    public static void appendPair(StringBuilder stringBuilder, Pair pair) {
        Object key = pair.first;
        stringBuilder.append(key == null ? "key" : (String)key);
        stringBuilder.append("=");
        Object value = pair.second;
        if(value == null){
            value = "null";
        } else if((value instanceof byte[])) {
            value = HexUtils.toHexString((byte[])value, false);
        } else {
            value = pair.second.toString();
        }

        stringBuilder.append(value);
    }



    /**
     * Returns null unless external storage is mounted; the read-only mounted state also counts as
     * mounted.
     */
    public static StorageStats getExternalStorageStats() {

        File directory;
        StatFs statFs;
        String state = Environment.getExternalStorageState();
        boolean mounted = Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
        if(!mounted) {
            return null;
        } else {
            directory = Environment.getExternalStorageDirectory();
            StorageStats stats = new StorageStats();
            stats.directory = directory;
            statFs = new StatFs(directory.getAbsolutePath());
            // Each int result is widened to long before multiplying. Example: 1,000,000 blocks of
            // 4096 bytes give totalBytes 4,096,000,000, which is beyond the int range.
            long blockSize = (long)statFs.getBlockSize();
            long blockCount = (long)statFs.getBlockCount();
            long availableBlocks = (long)statFs.getAvailableBlocks();
            stats.totalBytes = blockCount * blockSize;
            stats.availableBytes = availableBlocks * blockSize;
            return stats;
        }
    }


    /**
     * Example: pairs ("a", 1) and ("b", null) give "a=1, b=null". The separator goes before every
     * pair after the first, and an empty array gives an empty string.
     */
    public static String joinPairs(Pair[] pairArr) {
        StringBuilder builder = new StringBuilder();
        if(pairArr.length == 0) {
            return "";
        } else {
            appendPair(builder, pairArr[0]);

            for(int index = 1; index < pairArr.length; ++index) {
                Pair pair = pairArr[index];
                builder.append(", ");
                appendPair(builder, pair);
            }
            return builder.toString();
        }
    }

    /**
     * Returns PERMISSION_DENIED, PERMISSION_GRANTED or -2. The runtime permission check runs first
     * and a denial returns at once; a permission with no matching app op is granted. Otherwise the
     * app op mode for the package decides, and only an allowed mode maps to granted.
     */
    public static int checkAppOpPermission(Context $this$checkPermissionCompat, final String permission) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = $this$checkPermissionCompat.getPackageName();
        int res = $this$checkPermissionCompat.checkPermission(permission, pid, uid);
        if(res == PackageManager.PERMISSION_DENIED){
            return res;
        } else {
            String op = AppOpsManager.permissionToOp(permission);
            if(op == null) {
                return PackageManager.PERMISSION_GRANTED;
            } else {
                // When the context has no package name, the first package registered for this uid
                // is used; a uid with no packages is denied.
                if(packageName == null) {
                    String[] packages = $this$checkPermissionCompat.getPackageManager().getPackagesForUid(uid);
                    if(packages == null || packages.length <= 0) {
                        return PackageManager.PERMISSION_DENIED;
                    }
                    packageName = packages[0];
                }

                // -2 means the permission is granted but its app op is not allowed
                if(Process.myUid() == uid && Objects.equals($this$checkPermissionCompat.getPackageName(), packageName)) {
                    int mode;
                    // On API 29 and later the op is checked first for the binder calling uid and,
                    // only if that is allowed, again for this uid with the op package name;
                    // earlier versions note the op through noteProxyOpNoThrow.
                    if(Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager aom = $this$checkPermissionCompat.getSystemService(AppOpsManager.class);
                        mode = aom.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                        if(mode == AppOpsManager.MODE_ALLOWED) {
                            mode = aom.checkOpNoThrow(op, uid, $this$checkPermissionCompat.getOpPackageName());
                        }
                    } else {
                        mode = $this$checkPermissionCompat.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                    }

                    return mode == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED : -2;
                } else {
                    // Any mode other than zero, which is MODE_ALLOWED, gives -2.
                    return $this$checkPermissionCompat.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName) != 0 ? -2 : PackageManager.PERMISSION_GRANTED;
                }
            }
        }
    }

    /**
     * Decides whether a drain must stop, and performs the terminal action itself before returning
     * true. Cancellation wins: the queue is cleared and d1 disposed even if items remain. When d
     * is true, an error is delivered at once, while completion waits until empty is also true.
     * Returns false to let draining continue.
     */
    public static boolean checkTerminated(boolean d, boolean empty, Observer actual, SimplePlainQueue mpscQueue, Disposable d1, QueueDrainObserver state) {
        if(state.cancelled()) {
            mpscQueue.clear();
            d1.dispose();
            return true;
        } else {
            if(d) {
                Throwable error = state.error();
                if(error != null) {
                    // An error ends the stream immediately, so values still queued are dropped
                    // rather than emitted.
                    mpscQueue.clear();
                    if(d1 != null) {
                        d1.dispose();
                    }

                    actual.onError(error);
                    return true;
                }

                // Done without error completes only once the queue is empty; done with items left
                // returns false so they are emitted first.
                if(empty) {
                    if(d1 != null) {
                        d1.dispose();
                    }

                    actual.onComplete();
                    return true;
                }
            }

            return false;
        }
    }


    /**
     * NaN fails both comparisons and is returned unchanged. If min is greater than max, a value
     * below min returns min and any other value returns max.
     */
    public static float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
       return value;
    }


    /**
     * Example: clampInt(12, 0, 10) returns 10 and clampInt(-3, 0, 10) returns 0; the checks run in
     * the same order as clampFloat.
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Closes a resource that may be null. With no earlier exception, a failure from close
     * propagates. With one, a close failure is attached to it as suppressed, so the earlier
     * exception stays the primary one.
     */
    public static final void closeSafely(Closeable $this$closeSafely, Throwable previousException) {
        try {
            if($this$closeSafely != null) {
                if(previousException == null) {
                    $this$closeSafely.close();
                } else {
                    try {
                        $this$closeSafely.close();
                    } catch (Throwable closeException) {
                        RxUtils.addSuppressedException(previousException, closeException);
                    }
                }
            }
        } catch(Throwable thrown) {
            // sneakyThrow itself throws the original throwable unchanged, checked ones included,
            // even though this method declares none; the outer throw is never reached.
            throw RxUtils.sneakyThrow(thrown);
        }

    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; a path that
     * does not exist returns immediately.
     */
    public static void deleteRecursively(File file) {
        if (!file.exists()) return;
        if(file.isDirectory()) {
            for(File child : file.listFiles()) {
                deleteRecursively(child);
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: density 2.75 and 10
        // dp give 27.5 + 0.5 = 28.
        return (int)(density * dp + 0.5F);
    }

    public static int dimensionToPx(Context context, float value) {
        // The int cast truncates the applyDimension result rather than rounding it as dpToPx does.
        return (int)TypedValue.applyDimension(1, value, context.getResources().getDisplayMetrics());
    }

    public static int dpToPxFromXdpi(Context context, int value) {
        // Scales by the screen's horizontal physical dpi rather than the density value, then
        // rounds. Example: xdpi 320 and value 10 give 320 / 160 * 10 = 20.
        return Math.round(context.getResources().getDisplayMetrics().xdpi / 160.0F * value);
    }

    public static void drainQueue(SimplePlainQueue queue, Observer observer, Disposable disposable, QueueDrainObserver state) {
        // missed counts the work units this pass must account for; it starts at 1 for the current
        // call.
        int missed = 1;

        while(true) {
            // Checked once before polling, so a cancellation or an error already present ends the
            // drain before any value is taken.
            if(checkTerminated(state.done(), queue.isEmpty(), observer, queue, disposable, state)) {
                return;
            }

            while(true) {
                // Reading done before poll means that when done is true and poll then returns
                // null, every value offered before completion has already been taken, so
                // completing cannot skip one.
                boolean done = state.done();
                Object value = queue.poll();
                boolean empty;
                if(value == null) {
                    empty = true;
                } else {
                    empty = false;
                }

                if(checkTerminated(done, empty, observer, queue, disposable, state)) {
                    return;
                }

                if(empty) {
                    // The loop exits only when state.leave returns 0. Any other result becomes the
                    // new missed count and the outer loop runs again.
                    missed = state.leave(-missed);
                    if(missed == 0) {
                        return;
                    }
                    break;
                }

                state.accept(observer, value);
            }
        }
    }

    /**
     * Sizes are summed in whole megabytes per file, each truncated before adding. Example: two
     * files of 1.5 MB give 1 + 1 = 2, and a 900 KB file counts as 0. A path that does not exist
     * gives 0.
     */
    public static long getFolderSizeMb(File file) {
        long size = 0L;
        if (!file.exists()) return 0;
        if(file.isDirectory()) {
            for(File child : file.listFiles()) {
                size += getFolderSizeMb(child);
            }
            return size;
        }
        return file.length() / 1024 / 1024;
    }

    public static String getDiskCacheDir(ContextWrapper context) {
        String cachePath;
        // Uses the external cache dir when external storage is mounted or not removable, else the
        // internal cache dir. mkdir creates only the last level and its result is not checked; the
        // absolute path is returned either way.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath() + File.separator + "ALLWAY";
        } else {
            cachePath = context.getCacheDir().getPath() + File.separator + "ALLWAY";
        }
        File appCacheDir = new File(cachePath);
        if (!appCacheDir.exists()) {
            appCacheDir.mkdir();
        }
        return appCacheDir.getAbsolutePath();
    }


    /**
     * Reads the generic superclass of obj's runtime class, takes the type argument at typeArgIndex
     * and instantiates it through its no-argument constructor. Returns null when instantiation or
     * access fails, when the superclass is not parameterized, or when the argument is not a plain
     * Class; other exceptions, such as an index out of range, propagate.
     */
    public static Object newInstanceOfTypeArg(int typeArgIndex, Object obj) {
        Object newInstance = null;
        try {
            newInstance = ((Class<?>) ((ParameterizedType) obj.getClass().getGenericSuperclass()).getActualTypeArguments()[typeArgIndex]).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return newInstance;
    }


    public static boolean isValidEmail(String str) {
        return Pattern.compile("^[A-Za-z0-9]+([_\\.][A-Za-z0-9]+)*@([A-Za-z0-9_]+\\.)+[A-Za-z]{2,6}$").matcher(str).matches();
    }

    public static boolean isFileExistsInCache(String str) {
        boolean file_exists = true;
        try {
            // getDiskCacheDir also creates the cache folder if it is missing; any exception along
            // the way yields false.
            if (!new File(getDiskCacheDir(AppApplication.instance), str).exists()) {
                file_exists = false;
            }
            return file_exists;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidPhone(String phone) {
        // Any length other than 11 is rejected before the regex runs; then a leading 1, a digit
        // from 3 to 9 and nine more digits are required. Example: 13812345678 passes, 12812345678
        // fails. Failures print a message to standard output.
        if (phone.length() != 11) {
            System.out.println("手机号应为11位数");
            return false;
        } else {
            Pattern p = Pattern.compile("^(1[3-9])([0-9]{9})$");
            Matcher m = p.matcher(phone);
            boolean isMatch = m.matches();
            if (!isMatch) {
                System.out.println("请填入正确的手机号");
            }
            return isMatch;
        }
    }

    public static boolean isValidPassword(String password) {
        // Checks run in order, a space anywhere, then length 8 to 16, then the pattern, each
        // failure showing its own toast resource.
        if (password != null && password.indexOf(" ") != -1) {
            ToastUtils.showToastRes(R.string.input_valid_password);
            return false;
        } else if (password.length() < 8 || password.length() > 16) {
            ToastUtils.showToastRes(R.string.password_length_incorrect);
            return false;
        } else {
            // The lookaheads reject passwords made only of uppercase letters, only lowercase
            // letters, only the listed symbols or only digits; the body allows word characters and
            // those symbols. Example: abcdefgh fails, abcd1234 passes.
            Pattern p = Pattern.compile("^(?![A-Z]+$)(?![a-z]+$)(?![`\\-=\\[\\]\\\\;',./~!@#$%^&*()_+{}|:\"<>?]+$)(?![0-9]+$)[\\w`\\-=\\[\\]\\\\;',./~!@#$%^&*()_+{}|:\"<>?]{8,16}$");
            Matcher m = p.matcher(password);
            boolean isMatch = m.matches();
            if (!isMatch) {
                ToastUtils.showToastRes(R.string.input_valid_password);
            }
            return isMatch;
        }
    }


    public static boolean hasAllowedExtension(String filepath) {
        String extension = "";
        if (filepath != null && filepath.length() > 0) {
            // The extension is the text after the last dot, upper-cased before lookup in
            // ImageFormats.FORMATS. Example: photo.jpg checks JPG, while a trailing dot, no dot or
            // a null path leaves the extension empty and returns false.
            int index = filepath.lastIndexOf('.');
            if (index > -1 && index < filepath.length() - 1) {
                extension = filepath.substring(index + 1);
            }
        }
        return Objects.nonNull(extension) && !extension.isEmpty() ? ImageFormats.FORMATS.contains(extension.toUpperCase()):false;
    }

    public static void logDebug(String tag, String method, String info) {
        // Produces messages such as "[load]done", with no space between the bracketed method and
        // the info text.
        Log.d(tag, "[" + method + "]" + info);
    }

    @Override
    public ObservableSource apply(Observable o) {
        // subscribeOn sets where upstream work runs; observeOn moves downstream delivery to the
        // main thread.
        return o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The unchecked cast to T is erased, so the throwable is thrown as is and a checked one
     * escapes without being declared. The RuntimeException return type lets callers write throw
     * sneakyThrow(t) so the calling method still ends in a throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /** Size of the external storage volume, as read by getExternalStorageStats. */
    public static final class StorageStats {
        public File directory;
        /**
         * Both sizes are in bytes, each computed as a block count times the block size.
         */
        public long totalBytes;
        public long availableBytes;
    }
}
