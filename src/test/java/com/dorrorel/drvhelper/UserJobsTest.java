/*
 * Drives the account screens under Robolectric against an in-process server. Each test starts a
 * screen, types into fields and clicks, then checks several things: the latest toast or dialog,
 * the screen started next, the server's user record, the session user in AppSession and what
 * UserPrefs saved. The toast and dialog helpers read Robolectric's record of the most recent one,
 * so each check has to follow the action that raised it. loginWithProfile seeds a profile and an
 * uploaded avatar on the server before logging in through the UI. shows proves that an image view
 * holds the very bitmap the image loader fetched for a URL.
 */
package com.dorrorel.drvhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.drvhelper.activity.LoginActivity;
import com.dorrorel.drvhelper.activity.MainActivity;
import com.dorrorel.drvhelper.activity.OilPricesTodayActivity;
import com.dorrorel.drvhelper.activity.RegisterActivity;
import com.dorrorel.drvhelper.activity.ResetPasswordActivity;
import com.dorrorel.drvhelper.activity.UserCenterActivity;
import com.dorrorel.drvhelper.api.UserApi;
import com.dorrorel.drvhelper.bean.UserBean;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.UserPrefs;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import standin.StandInServer;
import standin.Users;

/** Accounts: log in, register, reset password, user centre, avatar, profile edits, log off. */
public class UserJobsTest extends AppTestBase {

    /**
     * Fixed values put into the server's user record and later compared with screen text. The edit
     * test also uses LICENCE to prove that changing the archives number leaves the licence alone.
     */
    private static final String LICENCE = "440301198001011234", ARCHIVES = "440300123456";

    /** The phone's media store: starting the camera has the system scan its output file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Keeps no state: call answers with an empty bundle, and every other operation returns
         * null or zero.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /**
     * Returns Robolectric's latest toast text. If the action under test raised no toast, this is a
     * stale message from an earlier step.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the most recently created dialog even after it is dismissed, which is why tests
     * check isShowing after clickOk.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Polls until the latest dialog is showing and its remind_dialog_info text equals the message
     * exactly. The dialogs follow a server reply, so a single immediate check could run before the
     * dialog exists. The null and isShowing tests come first so the lookup never runs on a missing
     * dialog.
     */
    private static void waitForDialog(String text) {
        waitFor("dialog " + text, () -> dialog() != null && dialog().isShowing()
                && text.equals(((TextView) dialog().findViewById(R.id.remind_dialog_info)).getText().toString()));
    }

    /**
     * Presses OK on whichever dialog came last, so call it only after waitForDialog has confirmed
     * the right one is up.
     */
    private static void clickOk() {
        dialog().findViewById(R.id.btn_ok).performClick();
    }

    /**
     * A 32 by 32 solid blue bitmap. It is used as the crop result's data extra and, compressed to
     * PNG, as a seeded avatar.
     */
    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    /** Registers a user with a profile (name, numbers, avatar) on the server; logs in: the main screen. */
    private Activity loginWithProfile() {
        // The profile fields are set on the server's record before the UI login, so the login that
        // follows sees the full profile.
        String mobile = registerNewUser("pass123");
        Users.User stored = server().users.byMobile(mobile);
        stored.realName = "李四";
        stored.drivingLicense = LICENCE;
        stored.drivingArchivesNo = ARCHIVES;
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo().compress(Bitmap.CompressFormat.PNG, 100, png);
        // The base URL carries the server's live port and API path, so the app can fetch the
        // stored image back from this process.
        stored.sPic = server().users.addImage(false, png.toByteArray(),
                "http://127.0.0.1:" + server().port() + StandInServer.API + "/upload/").url;
        return logIn(start(LoginActivity.class), mobile, "pass123");
    }

