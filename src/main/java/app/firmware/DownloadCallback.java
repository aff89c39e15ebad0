/*
 * Handles completion of an OSS object download started by DownloadTask. On success it picks the
 * app cache directory (internal above Android Q, external otherwise), derives a local file name
 * from the object key, and hands the response stream to FirmwareUpdater.writeStreamToFile, which
 * reports through the updater's callback. On failure, a 403 from the service triggers a fresh
 * credential request. Otherwise it posts a retry toast to the main thread when no network is
 * connected, or calls onError2 on the updater's callback.
 */
package app.firmware;

import android.os.Build;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.zensatix.headset.AppApplication;

import java.io.File;
import java.io.InputStream;

import app.ui.listener.RetryToastRunnable;

public final class DownloadCallback implements OSSCompletedCallback {
    public final FirmwareUpdater owner;
    public final String fileName;

    public DownloadCallback(FirmwareUpdater updater, String filePath){
        owner = updater;
        fileName = filePath;
    }

    @Override
    public final void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        GetObjectRequest getObjectRequest = (GetObjectRequest) request;

        FirmwareUpdater updater = owner;
        // A 403 (forbidden) response goes back to requestCreditInfo instead of the error path, and
        // the method returns without touching the callback.
        if(serviceException != null && serviceException.getStatusCode() == 403){
            updater.requestCreditInfo();
            return;
        }

        if(!NetworkUtils.isAnyNetworkConnected(AppApplication.instance)){
            AppApplication.sApplication.runOnMainThread(new RetryToastRunnable(1));
        }else{
            updater.callback.onError2();
            if (clientException != null) {
                clientException.getMessage();
            }
            if (serviceException != null) {
                serviceException.getStatusCode();
                serviceException.getMessage();
            }
        }
    }

    @Override
    public final void onSuccess(OSSRequest request, OSSResult result) {
        // 请求成功

        // 结果流保存到文件
        InputStream inputStream = ((GetObjectResult) result).getObjectContent();
        long fileSize = ((GetObjectResult) result).getContentLength();
        File output;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            output = AppApplication.instance.getCacheDir();
        else output = AppApplication.instance.getExternalCacheDir();

        //取文件名
        String fileName = this.fileName;
        // Keeps the part after the last slash, so "fw/v2/a.bin" becomes "a.bin"; a key with no
        // slash is replaced by its hashCode as a decimal string.
        int beginIndex = fileName.lastIndexOf('/');
        if(beginIndex >= 0){
            fileName = fileName.substring(beginIndex + 1);
        }else{
            fileName = fileName.hashCode()+"";
        }
        output = new File(output, fileName);

        FirmwareUpdater.writeStreamToFile(output, inputStream, fileSize, owner.callback);
    }
}
