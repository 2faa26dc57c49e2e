/*
 * Tests the splash screen's two start paths and its registration. With no registration stored, the
 * buttons and note show and no HomePage starts even after four seconds. With user_type and
 * user_reg stored in the user_data preferences, both are hidden, and HomePage starts within three
 * seconds while the splash finishes. The farmer button registers directly, and the officer button
 * goes through RegistrationActivity, which needs both name and mobile. Success stores both values
 * and starts HomePage, while failure shows an alert and keeps the splash open.
 */
package com.ixvimex.offcsreportskharif;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashScreenTest extends AppTestCase {

    /**
     * These are the preferences holding the registration state, and the tests write and read them
     * directly.
     */
    private static SharedPreferences userData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }


    @Test
    public void firstStartOffersButtonsAndRegisteredUserGoesToHomePage() {
        SplashScreen first = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("Version: 1.0", ((TextView) first.findViewById(R.id.version)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.lyt_button).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.lyt_note).getVisibility());
        // Idling the main looper for four seconds runs any delayed posts, and none of them may
        // start HomePage for an unregistered user.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(startedIntent(first, HomePage.class));

        // commit writes synchronously, so the next splash instance already reads these values.
        userData().edit().putInt("user_type", 2).putInt("user_reg", 1).commit();
        SplashScreen registered = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.GONE, registered.findViewById(R.id.lyt_button).getVisibility());
        assertEquals(View.GONE, registered.findViewById(R.id.lyt_note).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(startedIntent(registered, HomePage.class));
        assertTrue(registered.isFinishing());
    }

    @Test
    public void farmerRegistersAndGoesToHomePage() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.btn_farmer).performClick();
        settle();
        assertEquals(1, server.registrations.size());
        // The farmer is sent as user type "3" but stored locally as user_type 2, so the two
        // numbers differ.
        assertEquals("3", server.registrations.get(0).get("UserType"));
        assertEquals(2, userData().getInt("user_type", 0));
        assertEquals(1, userData().getInt("user_reg", 0));
        assertNotNull(startedIntent(splash, HomePage.class));
    }

    @Test
    public void failedRegistrationShowsAlertAndStays() {
        server.stop();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.btn_farmer).performClick();
        settle();
        assertEquals("ನೋಂದಣಿ ವಿಫಲವಾಗಿದೆ ದಯವಿಟ್ಟು ಮತ್ತೆ ಪ್ರಯತ್ನಿಸಿ ", latestAlertMessage());
        // Reading 0 through the default shows that nothing was stored after the failure.
        assertEquals(0, userData().getInt("user_reg", 0));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void officerRegistersWithNameAndMobile() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.btn_officer).performClick();
        Intent next = startedIntent(splash, RegistrationActivity.class);
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        ((EditText) registration.findViewById(R.id.edt_mobile)).setText("9900112233");
        registration.findViewById(R.id.btn_register).performClick();
        settle();
        assertEquals(registration.getString(R.string.message_enter_name_mobile), latestAlertMessage());
        assertTrue(server.registrations.isEmpty());

        ((EditText) registration.findViewById(R.id.edt_name)).setText("Ravi");
        registration.findViewById(R.id.btn_register).performClick();
        settle();
        assertEquals("1", server.registrations.get(0).get("UserType"));
        assertEquals("Ravi", server.registrations.get(0).get("UserName"));
        assertEquals("9900112233", server.registrations.get(0).get("MobileNo"));
        // An officer is stored as user_type 1, the same number that was sent.
        assertEquals(1, userData().getInt("user_type", 0));
        assertEquals(1, userData().getInt("user_reg", 0));
        assertNotNull(startedIntent(registration, HomePage.class));
    }
}
