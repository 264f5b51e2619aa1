/*
 * The application Robolectric creates for the tests. onCreate() first makes sure a server is
 * running and that its address is in drvhelper.server. It then sets defaults for the location
 * properties behind LATITUDE and the tests' expected places and mounts external storage. Finally
 * it resets process-wide statics before the app's own onCreate runs. server() is shared with
 * AppTestBase.
 */
package com.dorrorel.drvhelper;

import android.os.Environment;

import com.dorrorel.drvhelper.app.DrvHelperApplication;
import com.dorrorel.drvhelper.util.LocationHelper;
import com.dorrorel.drvhelper.util.LocationUpdater;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import standin.StandInServer;

/**
 * The application as a phone starts it: external storage is mounted before it is created, and the
 * stand-in server runs on this machine (drvhelper.server points at it). Robolectric makes a new
 * application for every test in one class loader, so the app's process-wide statics are reset
 * here as a new process would have them.
 */
public class TestApp extends DrvHelperApplication {

    /**
     * Stays null when drvhelper.server was already set, so code that reads it must allow for null.
     */
    public static StandInServer server;

    /** The location fix the device stand-in reports. */
    public static final double LATITUDE = 22.543, LONGITUDE = 114.058;

    /** The in-process stand-in server, unless drvhelper.server already names one (a run of the app). */
    static synchronized StandInServer server() {
        // Created once per JVM. Port 0 lets the system choose a free port, which is then published
        // in drvhelper.server for the app.
        if (server == null && System.getProperty("drvhelper.server") == null) {
            try {
                server = new StandInServer(0, new File("stubs/data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.start();
            System.setProperty("drvhelper.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    @Override
    public void onCreate() {
        // Called before super.onCreate() so the property is set before the app reads it.
        server();
        // Each value is set only when absent, so values given on the command line win.
        setDefault("drvhelper.location.latitude", String.valueOf(LATITUDE));
        setDefault("drvhelper.location.longitude", String.valueOf(LONGITUDE));
        setDefault("drvhelper.location.province", "广东省");
        setDefault("drvhelper.location.city", "深圳市");
        setDefault("drvhelper.location.citycode", "340");
        setDefault("drvhelper.location.address", "广东省深圳市福田区");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppSession.user = null;
        if (ImageLoader.getInstance().isInited()) {
            // A destroyed loader can be set up again by super.onCreate() in the new application.
            ImageLoader.getInstance().destroy();
        }
        // Sets these static fields to what a fresh process would hold, so state from the previous
        // test's application does not carry over.
        reset(LocationHelper.class, "instance", null);
        reset(LocationUpdater.class, "running", false);
        reset(LocationUpdater.class, "appContext", null);
        super.onCreate();
    }

    private static void reset(Class<?> cls, String name, Object value) {
        try {
            // Looks only at declared fields, so the field must be on the class itself. A missing
            // name fails with IllegalStateException.
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }
}
