/*
 * Drives Dashboard under Robolectric and checks what it does: the lists it stores in
 * ApplicationData's static fields, the activity each tile starts, the permission request that
 * comes before the call intent, the online-forms dialog and the double-back exit. Each test builds
 * a fresh Dashboard through open(), after setUp has called Backend.start and stored "en" under
 * mLanguageCode. Asynchronous results are waited for with Backend.await on a condition. Started
 * intents are taken one at a time from the activity shadow, so each assert pairs with the click
 * that started its intent.
 */
package com.talvemex.nic.electionapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.talvemex.nic.electionapp.Activities.ApplicationData;
import com.talvemex.nic.electionapp.Activities.BLOInformation;
import com.talvemex.nic.electionapp.Activities.CandidatesList;
import com.talvemex.nic.electionapp.Activities.ConstituencyInfo;
import com.talvemex.nic.electionapp.Activities.Dashboard;
import com.talvemex.nic.electionapp.Activities.ElectionSchedule;
import com.talvemex.nic.electionapp.Activities.ElectrolInformation;
import com.talvemex.nic.electionapp.Activities.MainActivity;
import com.talvemex.nic.electionapp.Activities.MapLocationDragger;
import com.talvemex.nic.electionapp.Activities.NearByPoliceStations;
import com.talvemex.nic.electionapp.Activities.OnlineRegistrationForms;
import com.talvemex.nic.electionapp.Activities.PickUpServiceActivity;
import com.talvemex.nic.electionapp.Activities.PwDVolunteersActivity;
import com.talvemex.nic.electionapp.Activities.ReachYourPollingStation;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: its data, its tiles, the 1950 call, the online forms dialog, exiting. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() {
        Backend.start();
        // commit() writes synchronously, so the language code is in the default preferences before
        // any test builds Dashboard.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("mLanguageCode", "en").commit();
    }

    private static Dashboard open() {
        // setup() runs create, start, post-create, resume and visible, so the views exist and
        // accept findViewById and performClick at once.
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    @Test
    public void fetchesDistrictsConstituenciesAndShowsMeeSevaWhenEnabled() throws Exception {
        Dashboard dashboard = open();
        // One condition covers both lists and the mee_seva_cont tile, so the reads below run only
        // after all three are in place.
        Backend.await(() -> ApplicationData.districtList != null && ApplicationData.constituencyList != null
                && dashboard.findViewById(R.id.mee_seva_cont).getVisibility() == View.VISIBLE);
        assertEquals("Rangareddy", ApplicationData.districtList.get(1).getDISTNAMEE());
        assertEquals("Malakpet", ApplicationData.constituencyList.get(0).getACNAMEE());

        // Backend.start runs again before startWith. The lambda passed to startWith gets the
        // app.json object and sets enable_mee_seva to 0 under its features object, and the
        // returned server has to be stopped.
        Backend.start();
        StandInServer withoutMeeSeva = Backend.startWith("app.json",
                app -> app.getAsJsonObject("features").addProperty("enable_mee_seva", 0));
        try {
            Dashboard other = open();
            // The wait is on the response field rather than on the tile, so the GONE check below
            // runs only after the feature flags have been received.
            Backend.await(() -> ApplicationData.meeSevaAndBikeResponse != null);
            assertEquals(View.GONE, other.findViewById(R.id.mee_seva_cont).getVisibility());
        } finally {
            // Stopped in finally, so a failing assert does not leave this server running into
            // later tests.
            withoutMeeSeva.stop();
        }
    }

    @Test
    public void offlineShowsNoNetworkAndFetchesNothing() {
        // With the network reported off, open() shows the no-network alert. Both static lists must
        // stay null, which shows that no request filled them.
        Backend.network(false);
        open();
        assertEquals("No Network Connection", Backend.alertMessage());
        assertNull(ApplicationData.districtList);
        assertNull(ApplicationData.constituencyList);
    }

    @Test
    public void eachTileOpensItsScreen() {
        Dashboard dashboard = open();
        // Each row holds the tile's view id, the activity class its click must start and the
        // nearby type it must leave in DataConstants, or null where no type is checked.
        Object[][] tiles = {
                {R.id.polling_station_lay, MapLocationDragger.class, "polingstation"},
                {R.id.busstopCont, MapLocationDragger.class, "bus"},
                {R.id.mee_seva_cont, MapLocationDragger.class, "meeseva"},
                {R.id.policestation, NearByPoliceStations.class, "policestation"},
                {R.id.search_by_epic_no_cv, MainActivity.class, null},
                {R.id.electrol_info_lay, ElectrolInformation.class, null},
                {R.id.blo_info_lay, BLOInformation.class, null},
                {R.id.constituency_cv, ConstituencyInfo.class, null},
                {R.id.pick_up_cv, PickUpServiceActivity.class, null},
                {R.id.election_schedule_cv, ElectionSchedule.class, null},
                {R.id.candidate_cv, CandidatesList.class, null},
                {R.id.Complaints_cv, PwDVolunteersActivity.class, null},
                {R.id.feedback_cv, ReachYourPollingStation.class, null},
        };
        for (Object[] tile : tiles) {
            dashboard.findViewById((Integer) tile[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own click started.
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
            // The type is held in a singleton, so it is checked right after its click, before a
            // later tile's click can change it.
            if (tile[2] != null)
                assertEquals(tile[2], DataConstants.getInstance().getNearbyType());
        }
    }

    @Test
    public void call1950AsksForThePhonePermissionFirst() {
        Dashboard dashboard = open();
        dashboard.findViewById(R.id.phone_call_lay).performClick();
        // While the permission is not yet granted, the first click starts the permission request,
        // seen as an intent with the request-permissions action rather than a call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(dashboard).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is set on the application shadow as well as reported through
        // onRequestPermissionsResult, so a later permission check by the activity also sees it.
        // The second click below depends on that.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The recorded requestCode is passed back, so the callback matches the request that
        // Dashboard made.
        dashboard.onRequestPermissionsResult(shadowOf(dashboard).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertCall(shadowOf(dashboard).getNextStartedActivity());

        // Once granted, the tile calls at once.
        dashboard.findViewById(R.id.phone_call_lay).performClick();
        assertCall(shadowOf(dashboard).getNextStartedActivity());
    }

    private static void assertCall(Intent call) {
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1950", call.getDataString());
    }

    @Test
    public void cVigilOpensItsStorePage() {
        Dashboard dashboard = open();
        dashboard.findViewById(R.id.cvigil_lay).performClick();
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=in.nic.eci.cvigil&hl=en_IN", store.getDataString());
    }

    @Test
    public void onlineFormsDialogListsSixFormsEachOpeningItsForm() {
        Dashboard dashboard = open();
        // The two arrays are parallel: the dialog row at index i must start
        // OnlineRegistrationForms with types[i] as registration_type. For example, index 2
        // (form6A_lay) must carry "form6A_type", the only value that is not its row id without
        // "_lay".
        int[] rows = {R.id.track_app_lay, R.id.form6_lay, R.id.form6A_lay, R.id.form7_lay, R.id.form8_lay, R.id.form8A_lay};
        String[] types = {"track_app", "form6", "form6A_type", "form7", "form8", "form8A"};
        for (int i = 0; i < rows.length; i++) {
            // The dialog is reopened on each pass because clicking a row dismisses it, as the
            // isShowing check below asserts.
            dashboard.findViewById(R.id.online_registration_cv).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The form6 label is checked on every opening, so each new dialog instance must show
            // the text of its string resource.
            assertEquals(dashboard.getString(R.string.form6), ((TextView) dialog.findViewById(R.id.form6_txt)).getText().toString());
            dialog.findViewById(rows[i]).performClick();
            assertFalse(dialog.isShowing());
            Intent form = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(OnlineRegistrationForms.class.getName(), form.getComponent().getClassName());
            assertEquals(types[i], form.getStringExtra("registration_type"));
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        Activity dashboard = open();
        dashboard.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());

        // A second press after the two seconds only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // idleFor moved the looper clock on by 2100 ms, 100 ms past the window, so this press
        // counts as a first press again.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());

        // No time passes between this press and the one before, so it falls inside the window and
        // finishes the activity.
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }
}