    /** Whether the image view shows the picture the image loader fetched from this URL. */
    private static boolean shows(Activity activity, int id, String url) {
        // The image loader keys its memory cache by the URI followed by an underscore and the
        // target size. A prefix match on url plus underscore therefore finds every cached size,
        // and the identity comparison proves the view shows that exact decoded bitmap. A
        // placeholder that is not a BitmapDrawable, or an empty view, gives false.
        Drawable shown = ((ImageView) activity.findViewById(id)).getDrawable();
        MemoryCacheAware<String, Bitmap> cache = ImageLoader.getInstance().getMemoryCache();
        for (String key : cache.keys()) {
            if (key.startsWith(url + "_") && shown instanceof BitmapDrawable
                    && cache.get(key) == ((BitmapDrawable) shown).getBitmap()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Login answers asynchronously, so this waits until the login screen has started MainActivity
     * and then returns that screen.
     */
    private Activity logIn(Activity login, String mobile, String password) {
        type(login, R.id.user_name, mobile);
        type(login, R.id.user_pwd, password);
        click(login, R.id.btn_login);
        waitFor("the main screen", () -> nextScreen(login) == MainActivity.class);
        return follow(login);
    }

    /**
     * The empty mobile and then the empty password are refused locally by toast, before any
     * request. Only the wrong password reaches the server and brings a dialog. After the dialog is
     * dismissed, the session, the saved prefs and the next screen are all still empty.
     */
    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        String mobile = registerNewUser("pass123");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.user_name, mobile);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.user_pwd, "wrong");
        click(login, R.id.btn_login);
        waitForDialog("用户名或密码错误");
        clickOk();
        assertFalse(dialog().isShowing());
        assertNull(AppSession.user);
        assertNull(UserPrefs.loadUser(login));
        assertNull(nextScreen(login));
    }

