/*
 * Tests HomePage's views, menu and permission handling, and its menu-driven downloads. Each
 * download is started through onOptionsItemSelected with a RoboMenuItem, followed by settle, and
 * then the toast or alert and the refilled spinners are checked. The place spinners cascade: a
 * district narrows the taluks, a taluk the hoblis, and a hobli the villages. Choices set fields
 * such as selectedDistrictCode and selectedVillageCode, and the prompt entry sets 0. Downloaded
 * master rows persist, so a fresh HomePage shows them without downloading again.
 */
package com.ixvimex.offcsreportskharif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class HomePageTest extends AppTestCase {

    @Test
    public void screensOpenWithTheirViewsMenuAndPermissionRequest() {
        assertNotNull(Robolectric.buildActivity(SplashScreenUserDecide.class).setup().get());

        HomePage home = startHomePage();
        int[] views = {R.id.year, R.id.season, R.id.spn_district_code, R.id.spn_taluk_code, R.id.spn_hobli_code,
                R.id.spn_village_code, R.id.spn_survey_no, R.id.spn_owner, R.id.edt_text_survey_no,
                R.id.btn_get_details, R.id.buttonShow, R.id.btn_get_surveyor};
        for (int view : views) {
            assertNotNull(home.findViewById(view));
        }
        // Before any year download, the year spinner holds only its prompt.
        assertEquals(List.of(home.getString(R.string.home_spn_year)), items(home.spn_year));
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        assertEquals(home.getString(R.string.menu_download_master), menu.findItem(R.id.download_master).getTitle());
        assertEquals(home.getString(R.string.menu_download_year_season),
                menu.findItem(R.id.download_year_season).getTitle());

        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so this array reports every
        // permission as granted.
        int[] granted = new int[asked.length];
        home.onRequestPermissionsResult(200, asked, granted);
        assertEquals("Permissions granted, now you can access the location and camera", ShadowToast.getTextOfLatestToast());
        // Denying only the second permission is enough for the denial toast, which needs at least
        // two requested permissions.
        granted[1] = PackageManager.PERMISSION_DENIED;
        home.onRequestPermissionsResult(200, asked, granted);
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsYearsAndSeasons() {
        HomePage home = startHomePage();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.download_year_season));
        settle();
        assertEquals("Year and Season Details downloaded successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(home.getString(R.string.home_spn_year), "2020-21", "2021-22"), items(home.spn_year));
        assertEquals(Arrays.asList(home.getString(R.string.home_spn_season), "ಮುಂಗಾರು 2020", "ಹಿಂಗಾರು", "ಬೇಸಿಗೆ",
                "ಮುಂಗಾರು 2019"), items(home.spn_season));

        choose(home.spn_year, "2021-22");
        assertEquals(Integer.valueOf(2), home.selectedYearCode);
        choose(home.spn_season, "ಹಿಂಗಾರು");
        assertEquals(Integer.valueOf(2), home.selectedSeasonCode);
        // Choosing a season sets selectedURL as well as selectedSeasonCode.
        assertEquals("http://203.0.113.10/cropsurveyws2019_Rabi/CropSurvey.asmx", home.selectedURL);
    }

    @Test
    public void downloadsMasterTablesAndNarrowsEachPlace() {
        HomePage home = startHomePage();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.download_master));
        settle();
        assertEquals("Master Details downloaded successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(home.getString(R.string.home_spn_district), "ಮೈಸೂರು", "ಮಂಡ್ಯ"), items(home.spn_district));

        // Choosing a district with one taluk and then another district checks that the taluk list
        // is replaced, not appended to.
        choose(home.spn_district, "ಮಂಡ್ಯ");
        assertEquals(Arrays.asList(home.getString(R.string.home_spn_taluk), "ಮಂಡ್ಯ"), items(home.spn_taluk));
        choose(home.spn_district, "ಮೈಸೂರು");
        assertEquals(Integer.valueOf(1), home.selectedDistrictCode);
        assertEquals(Arrays.asList(home.getString(R.string.home_spn_taluk), "ಮೈಸೂರು", "ಹುಣಸೂರು"), items(home.spn_taluk));
        choose(home.spn_taluk, "ಮೈಸೂರು");
        assertEquals(Arrays.asList(home.getString(R.string.home_spn_hobli), "ಕಸಬಾ", "ಜಯಪುರ"), items(home.spn_hobli));
        choose(home.spn_hobli, "ಕಸಬಾ");
        assertEquals(Arrays.asList(home.getString(R.string.home_spn_village), "ಬೋಗಾದಿ", "ಹಿನಕಲ್"), items(home.spn_village));
        choose(home.spn_village, "ಹಿನಕಲ್");
        assertEquals(Integer.valueOf(2), home.selectedVillageCode);
        choose(home.spn_village, home.getString(R.string.home_spn_village));
        // Choosing the prompt entry again resets the village code to 0.
        assertEquals(Integer.valueOf(0), home.selectedVillageCode);

        // a second download replaces the stored rows, and a new start reads them back
        home.onOptionsItemSelected(new RoboMenuItem(R.id.download_master));
        settle();
        HomePage again = startHomePage();
        assertEquals(Arrays.asList(home.getString(R.string.home_spn_district), "ಮೈಸೂರು", "ಮಂಡ್ಯ"), items(again.spn_district));
    }

    @Test
    public void failedDownloadAndNoNetworkShowAlerts() {
        HomePage home = startHomePage();
        // Stopping the server after the start lets the page open normally, and only the later
        // master download fails.
        server.stop();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.download_master));
        settle();
        assertEquals("2) Problem While Downloading Master Details", latestAlertMessage());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the alert is checked with no settle call, so the refusal must be
        // shown at once, before any request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.download_year_season));
        assertEquals("Please Turn on the Internet to download the master details", latestAlertMessage());
    }
}
