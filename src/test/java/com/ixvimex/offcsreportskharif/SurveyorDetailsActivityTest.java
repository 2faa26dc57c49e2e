/*
 * Tests the surveyor table opened from HomePage's surveyor button. openSurveyorsOf chooses a
 * village, clicks the button and builds SurveyorDetailsActivity from the intent HomePage started,
 * calling settle after setup before the table is read. The table holds a header row and one row
 * per surveyor. Tapping a phone number asks for confirmation and then opens the dialer, and the
 * back button finishes the activity.
 */
package com.ixvimex.offcsreportskharif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

public class SurveyorDetailsActivityTest extends AppTestCase {

    private SurveyorDetailsActivity openSurveyorsOf(HomePage home, String village) {
        choose(home.spn_village, village);
        home.btn_get_surveyor.performClick();
        Intent intent = startedIntent(home, SurveyorDetailsActivity.class);
        SurveyorDetailsActivity surveyors = Robolectric.buildActivity(SurveyorDetailsActivity.class, intent).setup().get();
        settle();
        return surveyors;
    }

    /**
     * Takes the first three cells of a row as text, matching the three columns of name, phone and
     * range.
     */
    private static List<String> cells(TableRow row) {
        return Arrays.asList(((TextView) row.getChildAt(0)).getText().toString(),
                ((TextView) row.getChildAt(1)).getText().toString(), ((TextView) row.getChildAt(2)).getText().toString());
    }

    @Test
    public void showsTheVillagesSurveyorsAndOffersACall() {
        HomePage home = startHomePageInVillage();
        SurveyorDetailsActivity surveyors = openSurveyorsOf(home, "ಬೋಗಾದಿ");
        // Three rows are expected: the header plus two surveyors for this village.
        assertEquals(3, surveyors.tableLayoutAgentRow.getChildCount());
        assertEquals(Arrays.asList("Surveyor Name", "Phone number", "Survey No Range"),
                cells((TableRow) surveyors.tableLayoutAgentRow.getChildAt(0)));
        TableRow first = (TableRow) surveyors.tableLayoutAgentRow.getChildAt(1);
        assertEquals(Arrays.asList("ಮಂಜುನಾಥ", "9876543210", "1-50"), cells(first));
        assertEquals(Arrays.asList("ಶಿವಕುಮಾರ್", "9876501234", "51-120"),
                cells((TableRow) surveyors.tableLayoutAgentRow.getChildAt(2)));

        // Child 1 of a row is the phone-number cell, and tapping it asks for confirmation naming
        // the surveyor and number.
        first.getChildAt(1).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("(ಮಂಜುನಾಥ - 9876543210)"));
        // Confirming starts ACTION_DIAL, which only fills in the dialer with a tel: number and
        // places no call.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent dial = shadowOf(surveyors).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543210", dial.getDataString());

        surveyors.btn_back.performClick();
        assertTrue(surveyors.isFinishing());
    }

    @Test
    public void villageWithoutSurveyorsOrNoVillageShowsAlerts() {
        HomePage home = startHomePageInVillage();
        SurveyorDetailsActivity surveyors = openSurveyorsOf(home, "ಹಿನಕಲ್");
        // A village with no surveyors gets an alert and a fully empty table, without even the
        // header row.
        assertEquals("3) No Surveyor Details to download", latestAlertMessage());
        assertEquals(0, surveyors.tableLayoutAgentRow.getChildCount());

        // With the prompt entry chosen, the button alerts and starts no activity.
        choose(home.spn_village, home.getString(R.string.home_spn_village));
        home.btn_get_surveyor.performClick();
        assertEquals(home.getString(R.string.message_select_all), latestAlertMessage());
        assertNull(startedIntent(home, SurveyorDetailsActivity.class));
    }
}
