package com.sytanex.app2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytanex.app2.modules.ApplicationModule;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The stand-in server for the tests, started once with the app's requests pointed at it, and a wait for the replies,
 * which Volley delivers on the main looper.
 */
public final class TestServer {
    private static String url;

    /** The server that the setting names (e.g. one started by hand), else a new one on a free port. */
    public static synchronized String start() throws Exception {
        if (url == null) {
            url = System.getProperty(ApplicationModule.SERVER_PROPERTY);
        }
        if (url == null) {
            url = "http://127.0.0.1:" + StubServer.start(0).getPort();
            System.setProperty(ApplicationModule.SERVER_PROPERTY, url);
        }
        return url;
    }

    /** What the server holds (its /debug/state). */
    public static JsonObject state() throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(start() + "/debug/state").openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
