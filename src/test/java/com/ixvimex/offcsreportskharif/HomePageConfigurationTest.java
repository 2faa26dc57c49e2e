/*
 * Tests how HomePage handles its startup configuration: the progress dialog and expired-app notice
 * shown on start, the toast shown when the configuration cannot be fetched, and the static version
 * comparison.
 */
package com.ixvimex.offcsreportskharif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomePageConfigurationTest extends AppTestCase {

    @Test
    public void expiredAppShowsItsNoticeAgainAfterEachDownload() {
        startHomePage();
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Mobile App is being updating...", shadowOf((ProgressDialog) progress).getMessage());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your Mobile App Expiered .", latestAlertMessage());

        // Pressing the notice's positive button downloads again, and a new, different dialog must
        // carry the same message, so the notice comes back after every attempt.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNotSame(notice, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Your Mobile App Expiered .", latestAlertMessage());
    }

    @Test
    public void failedConfigurationDownloadShowsToast() {
        // Stopping the server before the page starts makes the first configuration request fail.
        server.stop();
        startHomePage();
        assertEquals("Respond failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCompareOrdersEachPart() {
        // Parts compare as numbers, not text: 2 is below 10 though "2" sorts after "10" as a
        // string, and a prefix version sorts before its longer form.
        assertTrue(HomePage.versionCompare("1.2", "1.10") < 0);
        assertTrue(HomePage.versionCompare("1.10", "1.2") > 0);
        assertTrue(HomePage.versionCompare("1.2.3", "1.2.3.4") < 0);
        assertEquals(0, HomePage.versionCompare("1.2.3", "1.2.3"));
    }
}
