/*
 * Drives the start-up path and the main menu through AppTestBase. afterSplash() waits out the
 * splash and follows it, and each test checks which screen is started next with nextScreen() or
 * follow(). The location test starts DHLocationService directly, then waits on
 * LocationHelper.locationTime and on the points the server has stored, so it relies on TestApp's
 * fixed location and its server.
 */
package com.dorrorel.drvhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.dorrorel.drvhelper.activity.LoginActivity;
import com.dorrorel.drvhelper.activity.MainActivity;
import com.dorrorel.drvhelper.activity.MoreActivity;
import com.dorrorel.drvhelper.activity.NavigateActivity;
import com.dorrorel.drvhelper.activity.StartActivity;
import com.dorrorel.drvhelper.activity.TruckIllegalActivity;
import com.dorrorel.drvhelper.activity.WifiManagerActivity;
import com.dorrorel.drvhelper.bean.UserBean;
import com.dorrorel.drvhelper.service.DHLocationService;
import com.dorrorel.drvhelper.util.LocationHelper;
import com.dorrorel.drvhelper.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start, guide, main menu, exit and background position reporting. */
public class CoreJobsTest extends AppTestBase {

    private Activity afterSplash() {
        Activity splash = start(StartActivity.class);
        // Allows at most 40 rounds of 100 ms, 4 s of looper time, for the splash to start its next
        // screen.
        for (int i = 0; i < 40 && nextScreen(splash) == null; i++) {
            drawFrames(splash, 100);
        }
        assertTrue("the splash closes itself", splash.isFinishing());
        return follow(splash);
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensTheMainScreen() {
        Activity guide = afterSplash();
        assertEquals(NavigateActivity.class, guide.getClass());
        ((ViewPager) guide.findViewById(R.id.viewPagerNavigate)).setCurrentItem(2);
        click(guide, R.id.img_in);
        assertEquals(MainActivity.class, follow(guide).getClass());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreenWithTheSavedUser() {
        UserBean user = loginNewUser();
        // Cleared so that the id compared below must come from the user saved in UserPrefs, not
        // from the session left by the login.
        AppSession.user = null;
        // Called before the splash so that this start is not taken as the first. The splash then
        // goes to MainActivity instead of the guide.
        UserPrefs.isFirstStart(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class, afterSplash().getClass());
        assertEquals(user.getId(), AppSession.user.getId());
    }

    @Test
    public void gatedTilesAskForLoginButFreeWifiAndMoreDoNot() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.layout_vehicle_violation);
        // While logged out, the violation tile starts LoginActivity, and the WiFi and more tiles
        // start their own screens. After login the same violation tile starts
        // TruckIllegalActivity.
        assertEquals(LoginActivity.class, nextScreen(main));
        click(main, R.id.layout_free_wifi);
        assertEquals(WifiManagerActivity.class, nextScreen(main));
        click(main, R.id.btn_more);
        assertEquals(MoreActivity.class, nextScreen(main));
        loginNewUser();
        click(main, R.id.layout_vehicle_violation);
        assertEquals(TruckIllegalActivity.class, nextScreen(main));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is not consumed and only shows the toast. The second, with no time
        // passed, falls within the two seconds and finishes the screen.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theLocationServiceReportsALoggedInUsersPositionOnly() {
        String mobile = registerNewUser("pass123");
        Robolectric.buildService(DHLocationService.class).create().startCommand(0, 1);
        waitFor("a fix", () -> LocationHelper.locationTime > 0);
        // The service already has a fix but no user is logged in, so nothing is stored for this
        // mobile.
        assertTrue("the fix before login stored no point", server().core.points(mobile).isEmpty());
        UserBean user = logInAs(mobile);
        // later fixes come every 300 s; ask for one now as the timer would
        LocationHelper.requestLocation();
        // Waits for exactly one point, the one from the requested fix. It then checks that the
        // point carries TestApp's latitude and the logged-in user's id.
        waitFor("the point on the server", () -> server().core.points(user.getMobile()).size() == 1);
        assertEquals(TestApp.LATITUDE, server().core.points(user.getMobile()).get(0).latitude, 1e-9);
        assertEquals(user.getId(), server().core.points(user.getMobile()).get(0).userId);
    }
}
