package app.firmware;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.bean.VersionResponse;

/**
 * The second download path of FirmwareUpdater (secondCallback, secondFileName): starts an
 * asynchronous OSS download with the given credentials, or asks the updater for credentials when
 * none are held.
 */
public final class ModelDownloadRunnable implements Runnable {
    public final FirmwareUpdater host;
    public final FirmwareUpdater.UpdateCallback callback;
    public final String fileName;
    public final VersionResponse.CreditInfo credentials;

    public ModelDownloadRunnable(FirmwareUpdater updater, FirmwareUpdater.UpdateCallback callback,
                                 String fileName, VersionResponse.CreditInfo creditInfo) {
        host = updater;
        this.callback = callback;
        this.fileName = fileName;
        credentials = creditInfo;
    }

    @Override
    public final void run() {
        // The progress and completion handlers read these from the updater.
        host.secondCallback = callback;
        host.secondFileName = fileName;
        if (credentials != null) {
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(credentials.getAccessKeyId(),
                    credentials.getAccessKeySecret(), credentials.getSecurityToken());
            OSS client = new OSSClient(AppApplication.instance, credentials.getEndpoint(), credentialProvider);
            GetObjectRequest getObject = new GetObjectRequest(credentials.getBucketName(), fileName);
            getObject.setProgressListener(new ProgressTrackerAlt(host));
            client.asyncGetObject(getObject, new FileDownloadCallback(host, fileName));
        } else {
            host.requestCreditInfoForModel();
        }
    }
}
