/*
 * Tests the settings screen and the password reset screen. Changing the password needs a login,
 * and logging out empties the stored name and closes settings. ResetActivity changes the password
 * only when the old one matches.
 */
package com.fenlelin.lake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenlelin.lake.environmental.R;
import com.fenlelin.lake.environmental.ResetActivity;
import com.fenlelin.lake.environmental.SettingActivity;
import com.fenlelin.lake.service.WebHttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends StubbedTest {
    @Test
    public void passwordChangeNeedsALoginAndLogOutClearsIt() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.btn_changepwd).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        // Without a login, only the toast appears and no screen is started.
        assertNull(shadowOf(a).getNextStartedActivity());

        logIn("lake");
        // The activity created before the login now lets the change through, so the login is
        // checked when the button is clicked, not when the screen is created.
        a.findViewById(R.id.btn_changepwd).performClick();
        assertEquals(ResetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_logout).performClick();
        // Logging out leaves username as an empty string instead of removing the key, which is why
        // the null default is never returned.
        assertEquals("", userinfo().getString("username", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changesThePasswordOnlyWithTheRightOldOne() throws Exception {
        assertEquals(WebHttpServer.SUCCESS, new WebHttpServer().RegisterServer("lake", "old", "13800000000", "lake@example.com", "1"));
        logIn("lake");
        ResetActivity a = Robolectric.buildActivity(ResetActivity.class).setup().get();
        type(a, R.id.etv_oldpassword, "wrong");
        type(a, R.id.etv_newpassword, "new");
        a.findViewById(R.id.btn_resetpassword).performClick();
        // A wrong old password shows the failure toast, the new password does not work for login,
        // and the result code is 1.
        waitForToast("修改失败！");
        assertEquals(WebHttpServer.FAILED, new WebHttpServer().LoginServer("lake", "new"));
        assertEquals(1, shadowOf(a).getResultCode());

        // Only the old password is retyped; the new one is still in its field from the failed
        // attempt.
        type(a, R.id.etv_oldpassword, "old");
        a.findViewById(R.id.btn_resetpassword).performClick();
        waitForToast("修改成功！");
        assertTrue(a.isFinishing());
        // Success closes the screen with result code 0, and the new password then works for login.
        assertEquals(0, shadowOf(a).getResultCode());
        assertEquals(WebHttpServer.SUCCESS, new WebHttpServer().LoginServer("lake", "new"));
    }
}
