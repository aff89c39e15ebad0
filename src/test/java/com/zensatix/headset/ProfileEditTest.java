/*
 * Runs two profile edits from the account screen against the test server. Robolectric does not
 * route results between activities, so each test takes the intent the account screen started for a
 * result and later feeds a reply to it by hand. The nickname test opens the editor with that
 * intent, saves, returns RESULT_OK, and then logs in again by SMS code to read the nickname the
 * server hands back. The avatar test answers the image picker with a generated PNG, writes the
 * crop output itself, returns the crop result, and compares the bytes the avatar URL serves with
 * that PNG.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.zensatix.headset.ui.activity.AccountManagerActivity;
import com.zensatix.headset.ui.activity.NicknameEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;

import environment.AppComponent;
import session.SessionManager;

/** Job 7: edit avatar and nickname from the account screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends WithServer {

    @Test
    public void aNewNicknameIsSavedOnTheServerAndShownInTheHeader() throws Exception {
        String phone = "13000130007";
        Jobs.signIn(s, phone);
        AccountManagerActivity account = Headsets.open(AccountManagerActivity.class);
        Jobs.tap(account.findViewById(R.id.cl_nickname));
        // The same intent is used twice: to open the editor and, later, as the request the
        // RESULT_OK reply answers.
        Intent edit = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(NicknameEditActivity.class.getName(), edit.getComponent().getClassName());

        Activity nickname = Headsets.open(NicknameEditActivity.class, edit);
        Jobs.type(nickname, R.id.et_nickname, "Zoe2026");
        Jobs.tap(nickname.findViewById(R.id.tv_sure));
        // The editor closes itself once it has saved; polling isFinishing waits for that.
        Jobs.until("saved and closed", nickname::isFinishing);
        shadowOf(account).receiveResult(edit, Activity.RESULT_OK, null);
        // Runs the main-looper work posted by the result handling, so the header is updated before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Zoe2026", ((TextView) account.findViewById(R.id.tv_nickname)).getText().toString());
        // A code must be requested first so that s holds one for this phone; the login response it
        // allows then carries the nickname stored on the server.
        AppComponent.getInstance().getApiService().smsRegisterOrLoginCode("test-device", phone).blockingFirst();
        assertEquals("the server keeps it", "Zoe2026",
                AppComponent.getInstance().getApiService().loginByAuthCode(phone, s.lastCode(phone)).blockingFirst().getData().getNickname());
    }

    @Test
    public void aPickedAndCroppedPictureBecomesTheAvatarTheServerServes() throws Exception {
        Jobs.signIn(s, "13000130017");
        // Granted up front so the tap on the picture row starts the picker intent that is read
        // next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        AccountManagerActivity account = Headsets.open(AccountManagerActivity.class);
        Jobs.tap(account.findViewById(R.id.cl_head_picture));
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        File photo = new File(account.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 ARGB bitmap saved as PNG; PNG is lossless and ignores the quality value, so
            // the file's bytes are the reference for the final comparison.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker reply lists one path under "select_result"; the app answers it by starting
        // the crop request read next.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        // The crop request names its output Uri under this extra; the test writes the photo to
        // that path.
        Uri cropped = crop.getParcelableExtra("com.zensatix.headset.OutputUri");
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING); // what the crop screen writes
        // The crop reply returns the same Uri under the same key.
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.zensatix.headset.OutputUri", cropped));

        // The avatar URL stays empty until the upload has finished.
        Jobs.until("avatar saved", () -> !SessionManager.getAvatarUrl().isEmpty());
        try (InputStream served = new URL(SessionManager.getAvatarUrl()).openStream()) {
            // Byte-for-byte equality shows that neither the crop step nor the upload re-encoded
            // the picture.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }
    }
}