    /**
     * The code is read from the server's record of texted codes, so the test waits for the SMS
     * request to arrive first. Success finishes only the register screen, leaving login open
     * beneath it. The new password is then proved by a direct API login.
     */
    @Test
    public void registerWithTheTextedCodeThenTheNewPasswordLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.to_register);
        Activity register = follow(login);
        String mobile = newMobile();
        type(register, R.id.user_mobile, mobile);
        click(register, R.id.btn_get_verify_code);
        assertEquals("验证码已发送", toast());
        waitFor("the SMS", () -> server().users.codeFor(mobile) != null);
        type(register, R.id.user_pwd, "secret1");
        type(register, R.id.et_verify_code, server().users.codeFor(mobile));
        click(register, R.id.btn_login);
        waitForDialog("注册成功，请登录");
        clickOk();
        assertTrue(register.isFinishing());
        assertFalse(login.isFinishing());
        assertTrue(UserApi.getInstance().login(mobile, "secret1").isOk());
    }

    /**
     * A 10-digit number fails the length check both when asking for a code and when submitting.
     * The toasts that follow show the order of the checks: mobile, then password, then code. A
     * number that is already registered still receives a code, so it is refused only on submit.
     */
    @Test
    public void registerChecksFieldsCountsDownAndRefusesWrongCodesAndTakenNumbers() {
        String taken = registerNewUser("pass123");
        RegisterActivity register = start(RegisterActivity.class);
        Button code = register.findViewById(R.id.btn_get_verify_code);
        click(register, R.id.btn_login);
        assertEquals("请输入11位手机号", toast());
        type(register, R.id.user_mobile, "1390000123");
        click(register, R.id.btn_get_verify_code);
        assertEquals("请输入11位手机号", toast());
        click(register, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(register, R.id.user_pwd, "pass456");
        click(register, R.id.btn_login);
        assertEquals("请输入验证码", toast());

        type(register, R.id.user_mobile, taken);
        click(register, R.id.btn_get_verify_code);
        waitFor("the SMS", () -> server().users.codeFor(taken) != null);
        assertEquals("60秒", code.getText().toString());
        assertFalse(code.isClickable());
        // Advances the main looper's clock past the 60-second countdown so all ticks run at once.
        // At 61 seconds the final tick has restored the button.
        shadowOf(register.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", code.getText().toString());
        assertTrue(code.isClickable());

        // The wrong code is refused before the taken-number check runs, and the screen stays open
        // after both refusals.
        type(register, R.id.et_verify_code, "wrong");
        click(register, R.id.btn_login);
        waitForDialog("验证码错误或已过期");
        clickOk();
        assertFalse(dialog().isShowing());
        type(register, R.id.et_verify_code, server().users.codeFor(taken));
        click(register, R.id.btn_login);
        waitForDialog("该手机号已注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetPasswordWithTheTextedCodeReplacesTheOldOne() {
        String mobile = registerNewUser("old123");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_pwd);
        Activity reset = follow(login);
        type(reset, R.id.user_mobile, mobile);
        click(reset, R.id.btn_get_verify_code);
        waitForToast("验证码已发送，请注意查收");
        type(reset, R.id.user_pwd, "new456");
        type(reset, R.id.verify_code, server().users.codeFor(mobile));
        click(reset, R.id.btn_reset);
        waitForDialog("密码已重置，请登录");
        clickOk();
        assertTrue(reset.isFinishing());
        assertFalse(UserApi.getInstance().login(mobile, "old123").isOk());
        assertTrue(UserApi.getInstance().login(mobile, "new456").isOk());
    }

    @Test
    public void resetRefusesEmptyFieldsMalformedAndUnregisteredNumbers() {
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        click(reset, R.id.btn_get_verify_code);
        assertEquals("请输入11位手机号", toast());
        type(reset, R.id.user_mobile, "1390000");
        click(reset, R.id.btn_get_verify_code);
        waitForToast("手机号格式不正确");
        type(reset, R.id.user_mobile, newMobile());
        click(reset, R.id.btn_reset);
        assertEquals("请输入密码", toast());
        type(reset, R.id.user_pwd, "new456");
        click(reset, R.id.btn_reset);
        assertEquals("请输入验证码", toast());
        type(reset, R.id.verify_code, "123456");
        click(reset, R.id.btn_reset);
        waitForDialog("该手机号未注册");
        clickOk();
        assertFalse(dialog().isShowing());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void theUserCentreShowsTheProfileAndAvatar() {
        Activity main = loginWithProfile();
        click(main, R.id.btn_user_center);
        Activity centre = follow(main);
        assertEquals(UserCenterActivity.class, centre.getClass());
        assertEquals("个人中心", text(centre, R.id.header_title));
        assertEquals("李四", text(centre, R.id.user_name));
        assertEquals(LICENCE, text(centre, R.id.user_driving_license));
        assertEquals(ARCHIVES, text(centre, R.id.user_driving_archives_no));
        // The avatar arrives asynchronously from the session user's small-picture URL, so shows is
        // polled instead of checked once.
        waitFor("the avatar", () -> shows(centre, R.id.user_pic, AppSession.user.getS_pic()));
    }

    @Test
    public void aNewAvatarIsUploadedAndShownInTheUserCentreAndOnTheMainScreen() throws IOException {
        UserBean user = loginNewUser();
        UserCenterActivity centre = start(UserCenterActivity.class);
        click(centre, R.id.user_pic_layout);
        dialog().findViewById(R.id.select_photo).performClick();
        IntentForResult pick = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(0, pick.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(centre).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        shadowOf(centre).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
        waitForDialog("头像已更新");

        String small = server().users.byId(user.getId()).sPic;
        assertTrue(small, small.contains("/upload/small/"));
        assertEquals(small, AppSession.user.getS_pic());
        assertEquals(small, UserPrefs.getSPic(centre));
        // the server serves the PNG the app wrote (kept under the URL's hash)
        try (InputStream in = new URL(small).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(AppUtil.getStorageRoot() + "/drvHelper/pic/"
                    + small.hashCode()).toPath()), StandInServer.readAll(in));
        }
        waitFor("the avatar in the user centre", () -> shows(centre, R.id.user_pic, small));
        clickOk();
        // Back finishes the centre. A newly started main screen must then load the new avatar into
        // its user-centre button, proving the change reached shared state and not just the
        // centre's views.
        click(centre, R.id.btn_back);
        assertTrue(centre.isFinishing());
        MainActivity main = start(MainActivity.class);
        waitFor("the avatar on the main screen", () -> shows(main, R.id.btn_user_center, small));
    }

    @Test
    public void aFailedAvatarUploadShowsWhy() {
        // Registered before the camera is started, because starting it has the system scan the
        // output file through this authority.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        UserBean user = loginNewUser();
        UserCenterActivity centre = start(UserCenterActivity.class);
        click(centre, R.id.user_pic_layout);
        dialog().findViewById(R.id.take_photo).performClick();
        IntentForResult camera = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File face = new File(AppUtil.getStorageRoot() + "/drvHelper/pic/faceImage.png");
        shadowOf(centre).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(face), crop.intent.getData());

        // a login elsewhere replaces the key this session holds
        assertTrue(UserApi.getInstance().login(user.getMobile(), "pass123").isOk());
        // The same result intent is reused for the second attempt below.
        Intent cropped = new Intent().putExtra("data", photo());
        shadowOf(centre).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        waitForDialog("登录已失效，请重新登录");
        clickOk();
        // the picture cannot be saved: the folder is gone
        face.delete();
        face.getParentFile().delete();
        // No new crop request was started, so the crop result is delivered straight to
        // onActivityResult under request code 2.
        shadowOf(centre).callOnActivityResult(2, Activity.RESULT_OK, cropped);
        waitForDialog("头像上传失败");
        assertEquals("", server().users.byId(user.getId()).sPic);
        assertFalse(centre.isFinishing());
    }

    @Test
    public void editingANumberStoresItUnderItsOwnKeyAndRefusesEmptyOrUnchangedValues() {
        loginWithProfile();
        long id = AppSession.user.getId();
        UserCenterActivity centre = start(UserCenterActivity.class);
        click(centre, R.id.user_driving_archives_no_layout);
        Activity modify = follow(centre);
        assertEquals("驾驶证档案编号", text(modify, R.id.header_title));
        assertEquals(ARCHIVES, text(modify, R.id.edit_modify));
        click(modify, R.id.btn_save);
        assertEquals("内容没有修改", toast());
        type(modify, R.id.edit_modify, "");
        click(modify, R.id.btn_save);
        assertEquals("内容不能为空", toast());
        type(modify, R.id.edit_modify, "440300999999");
        click(modify, R.id.btn_save);
        waitForDialog("保存成功");
        assertEquals("440300999999", server().users.byId(id).drivingArchivesNo);
        assertEquals("440300999999", AppSession.user.getDriving_archives_no());
        assertEquals("440300999999", UserPrefs.getDrivingArchivesNo(modify));
        assertEquals(LICENCE, UserPrefs.getDrivingLicense(modify));
        clickOk();
        assertTrue(modify.isFinishing());
        // A newly started centre must show the saved value, not one held by the finished edit
        // screen.
        assertEquals("440300999999", text(start(UserCenterActivity.class), R.id.user_driving_archives_no));
    }

    @Test
    public void logOffForgetsTheUserAndGatedTilesAskForLoginAgain() {
        loginNewUser();
        UserCenterActivity centre = start(UserCenterActivity.class);
        click(centre, R.id.btn_login_off);
        assertNull(AppSession.user);
        assertNull(UserPrefs.loadUser(centre));
        assertTrue(centre.isFinishing());
        Activity login = follow(centre);
        assertEquals(LoginActivity.class, login.getClass());
        click(login, R.id.btn_back);
        Activity main = follow(login);
        assertEquals(MainActivity.class, main.getClass());
        click(main, R.id.layout_account_book);
        assertEquals(LoginActivity.class, nextScreen(main));
    }

    @Test
    public void aLoginSurvivesARestartOfTheApp() {
        String mobile = registerNewUser("pass123");
        Activity login = start(LoginActivity.class);
        logIn(login, mobile, "pass123");
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        // a new process: a new application reads the saved user
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(server().users.byMobile(mobile).secretKey, AppSession.user.getSecret_key());
        assertEquals(mobile, AppSession.user.getMobile());
        MainActivity main = start(MainActivity.class);
        click(main, R.id.layout_oil_prices);
        assertEquals(OilPricesTodayActivity.class, nextScreen(main));
    }
}
