package com.sytanex.app2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytanex.app2.modules.ApplicationModule;
import com.sytanex.app2.util.PreferenceUtil;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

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

    /** Sends a JSON body to the server as the app would, with the user's token, and returns the reply. */
    public static JsonObject send(String method, String path, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + "/api/v2/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Auth-Token", token);
        if (json != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Logs in on the server and keeps the token where the app keeps it (DbManager's preference). */
    public static String loginAs(String email, String password) throws Exception {
        String token = send("POST", "auth/login.json", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}", "")
                .getAsJsonObject("result").get("authentication_token").getAsString();
        PreferenceUtil.setToken(RuntimeEnvironment.getApplication(), token);
        return token;
    }

    /** A new account on the server, logged in. */
    public static String registerAndLogin(String name) throws Exception {
        String email = name.toLowerCase() + System.nanoTime() + "@example.com";
        send("POST", "auth/register.json", "{\"name\":\"" + name + "\",\"surname\":\"Test\",\"email\":\"" + email
                + "\",\"password\":\"secret1\",\"password_confirmation\":\"secret1\"}", "");
        return loginAs(email, "secret1");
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
