/*
 * Runs LoginActivity against the local server in stub. With the wrong password the failure toast
 * appears, nothing is stored and the screen stays open. With the right password the name is stored
 * and the screen closes. With the server stopped, the network-error toast appears.
 */
package com.fenlelin.lake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlelin.lake.environmental.LoginActivity;
import com.fenlelin.lake.environmental.R;
import com.fenlelin.lake.service.WebHttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends StubbedTest {
    @Test
    public void savesTheNameOnlyForTheRightPassword() throws Exception {
        // Registers the account first, so only the password decides the outcome.
        assertEquals(WebHttpServer.SUCCESS, new WebHttpServer().RegisterServer("lake", "secret", "13800000000", "lake@example.com", "1"));
        LoginActivity a = logIn("lake", "wrong");
        waitForToast("登录失败！");
        assertEquals("", userinfo().getString("username", ""));
        assertFalse(a.isFinishing());

        a = logIn("lake", "secret");
        waitForToast("登录成功！");
        assertEquals("lake", userinfo().getString("username", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void saysSoWhenTheServerCannotBeReached() throws Exception {
        // Stopping the server makes the request fail, and the screen reports that as a network
        // error.
        stub.stop();
        LoginActivity a = logIn("lake", "secret");
        waitForToast("网络错误！");
        assertEquals("", userinfo().getString("username", ""));
    }

    /**
     * Builds a new activity, fills both fields and clicks login. The task runs asynchronously, so
     * callers wait for the toast.
     */
    private static LoginActivity logIn(String name, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.etv_login_name, name);
        type(a, R.id.etv_login_password, password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }
}
