/*
 * Fetches download credentials from the firmware server, then downloads firmware to a local file
 * on a background thread. Callers set fileName and callback, or secondFileName and secondCallback,
 * on the shared singleton before calling requestCreditInfo or requestCreditInfoForModel. Each
 * request writes a key and secret onto the RetrofitClient, asks for credit info, and on a non-null
 * result hands it to DownloadTask or ModelDownloadRunnable on a fresh single-thread executor.
 * Failures at the credit step go to the matching callback's onError2. writeStreamToFile copies a
 * stream to a file and skips the copy when a file of the expected length already exists.
 */
package app.firmware;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.zensatix.headset.base.BaseOTAResponse;
import com.zensatix.headset.bean.VersionResponse;
import com.zensatix.headset.net.ApiService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network.RetrofitClient;
import observer.ResponseObserver;
import session.SessionManager;
import environment.AppComponent;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public final class FirmwareUpdater {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile FirmwareUpdater instance = null;
    /**
     * Read by requestCreditInfo when the credentials arrive, not when the request is made, so a
     * later change before the response is what gets used.
     */
    public String fileName;
    /**
     * Receives every outcome of requestCreditInfo; it must be non-null by the time the response
     * arrives, since each failure path calls onError2 on it.
     */
    public UpdateCallback callback;
    public OSSAsyncTask uploadTask;

    /**
     * secondFileName and secondCallback play the same roles for requestCreditInfoForModel, kept
     * apart from fileName and callback.
     */
    public String secondFileName;
    public UpdateCallback secondCallback;

    /**
     * Outcome callbacks for a download; only onStart has a default body, so implementers must
     * supply the other three.
     */
    public interface UpdateCallback {
        // 开始下载时的回调（默认空实现）
        default void onStart() {
        }

        // 更新进度的回调
        void onProgress(long now, float total);

        // 下载成功的回调
        void onSuccess(File file);

        // 下载失败的回调
        void onError2();
    }

    // 单例模式
    public static FirmwareUpdater getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (FirmwareUpdater.class) {
                if (instance == null) {
                    instance = new FirmwareUpdater();
                }
            }
        }
        return instance;
    }

    // 请求鉴权信息并下载固件
    public void requestCreditInfo() {
        // 调用ApiService的getCreditInfo方法获取鉴权信息
        RetrofitClient instance = RetrofitClient.getInstance(AppComponent.getInstance().getServerConfig().getBaseUrl());
        // The key and secret are written onto the RetrofitClient for this base URL before
        // createService is called below.
        instance.apiKey = "FIRMWARE_APP_KEY_PLACEHOLDER";
        instance.apiSecret = "FIRMWARE_APP_SECRET_PLACEHOLDER";
        RetrofitClient retrofitClient = RetrofitClient.getInstance(AppComponent.getInstance().getServerConfig().getBaseUrl());
        ApiService apiService = (ApiService) retrofitClient.createService();
        // The request runs on the IO scheduler and its result is delivered on the Android main
        // thread, so the observer methods below run on the main thread.
        apiService.getCreditInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseOTAResponse<VersionResponse.CreditInfo>>() {
                    @Override
                    public void onSuccess(BaseOTAResponse<VersionResponse.CreditInfo> baseResponse) {
                        // A response whose result is null is treated as a failure and reported
                        // through onError2.
                        if (baseResponse.getResult() != null) {
                            // 使用鉴权信息下载固件
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            // The download runs on its own single-thread executor; calling
                            // shutdown right after execute lets the queued task finish and then
                            // ends the thread.
                            executor.execute(new DownloadTask(
                                    FirmwareUpdater.this, callback, fileName, baseResponse.getResult()));
                            executor.shutdown();
                        } else {
                            new RuntimeException("获取鉴权信息失败");
                            callback.onError2();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // 鉴权信息获取失败的处理逻辑
                        new RuntimeException("获取鉴权信息失败");
                        callback.onError2();
                    }

                    // Errors thrown by the request are reported the same way as a failed response;
                    // the Throwable itself is not passed on.
                    @Override
                    public void onError(Throwable t) {
                        // 鉴权信息获取失败的处理逻辑
                        callback.onError2();
                    }

                    @Override
                    public void onComplete() {
                        // 请求完成后的处理逻辑
                    }
                });
    }

    /**
     * Follows the same flow as requestCreditInfo, but picks the key and secret from
     * SessionManager.deviceType and reports to secondCallback with secondFileName.
     */
    public void requestCreditInfoForModel() {
        int loginTypeCache = SessionManager.deviceType;
        // For a device type not matched below, both strings keep their initial value and are still
        // written to the client.
        String apiKey = "";
        String apiSecret = "";
        if (loginTypeCache != 0) {
            if (loginTypeCache == 1) {
                apiKey = "APP_KEY_PLACEHOLDER_1";
                apiSecret = "APP_SECRET_PLACEHOLDER_1";
            } else if (loginTypeCache == 2) {
                apiKey = "APP_KEY_PLACEHOLDER_2";
                apiSecret = "APP_SECRET_PLACEHOLDER_2";
            } else if (loginTypeCache == 8) {
                apiKey = "APP_KEY_PLACEHOLDER_8";
                apiSecret = "APP_SECRET_PLACEHOLDER_8";
            } else if (loginTypeCache == 9) {
                apiKey = "APP_KEY_PLACEHOLDER_9";
                apiSecret = "APP_SECRET_PLACEHOLDER_9";
            }
        } else {
            apiKey = "APP_KEY_PLACEHOLDER_0";
            apiSecret = "APP_SECRET_PLACEHOLDER_0";
        }

        // 调用ApiService的getCreditInfo方法获取鉴权信息
        RetrofitClient instance = RetrofitClient.getInstance(AppComponent.getInstance().getServerConfig().getBaseUrl());
        instance.apiKey = apiKey;
        instance.apiSecret = apiSecret;
        RetrofitClient retrofitClient = RetrofitClient.getInstance(AppComponent.getInstance().getServerConfig().getBaseUrl());
        ApiService apiService = (ApiService) retrofitClient.createService();
        apiService.getCreditInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseOTAResponse<VersionResponse.CreditInfo>>() {
                    @Override
                    public void onSuccess(BaseOTAResponse<VersionResponse.CreditInfo> baseResponse) {
                        // Unlike requestCreditInfo, the download goes through downloadFirmware,
                        // which runs ModelDownloadRunnable.
                        if (baseResponse.getResult() != null) {
                            // 使用鉴权信息下载固件
                            downloadFirmware(baseResponse.getResult(), secondCallback, secondFileName);
                        } else {
                            new RuntimeException("获取鉴权信息失败");
                            secondCallback.onError2();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // 鉴权信息获取失败的处理逻辑
                        new RuntimeException("获取鉴权信息失败");
                        secondCallback.onError2();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // 鉴权信息获取失败的处理逻辑
                        secondCallback.onError2();
                    }

                    @Override
                    public void onComplete() {
                        // 请求完成后的处理逻辑
                    }
                });
    }

    // 下载固件的方法
    public void downloadFirmware(final VersionResponse.CreditInfo creditInfo, final UpdateCallback callback, final String fileName) {
        // 在单线程中执行下载任务
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Each call gets a new executor, so overlapping calls download in parallel rather than
        // queueing behind each other.
        executor.execute(new ModelDownloadRunnable(this, callback, fileName, creditInfo));
        executor.shutdown();
    }

    /**
     * Copies inputStream into file with an 8 KB buffer on the caller's thread and closes the
     * stream before returning on each path. For example, with contentLength 1048576 an existing
     * file of 1048576 bytes is reported as success without reading, while one of 1000 bytes is
     * deleted and rewritten; a contentLength of -1 never matches, so the file is always rewritten.
     */
    public static void writeStreamToFile(File file, InputStream inputStream, long contentLength, UpdateCallback callback) {
        // 通知回调开始下载
        callback.onStart();

        // 判断文件是否存在
        if (file.exists()) {
            // 判断已下载的文件大小是否与服务器返回的大小相等
            if (file.length() == contentLength) {
                // 如果相等，则直接回调onSuccess，并返回
                callback.onSuccess(file);
                try {
                    // 关闭输入流
                    inputStream.close();
                } catch (IOException exc){
                    exc.printStackTrace();
                }
                return;
            } else {
                // 如果大小不一样，则删除文件
                file.delete();
            }
        }

        // 创建文件的父目录
        File dir = file.getParentFile();
        // Missing parent directories are created first because createNewFile throws when its
        // directory does not exist.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }

        try {
            // 创建文件
            file.createNewFile();
        } catch (IOException e) {
            // 创建文件失败时的异常处理
            e.printStackTrace();
            // A file that cannot be created ends the download with onError2 before any bytes are
            // read.
            callback.onError2();
            try {
                // 关闭输入流
                inputStream.close();
            } catch (IOException exc){
                exc.printStackTrace();
            }
            return;
        }

        BufferedOutputStream bos = null;
        try {
            // 创建BufferedOutputStream
            bos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] data = new byte[8192]; // 读取缓冲区大小
            int count;
            // 循环读取输入流数据并写入BufferedOutputStream
            while ((count = inputStream.read(data, 0, data.length)) != -1) {
                // Only count bytes are written, since the last read usually fills just part of the
                // buffer.
                bos.write(data, 0, count);
            }

            // Flushed before onSuccess so the callback sees the complete contents in the file.
            bos.flush();

            // 通知回调下载成功
            callback.onSuccess(file);

            file.toString();

        }  catch (IOException exc) {
            // 处理读取和写入的异常
            exc.printStackTrace();

            // A failure midway leaves a partial file in place; a later call deletes it because its
            // length will not match contentLength.
            callback.onError2();

            exc.toString();

        } finally {
            try {
                // 关闭输入流
                inputStream.close();
            } catch (IOException e){
                e.printStackTrace();
            }

            // bos stays null if opening the file stream failed, so it is closed only when it was
            // created.
            if (bos != null) {
                try {
                    // 关闭BufferedOutputStream
                    bos.close();
                } catch (IOException exc) {
                    exc.printStackTrace();
                }
            }
        }
    }
}
