/*
 * Robolectric tests that drive StatusActivity and TrendingStatus through one shared scenario, in
 * the order a user meets the screen: playing the video, showing the title, asking for storage
 * permission, downloading, the completion broadcast and sharing. start points external storage at
 * one temp folder and builds the screen with a name and video extra. downloads exposes the shadow
 * DownloadManager, whose request ids the tests take to count up from zero. complete sends
 * ACTION_DOWNLOAD_COMPLETE and idles the main looper, so the screen's receiver has run before the
 * toast is read.
 */
package net.pelnerio.latest.pakistani.drama.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/** StatusActivity and TrendingStatus: play, download, completion notice and share. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Its last path segment, ghar.mp4, is the file name the screens must save under Download.
     */
    private static final String VIDEO = "https://example.com/videos/ghar.mp4";

    /**
     * External storage stays put while the app runs, and FileProvider keeps its root for good: so
     * it is one folder for all tests, with Downloads in it as on a device.
     */
    private static File storage;

    /**
     * Holds the screen that start built last, so closedScreenHearsNoCompletion can take it through
     * pause, stop and destroy.
     */
    private ActivityController<? extends Activity> controller;

    private Activity start(Class<? extends Activity> screen) throws IOException {
        if (storage == null) {
            storage = Files.createTempDirectory("storage").toFile();
        }
        // The folder outlives each test, so a ghar.mp4 left by an earlier test would make the next
        // screen report it as already downloaded.
        new File(storage, "Download/ghar.mp4").delete();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // Both roots are the same folder, so the public Download folder sits inside the external
        // storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        Intent intent = new Intent().putExtra("name", "Ghar").putExtra("video", VIDEO);
        // setup runs create, start, resume and visible, so the permission request and video start
        // in onCreate have happened before it returns.
        controller = Robolectric.buildActivity(screen, intent).setup();
        return controller.get();
    }

    private static ShadowDownloadManager downloads(Activity activity) {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static void click(Activity activity, int button) {
        activity.findViewById(button).performClick();
    }

    /** Sends the completion broadcast for id and returns the toast it shows, if any. */
    private static String complete(Activity activity, long id) {
        // Cleared first, so a null result means this broadcast showed no toast, not that an older
        // one is gone.
        ShadowToast.reset();
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void playDownloadAndShare(Class<? extends Activity> screen) throws IOException {
        Activity activity = start(screen);
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals(VIDEO, video.getVideoURIString());
        // START means the screen has called start on the VideoView after setting the URI.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("Ghar", ((TextView) activity.findViewById(R.id.statusname)).getText().toString());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // This discards the permission request so that the assertNull below checks only what the
        // share click starts.
        shadowOf(activity).getNextStartedActivity(); // the permission request

        // Sharing before any download finds no file, so it must show a toast and start nothing.
        click(activity, R.id.myshare);
        assertEquals("Please Download File First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity, R.id.downloadStatus);
        ShadowDownloadManager downloads = downloads(activity);
        assertEquals(1, downloads.getRequestCount());
        // With one request enqueued, its id is 1 - 1 = 0.
        long id = downloads.getRequestCount() - 1;
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals(Uri.parse(VIDEO), request.getUri());
        assertEquals("Ghar", request.getTitle().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
                request.getNotificationVisibility());
        // The destination is a file URI that must end in Download/ghar.mp4, the name taken from
        // VIDEO.
        File file = new File(request.getDestination().getPath());
        assertEquals("ghar.mp4", file.getName());
        assertEquals("Download", file.getParentFile().getName());

        // The completion toast follows the status set here; STATUS_FAILED gives "Not Downloading"
        // instead, as failedDownloadSaysNotDownloading checks.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A broadcast for another id, here 1, must show nothing, so a screen reacts only to its
        // own download.
        assertNull(complete(activity, id + 1));
        assertEquals("Your Status Download Complete", complete(activity, id));

        // ShadowDownloadManager writes no file, so the test creates it where the request pointed;
        // a second download click must then find it and enqueue nothing more.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        click(activity, R.id.downloadStatus);
        assertEquals("File Already Downloaded You Can Share", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());

        click(activity, R.id.myshare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("net.pelnerio.latest.pakistani.drama.video.status.provider", stream.getAuthority());
        // The path prefix depends on how FileProvider maps the folder, so only the file name is
        // checked.
        assertTrue(stream.getPath().endsWith("/ghar.mp4"));
    }

    @Test
    public void statusActivityPlaysDownloadsAndShares() throws IOException {
        playDownloadAndShare(StatusActivity.class);
    }

    @Test
    public void trendingStatusPlaysDownloadsAndShares() throws IOException {
        playDownloadAndShare(TrendingStatus.class);
    }

    @Test
    public void failedDownloadSaysNotDownloading() throws IOException {
        for (Class<? extends Activity> screen : Arrays.asList(StatusActivity.class, TrendingStatus.class)) {
            Activity activity = start(screen);
            click(activity, R.id.downloadStatus);
            ShadowDownloadManager downloads = downloads(activity);
            long id = downloads.getRequestCount() - 1;
            shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
            assertEquals("Not Downloading", complete(activity, id));
        }
    }

    @Test
    public void asksAgainWithAReasonAfterADenial() throws IOException {
        // With the rationale flag set, as after a denial, both screens must toast the reason and
        // still request the permission again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        for (Class<? extends Activity> screen : Arrays.asList(StatusActivity.class, TrendingStatus.class)) {
            // Reset for each screen, so the second screen cannot pass on the first screen's toast.
            ShadowToast.reset();
            Activity activity = start(screen);
            assertEquals("Allow Storage Access To Download Status", ShadowToast.getTextOfLatestToast());
            assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                    .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    @Test
    public void closedScreenHearsNoCompletion() throws IOException {
        for (Class<? extends Activity> screen : Arrays.asList(StatusActivity.class, TrendingStatus.class)) {
            Activity activity = start(screen);
            click(activity, R.id.downloadStatus);
            ShadowDownloadManager downloads = downloads(activity);
            long id = downloads.getRequestCount() - 1;
            shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // Destroying the screen must unregister its receiver, so the completion broadcast
            // afterwards shows no toast.
            controller.pause().stop().destroy();
            assertNull(complete(activity, id));
        }
    }
}
