/*
 * Drives the voter search screens end to end under Robolectric. Each test opens MainActivity and
 * waits until the district and constituency lists appear in ApplicationData. It then fills fields
 * by typing, by picking from the searchable dialog or by feeding speech results, and follows each
 * started intent into the next screen, built from that intent. Tests that need different back-end
 * data call Backend.startWith with a JSON file name and a mutator, and stop the returned
 * StandInServer in a finally block. Shared helpers lay out RecyclerViews before reading rows and
 * check the results list, voter details, the PDF slip and the station map through text, intents
 * and shadows.
 */
package com.talvemex.nic.electionapp;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.gms.maps.SupportMapFragment;
import com.talvemex.nic.electionapp.Activities.ApplicationData;
import com.talvemex.nic.electionapp.Activities.Dashboard;
import com.talvemex.nic.electionapp.Activities.EnterOTPActivity;
import com.talvemex.nic.electionapp.Activities.MainActivity;
import com.talvemex.nic.electionapp.Activities.PollingStationDetails;
import com.talvemex.nic.electionapp.Activities.ReachYourPollingStation;
import com.talvemex.nic.electionapp.Activities.SearchDetails;
import com.talvemex.nic.electionapp.Activities.VoterDetails;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;
import com.talvemex.nic.electionapp.journey.JourneyPlannerNewLive;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voter search (MainActivity, its searchable dialog), results (SearchDetails), voter details and
 * print (VoterDetails), the polling station map (PollingStationDetails).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        // Brings up the back end for every test; the tests that need altered data start their own
        // server on top of this one.
        Backend.start();
        // ApplicationData is static and outlives a single test, so the results of an earlier
        // search are cleared here; otherwise the null check at the end of the refusal test could
        // see another test's records.
        ApplicationData.searchRecords = null;
    }

    @Test
    public void searchByDetailsListsTheMatchingVoter() {
        MainActivity search = openSearch();
        // Clicking the district field opens a searchable dialog rather than a dropdown, so the
        // dialog is fetched from ShadowDialog and its RecyclerView read through rowTexts.
        search.findViewById(R.id.selectDistSpinner).performClick();
        Dialog districts = ShadowDialog.getLatestDialog();
        RecyclerView list = districts.findViewById(R.id.constitution_list_spinner_recycle);
        assertEquals(Arrays.asList("Hyderabad", "Rangareddy"), rowTexts(list));
        assertEquals("Select District", ((TextView) districts.findViewById(R.id.banner_constitution_blo)).getText().toString());
        ((TextView) districts.findViewById(R.id.search_box_blo_et)).setText("RANGA");
        assertEquals(1, list.getAdapter().getItemCount());
        ((TextView) districts.findViewById(R.id.search_box_blo_et)).setText("");
        pick(districts, "Hyderabad");
        // Picking a row must also dismiss the dialog; otherwise the next getLatestDialog call
        // could return this district dialog instead of the constituency one.
        assertFalse(districts.isShowing());
        assertEquals("Hyderabad", text(search, R.id.selectDistSpinner));

        search.findViewById(R.id.selectConstituencySpinner).performClick();
        Dialog constituencies = ShadowDialog.getLatestDialog();
        // The constituency list follows the district just picked, so its rows are checked only
        // after that pick.
        assertEquals(Arrays.asList("Malakpet", "Amberpet"), rowTexts(constituencies.findViewById(R.id.constitution_list_spinner_recycle)));
        pick(constituencies, "Malakpet");
        assertEquals("Malakpet", text(search, R.id.selectConstituencySpinner));

        // The trailing space and the all-capitals father's name check that the search trims the
        // input and ignores case before it matches.
        type(search, R.id.enterName, "kumar ");
        type(search, R.id.enterFatherName, "NARAYANA");
        ((Spinner) search.findViewById(R.id.selectAgeSpinner)).setSelection(52 - 17);
        // The captcha is entered in lower case, so the app must compare it without regard to case.
        type(search, R.id.captcha_edit_text, text(search, R.id.captcha_txt).toLowerCase());
        click(search, R.id.SearchInSl);

        // follow waits for MainActivity to start SearchDetails and builds that screen from the
        // same intent, so whatever the intent carries reaches it.
        SearchDetails results = follow(search, SearchDetails.class);
        RecyclerView rows = results.findViewById(R.id.search_details_Recycle);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = row(rows, 0);
        assertEquals("Suresh Kumar\nసురేష్ కుమార్", text(row, R.id.track_id));
        assertEquals("Narayana Kumar\nనారాయణ కుమార్", text(row, R.id.track_imd));
        assertEquals("TGA0000012", text(row, R.id.track_type));
        assertEquals("52", text(row, R.id.track_Name));
        assertEquals("Hyderabad", text(row, R.id.district));
        assertEquals("Malakpet", text(row, R.id.track_status));
        assertEquals("Hyderabad", text(row, R.id.ps_track_status));
        assertEquals("Zilla Parishad High School, Malakpet, Room 2", text(row, R.id.pollingStationName));
    }

    @Test
    public void searchByDetailsSendsTheChosenGender() {
        MainActivity search = openSearch();
        ((Spinner) search.findViewById(R.id.selectGenderSpinner)).setSelection(2);
        click(search, R.id.selectDistSpinner);
        pick(ShadowDialog.getLatestDialog(), "Hyderabad");
        click(search, R.id.selectConstituencySpinner);
        pick(ShadowDialog.getLatestDialog(), "Malakpet");
        type(search, R.id.enterName, "kumar");
        type(search, R.id.captcha_edit_text, text(search, R.id.captcha_txt));
        click(search, R.id.SearchInSl);
        // Both Kumars of Malakpet are men.
        assertEquals("No data found", Backend.closeAlert());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void listsThatFailedToLoadLeaveTheFormWorking() throws Exception {
        // The first openSearch fills ApplicationData's lists from the normal data before the
        // broken server takes over.
        openSearch();
        // Serves areas.json without its "constituencies" member, so that list cannot load from
        // this server.
        StandInServer broken = Backend.startWith("areas.json", areas -> areas.remove("constituencies"));
        try {
            // The constituencies fail to load: a district can still be picked.
            ApplicationData.constituencyList = null;
            MainActivity search = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The condition waits until the loading dialog the screen shows while fetching has
            // gone away.
            Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            click(search, R.id.selectDistSpinner);
            pick(ShadowDialog.getLatestDialog(), "Hyderabad");
            assertEquals("Hyderabad", text(search, R.id.selectDistSpinner));
            click(search, R.id.selectConstituencySpinner);
            // With no constituency list loaded, the app answers the constituency click with the
            // same toast it gives when no district is chosen, even though one was picked.
            assertEquals("Please select district", ShadowToast.getTextOfLatestToast());

            // The back end is out of reach, so the districts fail to load too: a spoken district
            // matches nothing.
            broken.stop();
            // Clearing the district list as well makes the next screen fetch it with nothing to
            // reach, so no list loads at all.
            ApplicationData.districtList = null;
            search = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            click(search, R.id.selectDistMic);
            speak(search, "hyderabad");
            // The spinner keeps its prompt text because a spoken name is looked up in the district
            // list, which is empty here.
            assertEquals("Select District", text(search, R.id.selectDistSpinner));
        } finally {
            broken.stop();
        }
    }

    @Test
    public void searchByDetailsRefusesHarmlessMistakesWithoutSending() {
        MainActivity search = openSearch();
        String captcha = text(search, R.id.captcha_txt);
        // Each click sends nothing and shows one alert. The checks run in a fixed order: name
        // empty, name too short, district, constituency, captcha empty, captcha wrong. Each step
        // fixes exactly the field that the previous alert named.
        click(search, R.id.SearchInSl);
        assertEquals("Please enter name", Backend.alertMessage());
        // " ku " has two letters once trimmed, which the app refuses as too short rather than as
        // empty.
        type(search, R.id.enterName, " ku ");
        click(search, R.id.SearchInSl);
        assertEquals("Please enter name as in your voter ID card", Backend.alertMessage());
        type(search, R.id.enterName, "kumar");
        click(search, R.id.SearchInSl);
        assertEquals("Please select district", Backend.alertMessage());
        click(search, R.id.selectDistSpinner);
        pick(ShadowDialog.getLatestDialog(), "Hyderabad");
        click(search, R.id.SearchInSl);
        assertEquals("Select Assembly Constituency", Backend.alertMessage());
        click(search, R.id.selectConstituencySpinner);
        pick(ShadowDialog.getLatestDialog(), "Amberpet");
        click(search, R.id.SearchInSl);
        assertEquals("Please enter captcha", Backend.alertMessage());
        // A captcha with one extra character is refused locally, before anything is sent.
        type(search, R.id.captcha_edit_text, captcha + "x");
        click(search, R.id.SearchInSl);
        assertEquals("Incorrect captcha, please try again", Backend.alertMessage());

        // Nothing was sent: a search that goes out draws a new captcha first.
        assertEquals(captcha, text(search, R.id.captcha_txt));
        // Running the main looper first makes sure that a late start or a late write to
        // searchRecords would show up in the two checks that follow.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertNull(ApplicationData.searchRecords);
    }

    @Test
    public void searchByEpicNumberOpensTheVoter() {
        // The spaces and the lower-case letters check that the EPIC number is trimmed and matched
        // regardless of case before the search goes out.
        SearchDetails results = searchByEpic(openSearch(), " tga0000017 ");
        RecyclerView rows = results.findViewById(R.id.search_details_Recycle);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Kiran Kumar Reddy\nకిరణ్ కుమార్ రెడ్డి", text(row(rows, 0), R.id.track_id));
        assertEquals("Rangareddy", text(row(rows, 0), R.id.district));
        assertEquals("Mandal Parishad School, Rajendranagar", text(row(rows, 0), R.id.pollingStationName));
    }

    @Test
    public void aRecycledResultRowShowsOnlyItsOwnRecord() throws Exception {
        // The roll lists TGA0000011 twice, the second time in a constituency the app does not know.
        StandInServer twice = Backend.startWith("voters.json", data -> {
            // deepCopy makes the duplicate independent, so setting AC_NO to 99 changes only the
            // second record; the first keeps its real constituency.
            JsonObject copy = data.getAsJsonArray("voters").get(0).getAsJsonObject().deepCopy();
            copy.addProperty("AC_NO", 99);
            data.getAsJsonArray("voters").add(copy);
        });
        try {
            RecyclerView rows = searchByEpic(openSearch(), "TGA0000011").findViewById(R.id.search_details_Recycle);
            assertEquals("Malakpet", text(row(rows, 0), R.id.track_status));
            // Binding position 1 into the holder that just showed position 0 is what a
            // RecyclerView does when it recycles a row on scroll.
            RecyclerView.ViewHolder recycled = rows.findViewHolderForAdapterPosition(0);
            RecyclerView.Adapter adapter = rows.getAdapter();
            adapter.bindViewHolder(recycled, 1);
            // The unknown constituency must blank all three fields rather than leave the first
            // record's values in the recycled views.
            assertEquals(Arrays.asList("", "", ""), Arrays.asList(text(recycled.itemView, R.id.track_status),
                    text(recycled.itemView, R.id.ps_track_status), text(recycled.itemView, R.id.district)));
            recycled.itemView.findViewById(R.id.track_edit).performClick();
            // Tapping the recycled row stores that row's record in ApplicationData.voterInfo, so
            // its constituency there is empty too.
            assertEquals("", ApplicationData.voterInfo.get("Assembly Constituency"));
        } finally {
            twice.stop();
        }
    }

    @Test
    public void searchByEpicNumberRefusesShortUnknownAndUnauthorised() throws Exception {
        MainActivity search = openSearch();
        // Switches to the EPIC tab, which has its own number field, captcha and search button.
        click(search, R.id.searchByepic);
        String captcha = text(search, R.id.captcha_txt_epic);
        click(search, R.id.searchInEpic);
        assertEquals("Please enter EPIC number", Backend.closeAlert());
        // "TGA0001 " is still too short once trimmed, so it is refused locally even with the right
        // captcha.
        type(search, R.id.enterEpicNumber, "TGA0001 ");
        type(search, R.id.captcha_edit_text_epic, captcha);
        click(search, R.id.searchInEpic);
        assertEquals("Please enter a valid EPIC number", Backend.closeAlert());
        // A refusal before sending keeps the EPIC captcha unchanged.
        assertEquals(captcha, text(search, R.id.captcha_txt_epic));

        assertEquals("No data found", searchByEpicAlert(search, "TGA9999999"));
        // With the back end's "search_password" changed, a known EPIC number draws the credentials
        // alert instead of a result.
        StandInServer renamed = Backend.startWith("app.json", app -> app.addProperty("search_password", "changed"));
        try {
            assertEquals("Username passwords are invalid", searchByEpicAlert(search, "TGA0000011"));
        } finally {
            renamed.stop();
        }
        // None of the three searches opened the results screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void tabsCaptchaRefreshDateOfBirthAndVoiceInput() {
        MainActivity search = openSearch();
        click(search, R.id.searchByepic);
        // The tabs hide their panels with GONE, and assertVisible checks for exactly that value.
        assertVisible(search, false, R.id.SearchLayout, R.id.indicator1);
        assertVisible(search, true, R.id.EpicLayout, R.id.indicator2);
        String detailsCaptcha = text(search, R.id.captcha_txt);
        String epicCaptcha = text(search, R.id.captcha_txt_epic);
        click(search, R.id.refresh_btn_epic);
        // Refreshing one tab's captcha redraws only that tab's text; the details tab keeps its
        // own.
        assertNotEquals(epicCaptcha, text(search, R.id.captcha_txt_epic));
        assertEquals(detailsCaptcha, text(search, R.id.captcha_txt));
        click(search, R.id.enterEpicNumberMic);
        // speak answers the recogniser request that the mic click just started.
        speak(search, "TGA0000015");
        assertEquals("TGA0000015", text(search, R.id.enterEpicNumber));

        click(search, R.id.searchByText);
        assertVisible(search, true, R.id.SearchLayout, R.id.indicator1);
        assertVisible(search, false, R.id.EpicLayout, R.id.indicator2);
        click(search, R.id.refresh_btn);
        assertNotEquals(detailsCaptcha, text(search, R.id.captcha_txt));

        click(search, R.id.enterDob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 2 is March, and the field shows month/day/year
        // as "3/5/1990".
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date reaches the field through the picker's callback, which runs only once the main
        // looper is idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/5/1990", text(search, R.id.enterDob));

        click(search, R.id.enterNameMic);
        speak(search, "Anil Kumar");
        assertEquals("Anil Kumar", text(search, R.id.enterName));
        click(search, R.id.enterFatherNameMic);
        speak(search, "Prasad Rao");
        assertEquals("Prasad Rao", text(search, R.id.enterFatherName));
        click(search, R.id.enterDobMic);
        speak(search, "29");
        // A spoken number selects the matching entry in the age spinner.
        assertEquals("29", ((Spinner) search.findViewById(R.id.selectAgeSpinner)).getSelectedItem());
        click(search, R.id.selectGenderMic);
        // "mail" selects "Male", so spoken gender is matched loosely rather than exactly.
        speak(search, "mail");
        assertEquals("Male", ((Spinner) search.findViewById(R.id.selectGenderSpinner)).getSelectedItem());
        click(search, R.id.selectDistMic);
        speak(search, "hyderabad");
        assertEquals("Hyderabad", text(search, R.id.selectDistSpinner));
        click(search, R.id.selectConstituencyMic);
        speak(search, "amberpet");
        assertEquals("Amberpet", text(search, R.id.selectConstituencySpinner));

        // The spoken fields are what the search sends.
        type(search, R.id.captcha_edit_text, text(search, R.id.captcha_txt));
        // The search uses the spoken name, father's name, age, gender, district and constituency,
        // and the back end finds exactly one record for them.
        click(search, R.id.SearchInSl);
        RecyclerView rows = follow(search, SearchDetails.class).findViewById(R.id.search_details_Recycle);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("TGA0000015", text(row(rows, 0), R.id.track_type));
    }

    @Test
    public void voterDetailsListTheFieldsAndPrintOpensTheSlip() throws Exception {
        SearchDetails results = searchByEpic(openSearch(), "TGA0000011");
        // The track_edit view of a result row opens VoterDetails for that row's record.
        row(results.findViewById(R.id.search_details_Recycle), 0).findViewById(R.id.track_edit).performClick();
        VoterDetails details = follow(results, VoterDetails.class);
        LinearLayout rows = details.findViewById(R.id.voter_details_cont);
        List<String> shown = new ArrayList<>();
        // Each child of voter_details_cont is one key/value row; joining them with ": " lets the
        // whole list be compared in order.
        for (int i = 0; i < rows.getChildCount(); i++)
            shown.add(text(rows.getChildAt(i), R.id.keyName) + ": " + text(rows.getChildAt(i), R.id.keyValue));
        assertEquals(Arrays.asList("State: Telangana", "Assembly Constituency: Malakpet - 58",
                "Parliamentary Constituency: Hyderabad", "Name: Ravi Kumar\nరవి కుమార్", "Gender: M",
                "Identification Number/EPIC No: TGA0000011", "Father's/Husband's Name: Ramesh Kumar\nరమేష్ కుమార్",
                "Part Number: 1", "Part Name: Malakpet", "Voter Number/Serial No: 112",
                "Polling Station: Government High School, Malakpet, Room 1"), shown);

        // First print: the app asks for storage, the user grants it, and the download goes ahead.
        click(details, R.id.print);
        // Robolectric records requestPermissions as a started activity with this action, which is
        // how the test sees the storage request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(details).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer a permission request on its own, so the grant is delivered
        // by hand with the request's own code and permission list.
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        String slip = openedPdfText(details);
        assertTrue(slip, slip.contains("Name: Ravi Kumar"));
        assertTrue(slip, slip.contains("Father's/Husband's Name: Ramesh Kumar"));
        assertTrue(slip, slip.contains("Polling Station: Government High School, Malakpet, Room 1"));

        // Once granted, Print downloads at once.
        click(details, R.id.print);
        // The permission is already granted now, so Print goes straight to the viewer, with no
        // second REQUEST_PERMISSIONS intent in between.
        assertTrue(openedPdfText(details).contains("Identification Number/Epic No: TGA0000011"));

        // A station name with '#': the screen made again, as on a rotation, shows the same rows
        // and prints the whole name.
        StandInServer numbered = Backend.startWith("polling_stations.json", data -> data.getAsJsonArray("stations")
                .get(0).getAsJsonObject().addProperty("PS_NAME", "Government High School #1, Malakpet"));
        try {
            results = searchByEpic(openSearch(), "TGA0000011");
            row(results.findViewById(R.id.search_details_Recycle), 0).findViewById(R.id.track_edit).performClick();
            follow(results, VoterDetails.class);
            // Built with no intent, as the system may do when it recreates the screen, this screen
            // must still show the same number of rows as before.
            VoterDetails again = Robolectric.buildActivity(VoterDetails.class).setup().get();
            assertEquals(shown.size(), ((LinearLayout) again.findViewById(R.id.voter_details_cont)).getChildCount());
            click(again, R.id.print);
            slip = openedPdfText(again);
            // The slip must carry the full name, not one cut off at the '#'.
            assertTrue(slip, slip.contains("Polling Station: Government High School #1, Malakpet"));
        } finally {
            numbered.stop();
        }
    }

    @Test
    public void pollingStationShowsOnTheMapAndOffersReachAndPickUp() {
        // Location permission and a GPS fix are given before any screen opens.
        allowLocation();
        MainActivity search = openSearch();
        SearchDetails results = searchByDetails(search, "Hyderabad", "Malakpet", "kumar");
        RecyclerView rows = results.findViewById(R.id.search_details_Recycle);
        assertEquals("TGA0000011", text(row(rows, 0), R.id.track_type));
        // The second row is the voter whose station is checked below; tapping its station name
        // opens PollingStationDetails.
        row(rows, 1).findViewById(R.id.pollingStationName).performClick();
        PollingStationDetails station = follow(results, PollingStationDetails.class);
        // The station screen finishes loading on the main looper, so the looper is drained before
        // its text and map are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Zilla Parishad High School, Malakpet, Room 2", text(station, R.id.addressText));
        assertEquals("Latitude:17.3694, Longitude:78.4988", text(station, R.id.latlongLocation));
        // The marker and the camera must both sit on the station's coordinates, not on the device
        // fix that allowLocation set.
        GoogleMap map = mapOf(station);
        assertEquals("lat/lng: (17.3694,78.4988)", map.getMarkers().get(0).getPosition().toString());
        assertEquals("lat/lng: (17.3694,78.4988)", map.getCameraPosition().target.toString());

        click(station, R.id.howToReach);
        assertEquals(JourneyPlannerNewLive.class.getName(), shadowOf(station).getNextStartedActivity().getComponent().getClassName());
        // The journey planner reads the station from the DataConstants singleton, so the name and
        // coordinates set there are checked next to the intent.
        assertEquals("Zilla Parishad High School, Malakpet, Room 2", DataConstants.getInstance().getPSNAME());
        assertEquals(17.3694, DataConstants.getInstance().getLatitude(), 1e-9);
        assertEquals(78.4988, DataConstants.getInstance().getLongitude(), 1e-9);

        // Suresh Kumar, the second row, is PwD with a mobile: the OTP goes to his number.
        assertEquals(View.VISIBLE, station.findViewById(R.id.request_pick).getVisibility());
        // The OTP message for a pick-up appears on standard output. System.out is swapped for a
        // buffer, and the finally block restores it even if the click or the wait throws.
        PrintStream console = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        Intent otp;
        try {
            click(station, R.id.request_pick);
            otp = awaitStarted(station);
        } finally {
            System.setOut(console);
        }
        // The message must go to the mobile number held in the second row's voter record, which
        // the intent also carries below.
        assertTrue(sms.toString(), sms.toString().startsWith("SMS to 9876500012 "));
        assertEquals(EnterOTPActivity.class.getName(), otp.getComponent().getClassName());
        // "fromData" tells EnterOTPActivity that the request came from pick-up, and the EPIC and
        // phone extras identify the voter.
        assertEquals("pickUp", otp.getStringExtra("fromData"));
        assertEquals("TGA0000012", otp.getStringExtra("epicnumberP"));
        assertEquals("9876500012", otp.getStringExtra("phonenumber"));
    }

    @Test
    public void pickUpAndMapRefusals() throws Exception {
        allowLocation();
        // PwD without a mobile: the alert, no OTP.
        PollingStationDetails station = openStation(searchByEpic(openSearch(), "TGA0000013"));
        // The pick-up button shows for a PwD voter even without a mobile; the missing number only
        // comes to light on the click.
        assertEquals(View.VISIBLE, station.findViewById(R.id.request_pick).getVisibility());
        click(station, R.id.request_pick);
        assertEquals("Your mobile number is not registered in the electoral roll. Please contact your BLO to request pick up", Backend.alertMessage());
        // Draining the looper first lets any late OTP start show up in the check that follows.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(station).getNextStartedActivity());

        // Not PwD: no pick-up offered.
        station = openStation(searchByEpic(openSearch(), "TGA0000011"));
        // GONE, not INVISIBLE: the button takes no space for a voter who is not PwD.
        assertEquals(View.GONE, station.findViewById(R.id.request_pick).getVisibility());

        // A station without coordinates: the alert instead of the map.
        SearchDetails results = searchByEpic(openSearch(), "TGA0000017");
        row(results.findViewById(R.id.search_details_Recycle), 0).findViewById(R.id.pollingStationName).performClick();
        // A station without coordinates is refused on the results screen, so no station screen
        // starts.
        assertEquals("Sorry, location is not available for your polling booth", Backend.alertMessage());
        assertNull(shadowOf(results).getNextStartedActivity());

        // Stations with a blank latitude, or a longitude that is not a number: the same alert.
        StandInServer odd = Backend.startWith("polling_stations.json", data -> {
            JsonArray stations = data.getAsJsonArray("stations");
            // The first station gets a latitude that is only a space, and the second a longitude
            // under "LANGITUDE" that is not a number. Both must lead to the same alert as a
            // missing one.
            stations.get(0).getAsJsonObject().addProperty("LATITUDE", " ");
            stations.get(1).getAsJsonObject().addProperty("LANGITUDE", "N/A");
        });
        try {
            RecyclerView rows = searchByDetails(openSearch(), "Hyderabad", "Malakpet", "kumar").findViewById(R.id.search_details_Recycle);
            // Rows 0 and 1 of the Malakpet "kumar" search point at the two altered stations in
            // that order.
            for (int i = 0; i < 2; i++) {
                row(rows, i).findViewById(R.id.pollingStationName).performClick();
                assertEquals("Sorry, location is not available for your polling booth", Backend.closeAlert());
            }
        } finally {
            odd.stop();
        }
    }

    @Test
    public void stationMapNeedsNoDeviceFixAndLetsGoOfLocationWhenClosed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The mutator changes nothing; this server is started only so that the test can stop it
        // later and leave the back end out of reach.
        StandInServer backend = Backend.startWith("app.json", app -> { });
        try {
            SearchDetails results = searchByEpic(openSearch(), "TGA0000012");
            // GPS is on but has no fix yet.
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            ActivityController<PollingStationDetails> screen = openStationScreen(results);
            assertEquals("lat/lng: (17.3694,78.4988)", mapOf(screen.get()).getMarkers().get(0).getPosition().toString());
            // While open, the station screen is registered with LocationManager as a location
            // listener.
            assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(screen.get()));
            screen.pause().stop().destroy();
            // Closing the screen must remove that listener, so LocationManager no longer holds the
            // destroyed activity.
            assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(screen.get()));

            // Every provider is off: the station shows all the same.
            shadowOf(locations).setLocationEnabled(false);
            screen = openStationScreen(results);
            // Even with location turned off on the device, the station's coordinates still come
            // from its record.
            assertEquals("Latitude:17.3694, Longitude:78.4988", text(screen.get(), R.id.latlongLocation));

            // The back end is out of reach when the pick-up OTP is asked for.
            backend.stop();
            click(screen.get(), R.id.request_pick);
            // A back end that cannot be reached gives the server-busy alert, and no OTP screen
            // starts.
            assertEquals("Sorry, Server busy please try again...", Backend.closeAlert());
            assertNull(shadowOf(screen.get()).getNextStartedActivity());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void homeAndBackOnEachScreen() {
        allowLocation();
        MainActivity search = openSearch();
        SearchDetails results = searchByEpic(search, "TGA0000012");
        View row = row(results.findViewById(R.id.search_details_Recycle), 0);
        row.findViewById(R.id.track_edit).performClick();
        VoterDetails details = follow(results, VoterDetails.class);
        PollingStationDetails station = openStation(results);
        // ReachYourPollingStation is built without an intent because only its home and back
        // buttons are checked.
        ReachYourPollingStation reach = Robolectric.buildActivity(ReachYourPollingStation.class).setup().get();

        // The search screen's home button has its own id; every later screen uses R.id.home.
        assertHomeAndBack(search, R.id.home_button);
        for (Activity screen : new Activity[]{results, details, station, reach})
            assertHomeAndBack(screen, R.id.home);
    }

    private static void assertHomeAndBack(Activity screen, int homeId) {
        click(screen, homeId);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the Dashboard drop the screens stacked above it rather
        // than open a second copy.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Home only starts the Dashboard and leaves this screen open; back is what finishes it.
        assertFalse(screen.isFinishing());
        click(screen, R.id.back);
        assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
    }

    private static MainActivity openSearch() {
        MainActivity search = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two lists arrive asynchronously, and the dialogs and spinners used later need both
        // of them.
        Backend.await(() -> ApplicationData.districtList != null && ApplicationData.constituencyList != null);
        return search;
    }

    private static SearchDetails searchByEpic(MainActivity search, String epic) {
        click(search, R.id.searchByepic);
        type(search, R.id.enterEpicNumber, epic);
        // The captcha is read from its own text view, so the search always passes the captcha
        // check.
        type(search, R.id.captcha_edit_text_epic, text(search, R.id.captcha_txt_epic));
        click(search, R.id.searchInEpic);
        return follow(search, SearchDetails.class);
    }

    /**
     * Stays on the EPIC tab and returns the dismissed alert, so the caller can search again on the
     * same screen.
     */
    private static String searchByEpicAlert(MainActivity search, String epic) {
        type(search, R.id.enterEpicNumber, epic);
        type(search, R.id.captcha_edit_text_epic, text(search, R.id.captcha_txt_epic));
        click(search, R.id.searchInEpic);
        return Backend.closeAlert();
    }

    /**
     * Fills only the required fields, so age, gender and father's name keep their defaults.
     */
    private static SearchDetails searchByDetails(MainActivity search, String district, String constituency, String name) {
        click(search, R.id.selectDistSpinner);
        pick(ShadowDialog.getLatestDialog(), district);
        click(search, R.id.selectConstituencySpinner);
        pick(ShadowDialog.getLatestDialog(), constituency);
        type(search, R.id.enterName, name);
        type(search, R.id.captcha_edit_text, text(search, R.id.captcha_txt));
        click(search, R.id.SearchInSl);
        return follow(search, SearchDetails.class);
    }

    private static PollingStationDetails openStation(SearchDetails results) {
        return openStationScreen(results).get();
    }

    /**
     * Opens the first row's station. The started intent is captured and used to build the screen
     * through a controller, so the caller can drive the screen's lifecycle.
     */
    private static ActivityController<PollingStationDetails> openStationScreen(SearchDetails results) {
        row(results.findViewById(R.id.search_details_Recycle), 0).findViewById(R.id.pollingStationName).performClick();
        ActivityController<PollingStationDetails> screen = Robolectric.buildActivity(PollingStationDetails.class, awaitStarted(results)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The device: location granted, GPS on with a fix. */
    private static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(17.385);
        fix.setLongitude(78.4867);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static GoogleMap mapOf(PollingStationDetails station) {
        SupportMapFragment fragment = (SupportMapFragment) station.getSupportFragmentManager().findFragmentById(R.id.googleMap);
        // The array lets the callback hand the map out of the lambda; getMapAsync answers on the
        // main looper, so draining it fills the slot before return.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** Waits for the viewer the app hands the slip to; answers the slip's text. */
    private static String openedPdfText(Activity screen) throws Exception {
        // The viewer is started after the PDF is written, so waiting for it also waits for the
        // file.
        Intent viewer = awaitStarted(screen);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("com.talvemex.nic.electionapp.fileprovider", viewer.getData().getAuthority());
        // The content URI's last path segment is the file's name under external storage; that name
        // starts with the EPIC number and an underscore.
        File pdf = new File(Environment.getExternalStorageDirectory(), viewer.getData().getLastPathSegment());
        assertTrue(pdf.getName().startsWith("TGA0000011_"));
        // try-with-resources closes the PDDocument even when text extraction throws.
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    /** The device's speech recogniser answers the app's request with these words. */
    private static void speak(Activity screen, String words) {
        // Takes, and so removes, the recogniser request. A mic click must come first, or the
        // intent is null and the check fails.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words))));
    }

    private static Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null value is
        // kept in the array; the lambda cannot assign a local.
        Backend.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = awaitStarted(from);
        // Fails at once if the app moved to a different screen than the one expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Clicks the row of the searchable dialog that shows this name. */
    private static void pick(Dialog dialog, String name) {
        RecyclerView list = dialog.findViewById(R.id.constitution_list_spinner_recycle);
        // If the name is not listed, indexOf gives -1, no holder has that position, and the row
        // lookup ends in a NullPointerException.
        int at = rowTexts(list).indexOf(name);
        row(list, at).performClick();
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            texts.add(((TextView) row(list, i)).getText().toString());
        return texts;
    }

    private static View row(RecyclerView list, int position) {
        // Until it is measured and laid out, the RecyclerView creates no view holders. A height of
        // 20000 px lays out every row these lists hold, so findViewHolderForAdapterPosition
        // returns a holder instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertVisible(Activity screen, boolean visible, int... ids) {
        for (int id : ids)
            assertEquals(visible ? View.VISIBLE : View.GONE, screen.findViewById(id).getVisibility());
    }

    private static void click(Activity screen, int id) {
        // performClick runs the view's click listener directly, whether or not the view is on
        // screen.
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The same read as above, but starting from a row or a dialog view rather than from an
     * activity.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
