/*
 * Runs RegisterActivity against the local server in stub. The first registration shows the success
 * toast, closes with result code 0 and makes the name usable for login. Registering the same name
 * again shows the failure toast and keeps the screen open. After pressing cancel, a different name
 * can be registered from the same screen.
 */
package com.fenlelin.lake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenlelin.lake.environmental.R;
import com.fenlelin.lake.environmental.RegisterActivity;
import com.fenlelin.lake.service.WebHttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterTest extends StubbedTest {
    @Test
    public void registersANameOnce() throws Exception {
        RegisterActivity first = register("lake", "secret");
        waitForToast("login success!");
        assertTrue(first.isFinishing());
        assertEquals(0, shadowOf(first).getResultCode());
        // The new account is checked by logging in through the server class directly.
        assertEquals(WebHttpServer.SUCCESS, new WebHttpServer().LoginServer("lake", "secret"));

        RegisterActivity second = register("lake", "other");
        waitForToast("login failed!");
        assertFalse(second.isFinishing());
    }

    @Test
    public void registersAgainAfterACancel() throws Exception {
        RegisterActivity a = register("lake", "secret");
        // Cancel is pressed on the same screen; then only the name is retyped before registering
        // again.
        a.findViewById(R.id.btn_register_cancel).performClick();
        type(a, R.id.etv_name, "hu");
        a.findViewById(R.id.btn_register).performClick();
        waitForToast("login success!");
        assertTrue(a.isFinishing());
    }

    /**
     * Fills all four fields, with the email built from the name, and presses register without
     * waiting for the result.
     */
    private RegisterActivity register(String name, String password) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.etv_name, name);
        type(a, R.id.etv_phone, "13800000000");
        type(a, R.id.etv_password, password);
        type(a, R.id.etv_email, name + "@example.com");
        a.findViewById(R.id.btn_register).performClick();
        return a;
    }
}
