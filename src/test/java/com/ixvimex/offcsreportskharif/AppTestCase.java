package com.ixvimex.offcsreportskharif;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import com.ixvimex.offcsreportskharif.server.CropSurveyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.List;

/** Each test runs against its own stand-in of the SOAP service, which the app is pointed at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    static {
        // a spinner tells its listener of a new selection on layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    CropSurveyServer server;
    private PausedExecutorService executor;

    @Before
    public void startServer() throws Exception {
        server = new CropSurveyServer(0);
        System.setProperty("soap.server", "127.0.0.1:" + server.port());
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void stopServer() {
        server.stop();
        executor.shutdownNow();
    }

    /** Runs the background tasks and the main looper until neither has work left. */
    void settle() {
        shadowOf(getMainLooper()).idle();
        while (executor.runAll() > 0) {
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The intent by which an activity started one of the given class, or null. */
    static Intent startedIntent(Activity activity, Class<?> started) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(started.getName())) {
                return intent;
            }
        }
        return null;
    }

    static String latestAlertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    HomePage startHomePage() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        settle();
        return home;
    }

    static List<String> items(Spinner spinner) {
        String[] items = new String[spinner.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = spinner.getItemAtPosition(i).toString();
        }
        return Arrays.asList(items);
    }

    void choose(Spinner spinner, String item) {
        spinner.setSelection(items(spinner).indexOf(item));
        settle();
    }

    /** Starts HomePage with the years, seasons and places downloaded and 2020-21, ಮುಂಗಾರು 2020 and ಬೋಗಾದಿ chosen. */
    HomePage startHomePageInVillage() {
        HomePage home = startHomePage();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.download_year_season));
        home.onOptionsItemSelected(new RoboMenuItem(R.id.download_master));
        settle();
        choose(home.spn_year, "2020-21");
        choose(home.spn_season, "ಮುಂಗಾರು 2020");
        choose(home.spn_district, "ಮೈಸೂರು");
        choose(home.spn_taluk, "ಮೈಸೂರು");
        choose(home.spn_hobli, "ಕಸಬಾ");
        choose(home.spn_village, "ಬೋಗಾದಿ");
        return home;
    }
}
