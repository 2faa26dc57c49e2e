/*
 * Tests the survey-number search on HomePage once a village is set. An empty number raises the
 * select-all alert, and an unknown one gives a not-available alert. A known number fills the
 * survey-number spinner with its parcels, and choosing a parcel fills the owner spinner. Show then
 * lists the chosen owner's crop surveys in the recycler view, and tapping a row reveals Next,
 * which starts SurveyList with that owner, survey number and survey id. The helpers getDetails and
 * showSurveys set a value, click and call settle before any assertion reads the result.
 */
package com.ixvimex.offcsreportskharif;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class HomePageSurveyTest extends AppTestCase {

    private HomePage home;

    private void getDetails(String surveyNo) {
        home.edt_text_survey_no.setText(surveyNo);
        home.btn_get_details.performClick();
        settle();
    }

    private void showSurveys(String owner) {
        choose(home.spn_owner, owner);
        home.buttonShow.performClick();
        settle();
    }

    /**
     * A view missing from row gives a NullPointerException, and one that is not a TextView gives a
     * ClassCastException, so both fail the test loudly.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void surveyNumberListsItsParcelsAndTheirOwners() {
        home = startHomePageInVillage();
        getDetails("");
        assertEquals(home.getString(R.string.message_select_all), latestAlertMessage());

        getDetails("12");
        // Each spinner list starts with its prompt string, so the data entries begin at position
        // 1.
        assertEquals(Arrays.asList(home.getString(R.string.home_spn_select_survey_no), "12/*/1", "12/*/2"),
                items(home.spn_surveyNo));
        choose(home.spn_surveyNo, "12/*/1");
        assertEquals(Arrays.asList(home.getString(R.string.home_spn_owner_name), "ರಾಮಯ್ಯ", "ಸೀತಮ್ಮ"),
                items(home.spn_owner));

        getDetails("99");
        assertEquals("ಸರ್ವೇ ನಂ ಲಭ್ಯವಿಲ್ಲ ", latestAlertMessage());
    }

    @Test
    public void showListsTheOwnersCropSurveysAndTappingOneOffersNext() {
        home = startHomePageInVillage();
        home.buttonShow.performClick();
        assertEquals(home.getString(R.string.message_select_all), latestAlertMessage());

        getDetails("12");
        choose(home.spn_surveyNo, "12/*/1");
        // This owner yields an alert instead of rows, so the header row stays hidden.
        showSurveys("ಸೀತಮ್ಮ");
        assertEquals("ಈ ಸರ್ವೇ ನಂಬರ್ ಬೆಳೆ ಸಮೀಕ್ಷೆ  ಇನ್ನು ಪೂರ್ಣಗೊಂಡಿಲ್ಲ.", latestAlertMessage());
        assertEquals(View.GONE, home.ll_rv_header.getVisibility());

        showSurveys("ರಾಮಯ್ಯ");
        assertEquals(View.VISIBLE, home.ll_rv_header.getVisibility());
        assertEquals(View.VISIBLE, home.ll_notice.getVisibility());
        // Only row 1 is checked cell by cell, and Next stays hidden until that row is tapped.
        assertEquals(2, home.rv_surveyrdetails.getChildCount());
        View row = home.rv_surveyrdetails.getChildAt(1);
        assertEquals(Arrays.asList("ಶಿವಕುಮಾರ್", "9876501234", "5002", "12/07/2020"), Arrays.asList(text(row, R.id.txt_name),
                text(row, R.id.txt_mobile), text(row, R.id.txt_survey_id), text(row, R.id.txt_date)));
        assertEquals(View.GONE, home.buttonnext.getVisibility());
        row.performClick();
        assertEquals(View.VISIBLE, home.buttonnext.getVisibility());
    }

    @Test
    public void nextOpensSurveyListWithTheChosenSurvey() {
        home = startHomePageInVillage();
        getDetails("12");
        choose(home.spn_surveyNo, "12/*/1");
        showSurveys("ರಾಮಯ್ಯ");
        // A row must be tapped first, because Next is hidden until a row is chosen.
        home.rv_surveyrdetails.getChildAt(1).performClick();
        home.buttonnext.performClick();

        Intent next = startedIntent(home, SurveyList.class);
        SurveyList surveyList = Robolectric.buildActivity(SurveyList.class, next).setup().get();
        assertEquals("ರಾಮಯ್ಯ", text(surveyList.getWindow().getDecorView(), R.id.txt_owner_name));
        assertEquals("12", text(surveyList.getWindow().getDecorView(), R.id.txt_survey_no));
        assertEquals("5002", text(surveyList.getWindow().getDecorView(), R.id.txt_survey_id));
    }
}
