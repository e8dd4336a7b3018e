/*
 * Robolectric tests of UpdaterActivity, which downloads the update named in its intent into
 * external storage and hands it to the package installer. open builds each activity with the URL
 * under the extra key "com.UpdaterActivity.UpdateUrl". updateUrl writes the test's bytes to a temp
 * file and passes its file: URI, so downloads never touch the network. The tests follow the
 * storage permission request, the download, and the install intent through a FileProvider content
 * URI. They also cover the failure and cancel dialogs and the two ways to close without
 * installing.
 */
package com.fennonor.firesword.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;

import com.fennonor.firesword.AppState;
import com.fennonor.firesword.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
    /**
     * The bytes the update file holds; the downloaded Firesword.apk must equal them byte for byte.
     */
    private final byte[] apk = new byte[20000];

    @Before
    public void setUp() throws Exception {
        // Each test starts from whatever AppState.reset restores.
        AppState.reset();
        // FileProvider keeps the roots it read for the whole process, but each test has its own
        // external storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection needs setAccessible; get(null) works because the field
        // is static, and a change to that field's name makes getDeclaredField throw
        // NoSuchFieldException here.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static UpdaterActivity open(String url) {
        // The URL is put under this exact key; the activity finds no URL under any other.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdaterActivity.class)
                .putExtra("com.UpdaterActivity.UpdateUrl", url);
        // setup() runs create, start and resume, so the install and not-now buttons exist before
        // the test clicks them.
        return Robolectric.buildActivity(UpdaterActivity.class, intent).setup().get();
    }

    /** A local file standing for the update on the server. */
    private String updateUrl() throws Exception {
        File source = File.createTempFile("update", ".apk");
        Files.write(source.toPath(), apk);
        // A file: URI, so the download reads this local copy.
        return source.toURI().toString();
    }

    private static void grantStorage() {
        // Grants the permission on the shadow application, so the activity's later permission
        // checks pass without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void installAsksForStorageThenDownloadsAndOpensTheInstaller() throws Exception {
        UpdaterActivity activity = open(updateUrl());

        // Without the permission, install only asks for it, with request code 1000.
        activity.findViewById(R.id.install_update).performClick();
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Clears any intent recorded so far, so the peek and getNextStartedActivity below can only
        // see what the download starts.
        shadowOf(activity).clearNextStartedActivities();
        // The denial is delivered by calling the callback directly, as the system would after its
        // dialog; the code must be the 1000 the request used.
        activity.onRequestPermissionsResult(1000, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Please ensure the SDcard access for Firesword install", ShadowToast.getTextOfLatestToast());

        // With the permission granted, the second click downloads straight away.
        grantStorage();
        activity.findViewById(R.id.install_update).performClick();
        // Waits until some intent has been started; peek leaves it queued for the next line.
        AppState.settle(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is written at the external storage root, as the last assertion checks, so the
        // FileProvider path named "update" must cover that directory.
        assertEquals("content://com.fennonor.firesword.files/update/Firesword.apk", install.getData().toString());
        // The read grant lets the installer open the content URI it is given.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The progress dialog must show 100 once the download ends.
        assertEquals(100, activity.progressDialog.getProgress());
        assertArrayEquals(apk, Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "Firesword.apk").toPath()));
    }

    @Test
    public void aFailedDownloadCanOnlyBeCancelledAndACancelledOneOpensNothing() throws Exception {
        grantStorage();
        // A file: URL to a path that does not exist, so the download fails.
        UpdaterActivity activity = open("file:///no/such/update.apk");
        activity.findViewById(R.id.install_update).performClick();
        // Waits until the latest dialog is no longer the progress dialog, which means the failure
        // dialog has appeared.
        AppState.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update_failed), shadowOf(failure).getMessage());
        failure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers a button click to its listener through a posted message, so the
        // main looper is idled before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // A failed download ends with RESULT_CANCELED, unlike not-now's RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        List<Runnable> downloads = new ArrayList<>();
        // Queues the AsyncTask's background work instead of running it, so the cancel below lands
        // before the download runs; downloads.get(0) is then the one queued task.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        UpdaterActivity cancelled = open(updateUrl());
        cancelled.findViewById(R.id.install_update).performClick();
        // Cancels through the progress dialog's negative button while the download is still
        // queued.
        cancelled.progressDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the download only after the cancel, then idles so its result reaches the main
        // thread.
        downloads.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled.progressDialog.isShowing());
        // The latest dialog is still the progress dialog, so no failure dialog followed the
        // cancelled download.
        assertSame(cancelled.progressDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertFalse(cancelled.isFinishing());
    }

    @Test
    public void notNowAndATouchOutsideClose() {
        UpdaterActivity activity = open("file:///unused.apk");
        // Not now finishes with RESULT_OK.
        activity.findViewById(R.id.not_now).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        UpdaterActivity touched = open("file:///unused.apk");
        // (1, 1) lies inside the window, so the activity stays; (-5, -5) lies above and left of
        // it, so the activity finishes.
        touched.dispatchTouchEvent(touch(1, 1));
        assertFalse(touched.isFinishing());
        touched.dispatchTouchEvent(touch(-5, -5));
        assertTrue(touched.isFinishing());
    }

    private static MotionEvent touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN whose down time and event time are both now; the outside-touch
        // close is tested with this down event alone.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }
}
