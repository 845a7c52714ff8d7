/*
 * Drives ReachYourPollingStation under Robolectric, opened from a Dashboard tile, through the EPIC
 * number (typed, or given by the speech recognizer) and the captcha. A found station with
 * coordinates starts JourneyPlannerNewLive and leaves its name and position in the DataConstants
 * singleton; the other cases checked here each give an alert and start nothing. search waits for
 * either a started screen or an alert, and alertAfter closes the alert and returns its message.
 * One test swaps in changed polling-station data through Backend.startWith and stops that server
 * in finally.
 */
package com.talvemex.nic.electionapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.talvemex.nic.electionapp.Activities.Dashboard;
import com.talvemex.nic.electionapp.Activities.ReachYourPollingStation;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;
import com.talvemex.nic.electionapp.journey.JourneyPlannerNewLive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Reach your polling station: Dashboard's tile, EPIC number and captcha, then the journey. */
@RunWith(RobolectricTestRunner.class)
public class ReachYourPollingStationTest {

    @Before
    public void setUp() {
        Backend.start();
        // English strings, so the literal alert texts below match.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("mLanguageCode", "en").commit();
    }

    @Test
    public void spokenEpicNumberLeadsToTheJourneyToTheStation() {
        ReachYourPollingStation reach = openFromDashboard();
        assertEquals("Reach Your Polling Station", text(reach, R.id.banner_rps));
        reach.findViewById(R.id.enterEpicNumberMic).performClick();
        // The mic starts the speech recognizer. receiveResult hands back one result, and the
        // screen writes it into the EPIC field.
        Intent asked = shadowOf(reach).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        shadowOf(reach).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("TGA0000016"))));
        assertEquals("TGA0000016", text(reach, R.id.enterEpicNumber));

        // A null EPIC keeps the recognized number in the field, and the captcha is copied from the
        // one shown.
        Intent journey = search(reach, null, text(reach, R.id.captcha_txt_epic));
        assertEquals(JourneyPlannerNewLive.class.getName(), journey.getComponent().getClassName());
        assertEquals("Community Hall, Bagh Amberpet", DataConstants.getInstance().getPSNAME());
        // The coordinates are doubles, so they are compared within 1e-9.
        assertEquals(17.4003, DataConstants.getInstance().getLatitude(), 1e-9);
        assertEquals(78.5102, DataConstants.getInstance().getLongitude(), 1e-9);
    }

    @Test
    public void mistakesUnknownNumbersAndStationsWithoutCoordinatesGiveAlerts() throws Exception {
        ReachYourPollingStation reach = openFromDashboard();
        String captcha = text(reach, R.id.captcha_txt_epic);
        // Both fields are trimmed: "  " counts as empty and " TGA0001 " is refused as an invalid
        // number. The captcha read once still works until a refresh.
        assertEquals("Please enter EPIC number", alertAfter(reach, "  ", captcha));
        assertEquals("Please enter a valid EPIC number", alertAfter(reach, " TGA0001 ", captcha));
        assertEquals("Please enter captcha", alertAfter(reach, "TGA0000011", " "));
        assertEquals("Incorrect captcha, please try again", alertAfter(reach, "TGA0000011", captcha + "x"));
        // Refresh draws a new captcha, so from here each search reads the one currently shown.
        reach.findViewById(R.id.refresh_btn_epic).performClick();
        assertNotEquals(captcha, text(reach, R.id.captcha_txt_epic));

        assertEquals("No data found", alertAfter(reach, "TGA9999999", text(reach, R.id.captcha_txt_epic)));
        // A lower-case EPIC and captcha are accepted; the station is found but has no location, so
        // only the alert appears.
        assertEquals("Your polling station name \n\nMandal Parishad School, Rajendranagar\n\nSorry...Location is not available for your polling booth",
                alertAfter(reach, "tga0000017", text(reach, R.id.captcha_txt_epic).toLowerCase()));
        // Idles so any late start would be queued, then checks that none happened and that the
        // latitude held in DataConstants is zero.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(reach).getNextStartedActivity());
        assertEquals(0, DataConstants.getInstance().getLatitude(), 0);

        // A station whose latitude is empty text, and a part whose station is not in the list:
        // the same alert.
        StandInServer blank = Backend.startWith("polling_stations.json", data -> {
            for (JsonElement station : data.getAsJsonArray("stations")) {
                if (station.getAsJsonObject().get("sno").getAsInt() == 157)
                    station.getAsJsonObject().addProperty("LATITUDE", "");
                if (station.getAsJsonObject().get("sno").getAsInt() == 160)
                    station.getAsJsonObject().addProperty("Part_No", 9);
            }
        });
        try {
            // The journey station of the first test, now with empty LATITUDE text, gets the
            // no-location alert and no journey. The voter whose station is gone sees -NA- as the
            // name.
            assertEquals("Your polling station name \n\nCommunity Hall, Bagh Amberpet\n\nSorry...Location is not available for your polling booth",
                    alertAfter(reach, "TGA0000016", text(reach, R.id.captcha_txt_epic)));
            assertEquals("Your polling station name \n\n-NA-\n\nSorry...Location is not available for your polling booth",
                    alertAfter(reach, "TGA0000018", text(reach, R.id.captcha_txt_epic)));
            assertNull(shadowOf(reach).getNextStartedActivity());
        } finally {
            blank.stop();
        }
    }

    private static ReachYourPollingStation openFromDashboard() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.feedback_cv).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ReachYourPollingStation.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ReachYourPollingStation.class, next).setup().get();
    }

    /** Enters the number (null: as it is) and captcha, taps Search; answers the screen started. */
    private static Intent search(ReachYourPollingStation reach, String epic, String captcha) {
        // With null, the field keeps what it holds, such as a recognized number.
        if (epic != null)
            ((TextView) reach.findViewById(R.id.enterEpicNumber)).setText(epic);
        ((TextView) reach.findViewById(R.id.captcha_edit_text_epic)).setText(captcha);
        reach.findViewById(R.id.search_new).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the condition records a started intent. The wait also ends when
        // Backend reports an alert message, which leaves next[0] null.
        Backend.await(() -> (next[0] = shadowOf(reach).getNextStartedActivity()) != null || Backend.alertMessage() != null);
        return next[0];
    }

    /** The alert a search gives, closed with its OK button. */
    private static String alertAfter(ReachYourPollingStation reach, String epic, String captcha) {
        // A search that ends in an alert must not also start a screen.
        assertNull(search(reach, epic, captcha));
        return Backend.closeAlert();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
