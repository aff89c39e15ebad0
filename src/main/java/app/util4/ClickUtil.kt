/*
 * Gathers shared helpers and a Glide transcoder that turns a GifDrawable into a byte array. The
 * companion object holds attribute-id arrays for styled-attribute lookups, and a single
 * lastClickTime that the click-throttle getter reads and overwrites on every call. It also holds
 * main-thread dispatch through the application's handler, recursive enable and alpha setters for
 * view trees, and hex, MD5 and AES string helpers. encrypt and buildCaptchaAccount both run
 * AES/CBC/PKCS5 with the same key and IV; buildCaptchaAccount first appends the wlan0 MAC address
 * to a fixed prefix. The collection-to-array copies still work when a collection's iterator yields
 * more or fewer elements than its size reported.
 */
package app.util4

import android.app.Activity
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.LifecycleOwner
import com.zensatix.headset.AppApplication
import com.zensatix.headset.R
import java.net.NetworkInterface
import java.nio.Buffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

/**
 * As a class, it converts GIF resources to bytes for Glide; everything else lives in the companion
 * object and needs no instance.
 */
class ClickUtil() : ResourceTranscoder<GifDrawable, ByteArray> {

    /**
     * The Int argument is ignored, so this builds the same object as the no-argument constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(type: Int) : this()

    /**
     * b, c and onAnimationCancel have empty bodies, so calling them has no effect.
     */
    fun b(activity: Activity) {}
    fun c() {}
    fun onAnimationCancel() {}


