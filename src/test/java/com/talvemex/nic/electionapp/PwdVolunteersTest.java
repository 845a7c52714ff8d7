/*
 * Drives the PwD volunteers screen under Robolectric, opening it from the Dashboard complaints
 * tile. One path picks a district and a constituency from picker dialogs, lists the polling
 * stations, opens VolunteersList for a station and dials a volunteer once CALL_PHONE is granted.
 * The complaint form is checked for success (a toast, and the screen finishes), for field and EPIC
 * alerts, and for the busy alert with changed voter data and with that server stopped. Views are
 * found by their shown text through row and find, and tap idles the main looper after each click
 * so posted work has run before the next assertion.
 */
package com.talvemex.nic.electionapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.talvemex.nic.electionapp.Activities.ApplicationData;
import com.talvemex.nic.electionapp.Activities.Dashboard;
import com.talvemex.nic.electionapp.Activities.PwDVolunteersActivity;
import com.talvemex.nic.electionapp.Activities.VolunteersList;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PwD volunteers: district, constituency, stations, volunteers, a call; and the complaint. */
@RunWith(RobolectricTestRunner.class)

public class PwdVolunteersTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // English is set before screens open, so literal messages like "Please Enter Epic Number"
        // match.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mLanguageCode", "en").commit();
    }

    @Test
    public void stationTappedListsItsVolunteersWhoseNumberDialsOnceCallsAllowed() {
        PwDVolunteersActivity pwd = openPwd();
        // Each spinner opens a dialog, and pickerRow finds the wanted name in its list.
        pwd.findViewById(R.id.district_spinner_complaint).performClick();
        tap(pickerRow("Hyderabad"));
        pwd.findViewById(R.id.constituency_c).performClick();
        tap(pickerRow("Malakpet"));
        RecyclerView stations = pwd.findViewById(R.id.recycler_const);
        // Stations appear only after the constituency choice, so the test waits until a known row
        // is laid out.
        Backend.await(() -> row(stations, "Government High School, Malakpet, Room 1") != null);

        // A station without volunteers gives an alert instead of opening the list.
        tap(row(stations, "Government Primary School, Malakpet, Room 3"));
        assertEquals(pwd.getString(R.string.volunteers_data_not_available_for_this_polling_station), Backend.closeAlert());

        tap(row(stations, "Government High School, Malakpet, Room 1"));
        // peek leaves the intent queued, so the next line can still take it.
        Backend.await(() -> shadowOf(pwd).peekNextStartedActivity() != null);
        Intent next = shadowOf(pwd).getNextStartedActivity();
        assertEquals(VolunteersList.class.getName(), next.getComponent().getClassName());
        VolunteersList list = Robolectric.buildActivity(VolunteersList.class, next).setup().get();
        RecyclerView volunteers = list.findViewById(R.id.volunteers_list_recycle);
        // Idles so the adapter's rows are laid out before they are counted; getChildCount counts
        // only attached rows, here both volunteers.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, volunteers.getChildCount());
        assertNotNull(row(volunteers, "Srikanth Chary"));
        assertNotNull(row(volunteers, "Naveen Rao"));

        // The device asks for the call permission first; granted, the number is dialled.
        tap(row(volunteers, "9848000002"));
        // Tapping the number first asks for CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is handed to the screen with request code 1, and only then is the ACTION_CALL
        // intent with a tel: URI found.
        list.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9848000002", call.getDataString());

        // Home starts Dashboard with CLEAR_TOP; back finishes the list.
        list.findViewById(R.id.home).performClick();
        assertGoesToDashboard(shadowOf(list).getNextStartedActivity());
        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void complaintIsSentAndTheServerMessageShown() {
        PwDVolunteersActivity pwd = openPwd();
        ((EditText) pwd.findViewById(R.id.enterEpicNumber_c)).setText("TGA0000012");
        ((EditText) pwd.findViewById(R.id.complaint_et)).setText("No ramp at the gate ");
        pwd.findViewById(R.id.submit_c).performClick();

        // The screen finishes after a successful send, so the test waits for that before it reads
        // the toast.
        Backend.await(pwd::isFinishing);
        assertEquals("Your complaint about TGA0000012 is registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void complaintWithAnEmptyFieldOrAnUnknownEpicIsNotSent() {
        PwDVolunteersActivity pwd = openPwd();
        EditText epic = pwd.findViewById(R.id.enterEpicNumber_c);
        EditText complaint = pwd.findViewById(R.id.complaint_et);
        complaint.setText("No ramp at the gate");
        pwd.findViewById(R.id.submit_c).performClick();
        // Each empty field gives its own alert, and no alert finishes the screen.
        assertEquals("Please Enter Epic Number", Backend.closeAlert());

        epic.setText("TGA0000012");
        complaint.setText("");
        pwd.findViewById(R.id.submit_c).performClick();
        assertEquals("Please Enter Your Complaint", Backend.closeAlert());

        epic.setText("TGA9999999");
        complaint.setText("No ramp at the gate");
        pwd.findViewById(R.id.submit_c).performClick();
        // An unknown EPIC gives the alert "Invalid data" and the screen stays open.
        assertEquals("Invalid data", Backend.closeAlert());
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void complaintServiceErrorOrBackEndOutOfReachGivesTheBusyAlert() throws Exception {
        // Removes PART_NO from the record of TGA0000012 in the voters.json data, which makes the
        // complaint end in the busy alert.
        StandInServer broken = Backend.startWith("voters.json", data -> {
            for (JsonElement voter : data.getAsJsonArray("voters"))
                if (voter.getAsJsonObject().get("EPIC_NO").getAsString().equals("TGA0000012"))
                    voter.getAsJsonObject().remove("PART_NO");
        });
        PwDVolunteersActivity pwd = openPwd();
        ((EditText) pwd.findViewById(R.id.enterEpicNumber_c)).setText("TGA0000012");
        ((EditText) pwd.findViewById(R.id.complaint_et)).setText("No ramp at the gate");
        pwd.findViewById(R.id.submit_c).performClick();
        assertEquals(pwd.getString(R.string.sorry_server_busy_please_try_again), Backend.closeAlert());

        // With that server stopped, the submit must still end in the busy alert, and no
        // TransparentProgressDialog may be left showing.
        broken.stop();
        pwd.findViewById(R.id.submit_c).performClick();
        assertEquals(pwd.getString(R.string.sorry_server_busy_please_try_again), Backend.closeAlert());
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog instanceof TransparentProgressDialog && dialog.isShowing());
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void homeAndBackOnPwdScreen() {
        PwDVolunteersActivity pwd = openPwd();
        pwd.findViewById(R.id.home).performClick();
        assertGoesToDashboard(shadowOf(pwd).getNextStartedActivity());
        pwd.findViewById(R.id.back).performClick();
        assertTrue(pwd.isFinishing());
    }

    private PwDVolunteersActivity openPwd() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The pickers need the district and constituency lists in ApplicationData, so the test
        // waits until both are set after the Dashboard opens.
        Backend.await(() -> ApplicationData.districtList != null && ApplicationData.constituencyList != null);
        dashboard.findViewById(R.id.Complaints_cv).performClick();
        return Robolectric.buildActivity(PwDVolunteersActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /** The row of the open picker (district or constituency) with that name. */
    private static View pickerRow(String name) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // Idles first so the dialog's list has bound its rows before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        return row(picker.findViewById(R.id.constitution_list_spinner_recycle), name);
    }

    /** The view showing that text among the rows of a list, or null. */
    private static View row(RecyclerView list, String text) {
        // Only rows attached to the RecyclerView are searched, so a name scrolled out of view
        // returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = find(list.getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Depth-first: returns the first TextView whose whole text equals the given text, else
     * searches a ViewGroup's children in order.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void tap(View view) {
        view.performClick();
        // Runs the work the click posted to the main thread before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertGoesToDashboard(Intent intent) {
        assertEquals(Dashboard.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
