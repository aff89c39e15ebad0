/*
 * Singleton that starts music downloads with FileDownloader and relays each task's events to every
 * registered DownloadListener, tagged with the caller's id. The listener list is copy-on-write, so
 * screens can add or remove themselves while a callback loop is iterating. Progress is a
 * percentage, a finished download calls onComplete, and a failed one reports progress 0, since the
 * interface has no error method.
 */
package app.firmware;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads music files with FileDownloader and tells every registered listener the progress
 * (0-100) and the end of each download, keyed by the id given to startDownload. Screens add their
 * listener on create and remove it on destroy.
 */
public final class MusicDownloadManager {
    public static MusicDownloadManager instance;
    public final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Created on first use; the second null check inside the lock stops two concurrent first calls
     * from each creating a manager.
     */
    public static MusicDownloadManager getInstance() {
        if (instance == null) {
            synchronized (MusicDownloadManager.class) {
                if (instance == null) {
                    instance = new MusicDownloadManager();
                }
            }
        }
        return instance;
    }

    public interface DownloadListener {
        void onProgress(int progress, String id);

        void onComplete(String id);
    }

    /**
     * The id becomes the task tag and is captured by the listener, so every event of this download
     * reports it; path is where the file is written.
     */
    public void startDownload(String url, String path, final String id) {
        FileDownloader.getImpl().create(url).setPath(path).setTag(id).setListener(new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // An unknown or zero total would divide by zero, so such updates are skipped.
                if (totalBytes <= 0) return;
                // Multiplying as a long avoids int overflow on large files: 30,000,000 of
                // 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50.
                int progress = (int) (soFarBytes * 100L / totalBytes);
                for (DownloadListener listener : listeners) {
                    listener.onProgress(progress, id);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                for (DownloadListener listener : listeners) {
                    listener.onComplete(id);
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                for (DownloadListener listener : listeners) {
                    // Failure is reported as progress 0 for the id, and no onComplete follows.
                    listener.onProgress(0, id);
                }
            }
        }).start();
    }

    public void download(String url, String path, String id) {
        startDownload(url, path, id);
    }
}
