/*
 * Covers the more menu through real screens. MoreActivity checks the server's version on start, so
 * the update tests wait for its dialog or toast. The download test checks the DownloadManager
 * request and sends the completion broadcast itself. Dialogs are read through ShadowDialog's
 * latest dialog and its message view, and feedback is checked against the list the server keeps.
 * The playback test first gets a location fix from DHLocationService, since the playback screen
 * needs one.
 */
package com.dorrorel.drvhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dorrorel.drvhelper.activity.FeedBackActivity;
import com.dorrorel.drvhelper.activity.MainActivity;
import com.dorrorel.drvhelper.activity.MoreActivity;
import com.dorrorel.drvhelper.activity.TrackPlaybackActivity;
import com.dorrorel.drvhelper.service.DHLocationService;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.LocationHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import standin.MoreEndpoints;

/** The more menu: version, update check and download, about, feedback. */
public class MoreJobsTest extends AppTestBase {

    /**
     * The single refusal toast used for both empty feedback and feedback over 100 characters.
     */
    private static final String TOO_LONG = "内容不能为空或不能超过100字";

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits until the latest dialog is showing and has this message in remind_dialog_info.
     */
    private static void waitForDialog(String text) {
        waitFor("dialog " + text, () -> dialog() != null && dialog().isShowing()
                && text.equals(((TextView) dialog().findViewById(R.id.remind_dialog_info)).getText().toString()));
    }

    private static String repeat(char c, int n) {
        // A new char array holds n zero chars, and each is then replaced: repeat('x', 3) gives
        // "xxx".
        return new String(new char[n]).replace('\0', c);
    }

    @Test
    public void theMoreMenuShowsTheInstalledVersion() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btn_more);
        Activity more = follow(main);
        assertEquals("更多", text(more, R.id.header_title));
        // The version text comes from the installed package, which the manifest gives as 1.
        assertEquals("当前版本：1.0", text(more, R.id.iv_more_code));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndTheSameOneIsNot() {
        // the server's data holds version 2; the manifest says 1
        start(MoreActivity.class);
        waitForDialog("发现新版本，是否更新？");
        // Dismissed so that the later isShowing check can't see this dialog still open.
        dialog().dismiss();

        Application app = RuntimeEnvironment.getApplication();
        // Makes the installed version equal the server's 2, so neither the check on start nor the
        // click offers an update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        MoreActivity more = start(MoreActivity.class);
        waitForToast("当前已是最新版本");
        // Reset so the second wait needs a new toast from the click, not the one left over from
        // the start.
        ShadowToast.reset();
        click(more, R.id.rl_more_update);
        waitForToast("当前已是最新版本");
        assertFalse(dialog().isShowing());
    }

    @Test
    public void confirmingTheUpdateDownloadsThePackageAndOffersItForInstall() throws IOException {
        File apk = new File(AppUtil.getApkPath());
        apk.getParentFile().mkdirs();
        // An old package file is written first so the test can see the confirm step delete it.
        Files.write(apk.toPath(), new byte[] {1});
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btn_more);
        follow(main);
        waitForDialog("发现新版本，是否更新？");
        // The confirm click starts the download at once, which is why the toast and the file
        // removal are checked straight after it.
        dialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("已开始下载，完成后将提示安装", ShadowToast.getTextOfLatestToast());
        assertFalse("the old package is removed", apk.exists());

        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("正在下载新版本", request.getTitle());
        // The download goes straight to the app's package path.
        assertEquals(apk.getPath(), request.getDestination().getPath());

        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        main.sendBroadcast(done);
        // Idling delivers the broadcast. With no file at the path, nothing is offered for install.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing to install before the file is there", nextScreen(main));
        // The finished file now exists, so the same broadcast leads to an install screen.
        Files.write(apk.toPath(), new byte[] {2});
        main.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The install intent opens the file with the package archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aboutShowsItsPageAndItsBackControlClosesIt() {
        MoreActivity more = start(MoreActivity.class);
        click(more, R.id.rl_more_about);
        Activity about = follow(more);
        assertEquals("关于我们", text(about, R.id.tv_title_name));
        click(about, R.id.tv_title_back);
        assertTrue(about.isFinishing());
        // Closing the about page starts no other screen.
        assertNull(nextScreen(about));
    }

    @Test
    public void feedbackIsStoredOnTheServerAndTheScreenCloses() {
        MoreActivity more = start(MoreActivity.class);
        click(more, R.id.rl_more_fankui);
        Activity feedback = follow(more);
        assertEquals("意见反馈", text(feedback, R.id.tv_title_name));
        type(feedback, R.id.et_advice_content, "导航偶尔卡顿");
        click(feedback, R.id.btn_commit_advice);
        waitForToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
        List<MoreEndpoints.Feedback> stored = server().more.feedback();
        // The newest feedback is the last entry, so feedback from earlier tests doesn't disturb
        // the check.
        assertEquals("导航偶尔卡顿", stored.get(stored.size() - 1).content);
    }

    @Test
    public void feedbackFromTrackPlaybackRefusesEmptyAndOverlongText() {
        // the playback screen opens on the current position: the location service has a fix
        Robolectric.buildService(DHLocationService.class).create().startCommand(0, 1);
        waitFor("a fix", () -> LocationHelper.locationTime > 0);
        loginNewUser();
        TrackPlaybackActivity track = start(TrackPlaybackActivity.class);
        click(track, R.id.btn_savechange);
        Activity feedback = follow(track);
        assertEquals(FeedBackActivity.class, feedback.getClass());
        // Counted first so that only the accepted message adds to the stored feedback.
        int before = server().more.feedback().size();
        // Empty content is refused with the same toast as overlong text.
        click(feedback, R.id.btn_commit_advice);
        assertEquals(TOO_LONG, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // 101 characters is one past the limit and is refused. 100 characters is accepted below,
        // so the limit is inclusive.
        type(feedback, R.id.et_advice_content, repeat('长', 101));
        click(feedback, R.id.btn_commit_advice);
        assertEquals(TOO_LONG, ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_advice_content, repeat('长', 100));
        click(feedback, R.id.btn_commit_advice);
        waitForToast("感谢您的反馈");
        assertEquals(before + 1, server().more.feedback().size());
    }
}