    companion object {
        /**
         * This is an attribute-id array of the kind obtainStyledAttributes takes, and each value's
         * index in the resulting TypedArray is its position here. Reordering the entries shifts
         * those indices for any code that reads them by number.
         */
        @JvmField
        val ucropStyleableAttrs: IntArray = intArrayOf(
                R.attr.ucrop_aspect_ratio_x,
                R.attr.ucrop_aspect_ratio_y,
                R.attr.ucrop_dimmed_color,
                R.attr.ucrop_frame_color,
                R.attr.ucrop_frame_stroke_size,
                R.attr.ucrop_grid_color,
                R.attr.ucrop_grid_column_count,
                R.attr.ucrop_grid_row_count,
                R.attr.ucrop_grid_stroke_size,
                R.attr.ucrop_oval_dimmed_layer,
                R.attr.ucrop_show_frame,
                R.attr.ucrop_show_grid,
                R.attr.ucrop_show_oval_crop_frame
        )

        /** In the order of the refresh-layout library's R.styleable.SmartRefreshLayout indices. */
        @JvmField
        val smartRefreshLayoutAttrs: IntArray = intArrayOf(
                android.R.attr.clipChildren,
                android.R.attr.clipToPadding,
                R.attr.srlAccentColor,
                R.attr.srlPrimaryColor,
                R.attr.srlReboundDuration,
                R.attr.srlHeaderHeight,
                R.attr.srlFooterHeight,
                R.attr.srlHeaderInsetStart,
                R.attr.srlFooterInsetStart,
                R.attr.srlDragRate,
                R.attr.srlHeaderMaxDragRate,
                R.attr.srlFooterMaxDragRate,
                R.attr.srlHeaderTriggerRate,
                R.attr.srlFooterTriggerRate,
                R.attr.srlEnableRefresh,
                R.attr.srlEnableLoadMore,
                R.attr.srlEnableHeaderTranslationContent,
                R.attr.srlEnableFooterTranslationContent,
                R.attr.srlHeaderTranslationViewId,
                R.attr.srlFooterTranslationViewId,
                R.attr.srlEnablePreviewInEditMode,
                R.attr.srlEnableAutoLoadMore,
                R.attr.srlEnableOverScrollBounce,
                R.attr.srlEnablePureScrollMode,
                R.attr.srlEnableNestedScrolling,
                R.attr.srlEnableScrollContentWhenLoaded,
                R.attr.srlEnableScrollContentWhenRefreshed,
                R.attr.srlEnableLoadMoreWhenContentNotFull,
                R.attr.srlEnableFooterFollowWhenLoadFinished,
                R.attr.srlEnableFooterFollowWhenNoMoreData,
                R.attr.srlEnableClipHeaderWhenFixedBehind,
                R.attr.srlEnableClipFooterWhenFixedBehind,
                R.attr.srlEnableOverScrollDrag,
                R.attr.srlDisableContentWhenRefresh,
                R.attr.srlDisableContentWhenLoading,
                R.attr.srlFixedHeaderViewId,
                R.attr.srlFixedFooterViewId
        )

        /**
         * These are the per-child layout attributes, read by position in the same way as the
         * layout's own array above.
         */
        @JvmField
        val smartRefreshLayoutParamsAttrs: IntArray = intArrayOf(
                R.attr.layout_srlSpinnerStyle,
                R.attr.layout_srlBackgroundColor
        )

        /**
         * In a color-state-list item, index 0 is the color, and the alpha and lStar values come
         * next from framework and library attributes.
         */
        @JvmField
        val colorStateListItemAttrs: IntArray = intArrayOf(
                android.R.attr.color,
                android.R.attr.alpha,
                android.R.attr.lStar,
                com.youth.banner.R.attr.alpha,
                R.attr.lStar
        )

        /**
         * These are font-family provider attributes; the TypedArray index of each one follows its
         * order here.
         */
        @JvmField
        val fontFamilyAttrs: IntArray = intArrayOf(
                com.youth.banner.R.attr.fontProviderAuthority,
                com.youth.banner.R.attr.fontProviderCerts,
                com.youth.banner.R.attr.fontProviderFetchStrategy,
                com.youth.banner.R.attr.fontProviderFetchTimeout,
                com.youth.banner.R.attr.fontProviderPackage,
                com.youth.banner.R.attr.fontProviderQuery,
                R.attr.fontProviderSystemFontFamily
        )

        /**
         * These attributes describe one font entry, with the framework attributes first and the
         * library equivalents after them.
         */
        @JvmField
        val fontFamilyFontAttrs: IntArray = intArrayOf(
                android.R.attr.font,
                android.R.attr.fontWeight,
                android.R.attr.fontStyle,
                android.R.attr.ttcIndex,
                android.R.attr.fontVariationSettings,
                com.youth.banner.R.attr.font,
                com.youth.banner.R.attr.fontStyle,
                com.youth.banner.R.attr.fontVariationSettings,
                com.youth.banner.R.attr.fontWeight,
                com.youth.banner.R.attr.ttcIndex
        )

        /**
         * These are gradient color attributes, read by position, covering start, center and end
         * colors, geometry and tile mode.
         */
        @JvmField
        val gradientColorAttrs: IntArray = intArrayOf(
                android.R.attr.startColor,
                android.R.attr.endColor,
                android.R.attr.type,
                android.R.attr.centerX,
                android.R.attr.centerY,
                android.R.attr.gradientRadius,
                android.R.attr.tileMode,
                android.R.attr.centerColor,
                android.R.attr.startX,
                android.R.attr.startY,
                android.R.attr.endX,
                android.R.attr.endY
        )

        /**
         * These attributes describe one gradient stop, read as color at index 0 and offset at
         * index 1.
         */
        @JvmField
        val gradientColorItemAttrs: IntArray = intArrayOf(
                android.R.attr.color,
                android.R.attr.offset
        )

        /**
         * The app keeps one timestamp in milliseconds for all views, so a tap on one view counts
         * against a tap on any other view within the window.
         */
        @JvmField
        var lastClickTime: Long = 0
        @JvmField
        var instance: ClickUtil? = null

        /**
         * Returns the continuation wrapped by its context's interceptor, usually a dispatcher;
         * without an interceptor it returns the same continuation.
         */
        fun <T> interceptedOrSelf(continuation: Continuation<T>): Continuation<T> {
            return continuation.intercepted()
        }

        /** True for a tap that comes within 400 ms of the previous one (see [isDoubleClick]). */
        @JvmStatic
        fun isFastClick(): Boolean = isDoubleClick

        /**
         * This is the same check as isFastClick; each call also moves lastClickTime forward.
         */
        @JvmStatic
        fun isFastDoubleClick(): Boolean = isDoubleClick

        /** Runs [runnable] on the main thread (see [runOnMainThread]). */
        @JvmStatic
        fun post(runnable: Runnable) = runOnMainThread(runnable)

        /** Runs an event's [runnable] on the main thread, like [post]. */
        @JvmStatic
        fun postEvent(runnable: Runnable) = runOnMainThread(runnable)

        /** Enables or greys out a view and its children (see [setEnabledRecursive]). */
        @JvmStatic
        fun setViewEnabled(view: View, status: Boolean) = setEnabledRecursive(view, status)

        /** Dims or restores a view and its children (see [setAlphaRecursive]). */
        @JvmStatic
        fun setViewAlpha(view: View, status: Boolean) = setAlphaRecursive(view, status)

        /** The text without leading and trailing white space. */
        @JvmStatic
        fun trimText(text: String): String = text.trim()

        /** The bytes as space-separated hex pairs, as [bytesToHex] gives them. */
        @JvmStatic
        fun bytesToString(buf: ByteArray?): String? = bytesToHex(buf)

        /**
         * Runs the task at once when already on the main thread, and otherwise queues it on the
         * main handler. Only in the first case has the work finished when this returns.
         */
        fun runOnMainThread(runnable: Runnable) {
            // The stored main thread id is widened to Long to compare with Thread.id.
            if (Thread.currentThread().id == AppApplication.instance.mainThreadId.toLong()) {
                runnable.run()
            } else {
                AppApplication.instance.mainHandler.post(runnable)
            }
        }

        /**
         * Sizes the array from collection.size but trusts the iterator for the real count. If size
         * says 2 but three elements arrive, the full array grows to (2*3+1) ushr 1 = 3 and is
         * returned trimmed to 3.
         */
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size: Int = collection.size
            // An empty collection returns the one shared empty array rather than allocating a new
            // one.
            if (size == 0) {
                return EMPTY_OBJECT_ARRAY
            }
            val iterator: Iterator<*> = collection.iterator()
            // A collection that reports elements but iterates none also gets the shared empty
            // array.
            if (!iterator.hasNext()) {
                return EMPTY_OBJECT_ARRAY
            }
            var result: Array<Any?> = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                // Each element goes into the next slot, and i counts the slots filled so far.
                result[i++] = iterator.next()
                if (i >= result.size) {
                    // check if there's more in the iterator
                    if (!iterator.hasNext()) {
                        // The iterator didn't have any more elements;
                        // result is already a perfect fit
                        return result
                    }

                    // The collection's iterator grew in size, we have to copy the overhead
                    var newCapacity = i * 3 + 1 ushr 1
                    // When i*3+1 overflows, the shifted value is not larger than i. Capacity is
                    // then pinned just under Int.MAX_VALUE, and the copy fails with
                    // OutOfMemoryError once i has reached that limit.
                    if (newCapacity <= i) {
                        // overflow-conscious code
                        newCapacity = Int.MAX_VALUE - 2
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                    }
                    result = result.copyOf(newCapacity)
                }
                // When the iterator yields fewer elements than size, the loop stops early and the
                // copy below trims the array to the i elements read.
                if (!iterator.hasNext()) {
                    break
                }
            }
            // Copy the result into a new array of the appropriate size.
            return result.copyOf(i)
        }

        /**
         * Follows the Collection.toArray(array) rule: the caller's array is filled when it is
         * large enough, and otherwise a new array of the same component type is made. For an empty
         * collection, slot 0 is set to null as an end marker.
         */
        fun toObjectArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size: Int = collection.size
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
                return array
            }
            val iterator: Iterator<*> = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.size > 0) {
                    array[0] = null
                }
                return array
            }
            var i = 0
            // a new array keeps the component type of the passed-in array
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> = if (size <= array.size) array else
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            // This runs the same fill-and-grow loop as the single-argument version, on result.
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    // check if there's more in the iterator
                    if (!iterator.hasNext()) {
                        // The iterator didn't have any more elements;
                        // result is already a perfect fit
                        return result
                    }

                    // The collection's iterator grew in size, we have to copy the overhead
                    var newCapacity = i * 3 + 1 ushr 1
                    if (newCapacity <= i) {
                        // overflow-conscious code
                        newCapacity = Int.MAX_VALUE - 2
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                    }
                    // The grown copy keeps the runtime component type of result.
                    result = Arrays.copyOf<Any?>(result, newCapacity)
                }
                if (!iterator.hasNext()) {
                    break
                }
            }

            // Copy the result into a new array of the appropriate size.
            if (result === array) {
                // When the caller's array had spare room, a null after the last element marks
                // where the data ends. i is below array.size here, because a full array has
                // already returned above.
                array[i] = null
                return array
            }
            // A newly allocated result is trimmed to exactly i elements.
            return Arrays.copyOf<Any?>(result, i)
        }

        /**
         * 防止快速点击 400毫秒
         */
        @get:JvmStatic
        val isDoubleClick: Boolean
            get() {
                // Every call overwrites lastClickTime, even when it returns true. So taps 300 ms
                // apart keep reporting true, while the first call after startup sees a huge gap
                // and returns false.
                val currentTime = System.currentTimeMillis()
                val timeD = currentTime - lastClickTime
                lastClickTime = currentTime
                return currentTime > 0 && timeD < 400
            }

        /**
         * Sets enabled on the view and every descendant, except that CheckBoxes keep their enabled
         * state. All views still get the alpha change, 1 when enabling and 0.8 when disabling.
         */
        fun setEnabledRecursive(view: View, status: Boolean) {
            if (view !is CheckBox) {
                view.isEnabled = status
            }
            if (status) {
                view.alpha = 1f
            } else {
                view.alpha = 0.8f
            }
            // Recursion follows the tree depth first, so the whole subtree changes in a single
            // call on the main thread.
            if (view is ViewGroup) {
                val parent = view as ViewGroup
                for (i in 0 until parent.childCount) {
                    setEnabledRecursive(parent.getChildAt(i), status)
                }
            }
        }

        /**
         * 设置父布局和子布局透明度
         * @param view 视图
         * @param status true 为完全不透明，false 为半透明
         */
        fun setAlphaRecursive(view: View, status: Boolean) {
            // Applies the same 1 or 0.8 alpha rule as setEnabledRecursive to the whole subtree,
            // without changing enabled.
            if (status) {
                view.alpha = 1f
            } else {
                view.alpha = 0.8f
            }
            if (view is ViewGroup) {
                val parent = view as ViewGroup
                for (i in 0 until parent.childCount) {
                    setAlphaRecursive(parent.getChildAt(i), status)
                }
            }
        }

        /**
         * 获取错误信息
         * @param code 错误号
         * @return msg
         */
        fun getErrorMessage(code: Int): String? {
            // The two resource arrays are parallel: the code at position i maps to the message at
            // position i. The code is compared as a decimal string, so 401 matches "401". The
            // first match wins, and null means the code is not listed.
            var msg: String? = null
            val errorCodes: Array<String> = AppApplication.instance.getResources()
                    .getStringArray(R.array.api_error_code)
            val errorMessages: Array<String> = AppApplication.instance.getResources()
                    .getStringArray(R.array.api_error_message)
            for (i in errorCodes.indices) {
                if (errorCodes.get(i).equals("" + code)) {
                    msg = errorMessages.get(i)
                    break
                }
            }
            return msg
        }

        /**
         * 构建验证账号
         */
        fun buildCaptchaAccount(): String {
            // Encrypts the fixed prefix followed by the wlan0 MAC address, and returns "" when
            // encryption fails. Because key and IV are fixed, the same device gives the same
            // result on every call.
            var account = ""
            val temp = StringBuilder("headset_captcha_account")
            var macAddress: String? = null
            try {
                val all: List<NetworkInterface> = Collections.list<NetworkInterface>(NetworkInterface.getNetworkInterfaces())
                for (networkInterface in all) {
                    if (networkInterface.getName().equals("wlan0", ignoreCase = true)) {
                        // When wlan0 has no hardware address, the loop stops with macAddress still
                        // null, and only the prefix is encrypted.
                        val macBytes: ByteArray = networkInterface.getHardwareAddress() ?: break
                        val res1 = StringBuilder()
                        for (b in macBytes) {
                            // %02X on a Byte prints its unsigned value, so bytes 0x0A and 0xFF
                            // become "0A:FF:" before the trailing colon is removed.
                            res1.append(String.format("%02X:", b))
                        }
                        if (res1.length > 0) {
                            res1.deleteCharAt(res1.length - 1)
                        }
                        macAddress = res1.toString()
                        break
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            temp.append(macAddress ?: "")
            try {
                val sourceETA: String = temp.toString()
                val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                val key = "YOUR_AES_KEY_16B".toByteArray()
                val securekey = SecretKeySpec(key, "AES")
                val iv = "YOUR_AES_IV_16B_".toByteArray()
                val ivParameterSpec = IvParameterSpec(iv)
                cipher.init(Cipher.ENCRYPT_MODE, securekey, ivParameterSpec)
                val encrypted: ByteArray = cipher.doFinal(sourceETA.toByteArray(charset("utf-8")))
                // Base64.DEFAULT inserts line breaks, so they are stripped to make a one-line
                // header value, the same form that NO_WRAP gives in encrypt.
                account = Base64.encodeToString(encrypted, Base64.DEFAULT).replace("\r|\n".toRegex(), "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return account
        }

        /**
         * AES/CBC/PKCS5 with the app's key and IV, then Base64 on one line: the form in which a
         * password or verification code is sent to the server. A cipher failure gives "".
         */
        @JvmStatic
        fun encrypt(text: String): String = try {
            // A new Cipher is made for each call, because Cipher instances hold state.
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(), "AES"),
                    IvParameterSpec("YOUR_AES_IV_16B_".toByteArray()))
            // PKCS5 padding always adds 1 to 16 bytes, so even an empty string encrypts to one
            // 16-byte block.
            Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        /** The same sealing as [encrypt], under the name some screens use. */
        @JvmStatic
        fun encode(text: String): String = encrypt(text)

        /** The same sealing as [encrypt], under the name some screens use. */
        @JvmStatic
        fun encodePassword(text: String): String = encrypt(text)

        /**
         * The `key` header of every SMS-code request (sms/registerOrLoginCode, forgetPasswordCode,
         * resetPasswordCode, bingingPhoneCode, loginOutCode): this device's captcha account from
         * [buildCaptchaAccount], built anew on each call. The screens call it by the names below.
         */
        @JvmStatic
        fun getDeviceId(): String = buildCaptchaAccount()

        /** The SMS-code `key` header, as [getDeviceId]. */
        @JvmStatic
        fun getCountryCode(): String = buildCaptchaAccount()

        /** The SMS-code `key` header, as [getDeviceId]. */
        @JvmStatic
        fun getLastPhone(): String = buildCaptchaAccount()

        /** The SMS-code `key` header, as [getDeviceId]. */
        @JvmStatic
        fun getRequestParam(): String = buildCaptchaAccount()

        /**
         * md5加密
         */
        fun md5(str: String?): String? {
            // Gives 32 lowercase hex characters. Bytes below 16 get a leading zero, so 0x05
            // becomes "05". A null argument fails at !! with an exception that this method does
            // not catch.
            var result: String? = null
            try {
                val digest = MessageDigest.getInstance("MD5")
                val bytes: ByteArray = digest.digest(str!!.toByteArray())
                val sb = StringBuffer()
                for (b in bytes) {
                    val i = b.toInt() and 0xff
                    if (i < 16) {
                        sb.append(0)
                    }
                    sb.append(Integer.toHexString(i))
                }
                result = sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return result
        }
        /**
         * The single empty array instance returned by toObjectArray for empty input.
         */
        @JvmField
        val EMPTY_OBJECT_ARRAY: Array<Any?> = arrayOf()

        /**
         * Adds two values; a negative sum is capped at [Long.MAX_VALUE].
         */
        fun saturatedAdd(a: Long, b: Long): Long {
            // With non-negative inputs, a negative sum can only come from overflow. For example,
            // Long.MAX_VALUE + 1 wraps negative and becomes Long.MAX_VALUE.
            val naiveSum = a + b
            return if (naiveSum < 0L) Long.MAX_VALUE else naiveSum
        }

        /**
         * Compares byteCount bytes starting at each offset, stopping at the first difference; a
         * byteCount of 0 gives true. Offsets are not checked, so a range past either array's end
         * throws.
         */
        fun rangeEquals(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) return false
            }
            return true
        }

        /**
         * The index is the nibble value, so entry 10 is 'a'; the upper-case table below uses the
         * same layout.
         */
        @JvmField
        val HEX_DIGITS_LOWER = charArrayOf(
                '0',
                '1',
                '2',
                '3',
                '4',
                '5',
                '6',
                '7',
                '8',
                '9',
                'a',
                'b',
                'c',
                'd',
                'e',
                'f'
        )
        @JvmField
        val HEX_DIGITS_UPPER = charArrayOf(
                '0',
                '1',
                '2',
                '3',
                '4',
                '5',
                '6',
                '7',
                '8',
                '9',
                'A',
                'B',
                'C',
                'D',
                'E',
                'F'
        )

        /**
         * Accepts either case, so 'b' and 'B' both give 11; any other character throws.
         */
        fun decodeHexDigit(c: Char): Int {
            return when (c) {
                in '0'..'9' -> c - '0'
                in 'a'..'f' -> c - 'a' + 10
                in 'A'..'F' -> c - 'A' + 10
                else -> throw IllegalArgumentException("Unexpected hex digit: $c")
            }
        }

        /**
         * A null array gives the literal text "null". Every byte is preceded by a space, so [0x0A,
         * 0xFF] gives " 0a ff", and an empty array gives "".
         */
        @JvmStatic
        fun bytesToHex(buf: ByteArray?): String? {
            if (buf == null) {
                return "null"
            }
            var ret = ""
            for (i in buf.indices) {
                // Masking with 0xff removes sign extension, so the byte -1 prints as "ff", not
                // "ffffffff".
                var s = Integer.toHexString(0xff and buf[i].toInt())
                if (s.length == 1) s = "0$s"
                ret = "$ret $s"
            }
            return ret
        }

        /**
         * Throws an [ArrayIndexOutOfBoundsException] unless `offset` and `byteCount`
         * describe a range inside `size`.
         */
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // offset or byteCount is negative when either value is negative. For size 10, offset 4
            // and byteCount 7, only 6 bytes remain, so the call throws.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount)
            }
        }

        /**
         * Compare-and-set loop: it retries whenever another thread changes the value between get
         * and set, and returns the value from before the saturated add.
         */
        fun getAndAddSaturated(atomic: AtomicLong, delta: Long): Long {
            while (true) {
                val snapshot = atomic.get()
                val newValue = saturatedAdd(snapshot, delta)
                if (atomic.compareAndSet(snapshot, newValue)) {
                    return snapshot
                }
            }
        }

        /**
         * Stores the owner under a view tag, and null clears it. Because it is declared in the
         * companion object, callers need ClickUtil in scope, for example inside with(ClickUtil).
         */
        fun View.setViewTreeLifecycleOwner(
                lifecycleOwner: LifecycleOwner?
        ): Unit {
            setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
        }
    }

    /**
     * Glide passes in the decoded GIF resource. The bytes are copied, so the BytesResource does
     * not share memory with the drawable's buffer.
     */
    override fun transcode(toTranscode: Resource<GifDrawable>, options: Options): Resource<ByteArray> {
        // The GIF's source bytes are copied out of a read-only view of its buffer.
        val readOnly = toTranscode.get().buffer.asReadOnlyBuffer()
        // limit() is the length of the GIF data, and resetting the view's position to 0 reads from
        // the start without moving the drawable's own buffer.
        val buffer = ByteArray(readOnly.limit())
        (readOnly as Buffer).position(0)
        readOnly.get(buffer)
        return BytesResource(buffer)
    }

}
