package com.talvemex.nic.electionapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.talvemex.nic.electionapp.Activities.Dashboard;
import com.talvemex.nic.electionapp.Activities.SplashScreen;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SplashScreen: network check, version check, station list, then Dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void launchLoadsStationsAndOpensDashboardTwoSecondsLater() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The station list is polled because it has not yet loaded when setup() returns.
        Backend.await(() -> DataConstants.getInstance().getStationsData() != null);
        assertEquals("MG Bus Station", DataConstants.getInstance().getStationsData().get(0).getStation());
        // Nothing has started yet, because the Dashboard start waits on the main looper's clock.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // This advances the paused main looper by two seconds, which runs the delayed start that
        // the next line checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tooOldVersionShowsServerMessageAndOkOpensStore() throws Exception {
        // With min_version_code raised to 2, the version check rejects this build.
        StandInServer newer = Backend.startWith("app.json", app -> app.addProperty("min_version_code", 2));
        // The finally block stops this server even when an assertion fails.
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            assertEquals("A new version of the app is available. Please update it to continue.", Backend.awaitAlert());

            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.talvemex.nic.electionapp&hl=en", store.getDataString());
            // The version gate stops start-up before the stations are requested.
            assertNull(DataConstants.getInstance().getStationsData());
        } finally {
            newer.stop();
        }
    }

    @Test
    public void offlineOffersRetryWhichCarriesOnOnceConnected() {
        // The network is cut before setup(), so the very first check fails.
        Backend.network(false);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // This is read at once rather than awaited: the test relies on the offline alert being up
        // when setup() returns.
        assertEquals("No Network Connection, Please try again.", Backend.alertMessage());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button retry = dialog.findViewById(R.id.ok);
        // The same R.id.ok button that opens the store in the version dialog is labelled Retry
        // here.
        assertEquals("Retry", retry.getText().toString());

        // The network is restored before the click, so that the retry can carry on.
        Backend.network(true);
        retry.performClick();
        Backend.await(() -> DataConstants.getInstance().getStationsData() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionCheckThatFailsStartsOverAndOffersRetryOffline() throws Exception {
        // Starting this server and stopping it at once leaves nothing to answer the version check,
        // so the check fails.
        StandInServer gone = Backend.startWith("app.json", app -> { });
        gone.stop();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The network is cut after setup(), so the restarted flow fails its network check and
        // shows the offline alert.
        Backend.network(false);
        assertEquals("No Network Connection, Please try again.", Backend.awaitAlert());

        // The default back end is brought back before Retry, so that the version check and the
        // station list can succeed.
        Backend.start();
        Backend.network(true);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
        Backend.await(() -> DataConstants.getInstance().getStationsData() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
