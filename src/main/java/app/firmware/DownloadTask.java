/*
 * Runnable that starts a firmware download from OSS. It first stores its callback and object key
 * on the shared FirmwareUpdater, where the progress tracker and completion callback later read
 * them. With credentials it builds an STS-authenticated OSSClient and issues an async GetObject
 * for the key; without them it asks the updater for credential info.
 */
package app.firmware;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.bean.VersionResponse;

public final class DownloadTask implements Runnable{
    public final FirmwareUpdater host;
    public final FirmwareUpdater.UpdateCallback callback;
    public final String fileName;
    public final VersionResponse.CreditInfo credentials;

    public DownloadTask(FirmwareUpdater updater, FirmwareUpdater.UpdateCallback callback,
                        String filePath, VersionResponse.CreditInfo creditInfo){
        host = updater;
        this.callback = callback;
        fileName = filePath;
        credentials = creditInfo;
    }

    @Override
    public final void run() {
        // These must be set before the request is issued, because ProgressTracker and
        // DownloadCallback read host.callback when their events arrive.
        host.callback = callback;
        host.fileName = fileName;

        if(credentials != null){
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(credentials.getAccessKeyId(),
                    credentials.getAccessKeySecret(), credentials.getSecurityToken());
            // OSS初始化
            OSS client = new OSSClient(AppApplication.instance, credentials.getEndpoint(), credentialProvider);

            GetObjectRequest getObject = new GetObjectRequest(
                    credentials.getBucketName(), fileName);

            // 设置进度回调
            getObject.setProgressListener(new ProgressTracker(host));

            client.asyncGetObject(getObject, new DownloadCallback(host, fileName));
        }else{
            host.requestCreditInfo();
        }
    }
}
