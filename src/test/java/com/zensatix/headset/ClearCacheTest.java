/*
 * Puts a 2 MiB file in the app's disk cache and a stored search history in place, opens the My tab
 * and confirms clearing the cache. The test checks that the file is gone, that the size label
 * drops from 2 to 0 and that the history key is emptied.
 */
package com.zensatix.headset;

import static com.zensatix.headset.Jobs.dialogView;
import static com.zensatix.headset.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.zensatix.headset.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

import app.firmware.SpUtils;
import app.util.RxUtils;

/** Job 44: clearing the cache from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest extends WithServer {

    @Test
    public void confirmingEmptiesTheCacheFolderAndTheSearchHistoryAndShowsZero() throws Exception {
        File track = new File(RxUtils.getDiskCacheDir(AppApplication.instance), "999wav");
        try (RandomAccessFile f = new RandomAccessFile(track, "rw")) {
            // setLength gives the file its 2 MiB size without writing data, and that size is what
            // the label reports as 2.
            f.setLength(2L * 1024 * 1024);
        }
        MainActivity main = SignedIn.mainTab("13800000044", R.id.rb_my);
        // History is stored after the screen opens, so clearing must remove it, not merely fail to
        // find it.
        SpUtils.put(main, "SEARCH_ARTICLE_CACHE_KEY", "[\"noise\"]");
        TextView size = main.findViewById(R.id.tv_size);
        assertEquals(main.getString(R.string.cache_size, 2), size.getText().toString());
        tap(main.findViewById(R.id.cl_clear_cache));
        // Nothing is cleared until the dialog's confirm button is tapped.
        tap(dialogView(main, R.id.bt_comfirm));
        assertFalse(track.exists());
        assertEquals(main.getString(R.string.cache_size, 0), size.getText().toString());
        assertEquals("the search history goes too", "", SpUtils.get(main, "SEARCH_ARTICLE_CACHE_KEY", ""));
    }
}
