/*
 * Launches the app in Robolectric the way a phone would and records each screen it reaches. The
 * splash from StartActivity is drawn until it starts its next screen, follow() builds that screen,
 * and show() prints the screen's visible texts and writes a PNG of it. The guide is paged to its
 * last page and its entry button clicked to reach the main screen. The location service is started
 * by hand between those steps. File names take their number from the shown counter, so the PNGs
 * sort in the order the screens were visited.
 */
package com.dorrorel.drvhelper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.drvhelper.activity.StartActivity;
import com.dorrorel.drvhelper.service.DHLocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: does what the phone would. Robolectric hosts the app; this launches StartActivity
 * (the manifest's launcher), lets the splash fade run, follows each screen the app starts, starts
 * the location service as the system would, and prints each screen (class and visible texts) and
 * saves it as target/screens/N-Screen.png. Not a test (its name keeps it out of `mvn test`); run:
 * mvn test -Dtest=AppLauncher -Ddrvhelper.server=http://127.0.0.1:8080
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    /**
     * Counts the saved screens. It is incremented before use, so the first file is 1-…, the second
     * 2-… and the later start's main screen 3-….
     */
    private int shown = 0;

    @Test
    public void launch() throws IOException {
        // First start: splash, then the guide; its last page opens the main screen.
        Activity guide = afterSplash(start(StartActivity.class));
        show(guide);
        ((ViewPager) guide.findViewById(R.id.viewPagerNavigate)).setCurrentItem(2);
        // Lets the page change scroll in before the entry button is clicked.
        drawFrames(guide, 500);
        click(guide, R.id.img_in);
        Activity main = follow(guide);
        // create() then startCommand(0, 1), meaning no flags and start id 1. These are the same
        // calls CoreJobsTest makes to get a location fix.
        Robolectric.buildService(DHLocationService.class).create().startCommand(0, 1);
        drawFrames(main, 3000);
        show(main);
        // A later start goes straight to the main screen.
        show(afterSplash(start(StartActivity.class)));
    }

    private Activity afterSplash(Activity splash) {
        // Runs at most 100 rounds of 100 ms of frames, about 10 s of looper time, because the
        // splash fade must finish before the next screen is started. If no screen comes, follow()
        // fails its not-null check.
        for (int i = 0; i < 100 && nextScreen(splash) == null; i++) {
            drawFrames(splash, 100);
        }
        return follow(splash);
    }

    private void show(Activity screen) throws IOException {
        // Frames are drawn first so that layout and pending animations settle and the decor view
        // has its size before the bitmap is made from it.
        drawFrames(screen, 500);
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + ":" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, ++shown + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }

    /**
     * Walks the view tree depth first and adds each non-empty text as " [text]". A hidden view
     * ends the walk of its whole subtree, since isShown is false when the view or any parent is
     * not visible. Two labels "A" and "B" give " [A] [B]".
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
