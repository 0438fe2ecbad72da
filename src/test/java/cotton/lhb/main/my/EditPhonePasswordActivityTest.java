/*
 * Checks that the phone-password screen changes a signed-in user's password when given the SMS
 * code for the user's phone. The test signs in against the host's server and puts the returned
 * record into LhbApp.userInfo as the current user. It then seeds a code table in the server's
 * store and drives the screen directly through editPassword. It waits for the screen to finish and
 * reads the new password off the server record.
 */
package cotton.lhb.main.my;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.bean.BeanLogin;

import static cotton.lhb.main.LoginSteps.smsCode;
import static cotton.lhb.main.LoginSteps.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EditPhonePasswordActivityTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.server.stop();
    }

    @Test
    public void editPasswordChangesThePasswordBySmsCode() throws Exception {
        host = new AppHost();
        JsonObject me = host.signIn("13900000051", "张三");
        // The screen works on the static current user, so it is set to the server's record as a
        // BeanLogin before the activity starts.
        LhbApp.userInfo = LhbApp.gson.fromJson(me.toString(), BeanLogin.class);
        // Gives the server's store a verifycodes table holding a code for the phone, so that the
        // phone has a code on record before the change is asked for.
        host.server.store.add("verifycodes", new JsonObject());
        host.server.store.getAsJsonObject("verifycodes").addProperty("13900000051", "135790");
        EditPhonePasswordActivity edit = (EditPhonePasswordActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), EditPhonePasswordActivity.class));
        edit.editPassword("13900000051", smsCode(host, "13900000051"), "newpass5");
        waitFor(host, edit::isFinishing, "password changed");
        // The assertion reads the object that signIn returned, so it passes only if the server
        // changes that same record.
        assertEquals("newpass5", me.get("password").getAsString());
    }
}
