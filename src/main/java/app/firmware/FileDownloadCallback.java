/*
 * Completion handler for the second download path; it matches DownloadCallback but is tied to the
 * updater's secondCallback. On success it saves the object stream through
 * FirmwareUpdater.writeStreamToFile. The file goes in the cache directory under the key's last
 * path segment, or under the key's hashCode when the key has no slash. On failure a 403 leads to
 * requestCreditInfoForModel. With no connected network a LogoutRunnable(1) is posted to the main
 * thread; otherwise secondCallback.onError2 is called.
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

import app.network.LogoutRunnable;

public final class FileDownloadCallback implements OSSCompletedCallback {
    public final FirmwareUpdater owner;
    public final String fileName;

    public FileDownloadCallback(FirmwareUpdater updater, String filePath){
        owner = updater;
        fileName = filePath;
    }

    @Override
    public final void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        GetObjectRequest getObjectRequest = (GetObjectRequest) request;

        FirmwareUpdater updater = owner;
        // A 403 requests model credentials again rather than reporting failure, and returns
        // without calling secondCallback.
        if(serviceException != null && serviceException.getStatusCode() == 403){
            updater.requestCreditInfoForModel();
            return;
        }

        if(!NetworkUtils.isAnyNetworkConnected(AppApplication.instance)){
            AppApplication.sApplication.runOnMainThread(new LogoutRunnable(1));
        }else{
            updater.secondCallback.onError2();
        }
    }

    @Override
    public final void onSuccess(OSSRequest request, OSSResult result) {
        // 请求成功
        // 结果流保存到文件
        InputStream inputStream = ((GetObjectResult) result).getObjectContent();
        long fileSize = ((GetObjectResult) result).getContentLength();
        File output;
        // The cache directory is chosen by SDK level: internal cache above Q, external cache on Q
        // and below.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            output = AppApplication.instance.getCacheDir();
        else output = AppApplication.instance.getExternalCacheDir();

        //取文件名
        String fileName = this.fileName;
        int beginIndex = fileName.lastIndexOf('/');
        if(beginIndex >= 0){
            fileName = fileName.substring(beginIndex + 1);
        }else{
            fileName = fileName.hashCode()+"";
        }
        output = new File(output, fileName);
        FirmwareUpdater.writeStreamToFile(output, inputStream, fileSize, owner.secondCallback);
    }
}
