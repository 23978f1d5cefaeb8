/*
 * Base for the Robolectric tests that need the local server. Before each test it starts LakeStub
 * and sets the system properties lake.server and lake.weather to its loopback address, and after
 * each test it stops the server. The static helpers poll the main looper until a condition holds,
 * match the latest toast, read TextView text, fill in an EditText, and write the username into the
 * "userinfo" shared preferences.
 */
package com.fenlelin.lake;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import lakestub.LakeStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend and weather stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubbedTest {
    protected LakeStub stub;

    @Before
    public void startStub() throws Exception {
        // Port 0 lets the system pick a free port, so the URLs below can only be built after
        // start, from the port the server reports.
        stub = LakeStub.start(0);
        String at = "http://127.0.0.1:" + stub.port() + "/";
        System.setProperty("lake.server", at);
        // The URL ends at "city=", and the server's weather handler reads the city from whatever
        // follows "city=" in the query.
        System.setProperty("lake.weather", at + "weather_mini?city=");
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s bound. Idling the main looper each round runs the work
        // posted to the main thread, such as the UI updates after background work.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition met during the last idle still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static SharedPreferences userinfo() {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0);
    }

    protected static void logIn(String name) {
        // commit() writes synchronously, so the name is stored when this call returns.
        userinfo().edit().putString("username", name).commit();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Looks the view up from the decor view, the root of the whole window.
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
