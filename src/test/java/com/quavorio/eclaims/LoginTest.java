/*
 * Robolectric sign-in tests built on ServerTestCase, whose waitFor and context they use. With no
 * session, the splash screen must route to the login screen. A login with the seeded demo
 * credentials must route to the dashboard and leave the user and preferences stored. Both tests
 * read the next started activity from the application shadow once waitFor sees one queued.
 */
package com.quavorio.eclaims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quavorio.eclaims.ui.activities.LoginActivityNew;
import com.quavorio.eclaims.ui.activities.NewDashboardActivity;
import com.quavorio.eclaims.ui.activities.SplashActivity;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends ServerTestCase {

    @Test
    public void startWithoutSessionOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // can still take it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginWithSeededUserOpensDashboard() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_company_id)).setText("demo");
        ((EditText) login.findViewById(R.id.edt_user_id)).setText("jane");
        ((EditText) login.findViewById(R.id.edt_password_id)).setText("jane123");
        // The company id, user id and password typed above are the seeded account; the click sends
        // them to the server.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK clears the task, so Back from the dashboard cannot return to
        // login; the flags must equal exactly these two, not merely include them.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Login must have stored the signed-in user and the organization and mileage preference
        // strings.
        assertEquals("Jane Tan", DataUtils.getUser(context).getFullName());
        assertNotNull(PreferenceUtils.getPreferenceString(context, "organization"));
        assertNotNull(PreferenceUtils.getPreferenceString(context, "mileage_preference"));
    }
}
