package com.ixvimex.offcsreportskharif;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.ixvimex.offcsreportskharif.server.CropSurveyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Each test runs against its own stand-in of the SOAP service, which the app is pointed at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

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

    /** The class names of the activities that an activity started, in order. */
    static List<String> startedActivities(Activity activity) {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                started.add(intent.getComponent().getClassName());
            }
        }
        return started;
    }

    static void assertStarted(Class<?> expected, Activity activity) {
        assertTrue(startedActivities(activity).contains(expected.getName()));
    }

    static String latestAlertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }
}
