/*
 * Helpers shared by the Robolectric tests. Screens are built with start() and recorded, so
 * destroyScreens() can tear them down after each test; follow() and nextScreen() read the intents
 * a screen started and go on as the system would. Users are registered and logged in through
 * UserApi against TestApp's server, and the verification code is read back from that server's user
 * records. waitFor() drives the main looper by real time while worker threads run, and
 * drawFrames() drives it by fake time so animations advance.
 */
package com.dorrorel.drvhelper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.drvhelper.api.UserApi;
import com.dorrorel.drvhelper.bean.UserBean;
import com.dorrorel.drvhelper.util.JsonUtil;
import com.dorrorel.drvhelper.util.UserPrefs;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts screens as the system would and waits for the app's worker threads and server replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Holds every controller that start() built, in start order, for destroyScreens().
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    protected static StandInServer server() {
        return TestApp.server();
    }

    /**
     * Static, so numbers stay unique across all tests run in one JVM.
     */
    private static int users = 0;

    /** A mobile number that no test has registered yet. */
    protected static String newMobile() {
        // The first call gives "13900000001". Past 9999 the counter widens the number to twelve
        // digits.
        return String.format("1390000%04d", ++users);
    }

    /** Registers a user through the app's API (the code read from the SMS stand-in). */
    protected static String registerNewUser(String password) {
        String mobile = newMobile();
        // Asks the server to issue a code for this number. codeFor then reads that code from the
        // server's user records.
        UserApi.getInstance().getVerifyCode(mobile);
        assertTrue(UserApi.getInstance().register(mobile, password, server().users.codeFor(mobile)).isOk());
        return mobile;
    }

    /** Registers a new user and logs in as LoginHandler does: session user and saved user. */
    protected static UserBean loginNewUser() {
        return logInAs(registerNewUser("pass123"));
    }

    /** Logs a user registered with "pass123" in as LoginHandler does. */
    protected static UserBean logInAs(String mobile) {
        // The login reply's result is parsed as a UserBean. The mobile is set from the argument,
        // so the session user and the saved user carry it whatever the reply holds.
        UserBean user = JsonUtil.fromJson(UserApi.getInstance().login(mobile, "pass123").getResult().toString(),
                UserBean.class);
        user.setMobile(mobile);
        AppSession.user = user;
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume and makes the screen visible. setClass replaces
        // any component already in the intent, so follow() can pass a started intent on with its
        // extras.
        ActivityController<T> controller = Robolectric.buildActivity(cls,
                intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the screen that the given one asked for last, as the system would. */
    protected Activity follow(Activity from) {
        // Consumes the intent, unlike nextScreen(), so each started screen is followed only once.
        // The call fails if no screen was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Class<?> nextScreen(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        // Peeks without consuming. An intent with no component, such as an implicit one, counts as
        // no screen.
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (workers and the server run meanwhile). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Uses a real-time deadline of 20 s, polled every 20 ms. The main looper is idled before
        // each check so that results posted by worker threads are delivered.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Draws frames and lets time pass, so view animations run as on a screen. */
    protected static void drawFrames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) is needed because a bitmap can't have a zero size, and the decor view has
        // zero size before its first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // Draws one frame per 50 ms step. 500 ms gives 10 frames; 120 ms gives 3 frames and 150 ms
        // of fake time.
        for (long t = 0; t < millis; t += 50) {
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @After
    public void destroyScreens() {
        // Destroying ends the screens' worker loops (WiFi scan and connect), as leaving them would.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            if (controller.get().isDestroyed()) {
                continue;
            }
            try {
                // destroy() below runs whether or not pausing and stopping succeeded.
                controller.pause().stop();
            } catch (RuntimeException alreadyPaused) {
                // the app finished or paused it itself
            }
            controller.destroy();
        }
    }
}
