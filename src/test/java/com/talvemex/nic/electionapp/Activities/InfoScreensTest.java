/*
 * Robolectric tests that drive Dashboard's information screens through clicks, picker dialogs and
 * faked speech results, and check which page each web view loads and which rows each list shows.
 * Before each test, Backend.start clears ApplicationData and DataConstants and points the JVM's
 * http proxy at a local server. Tests that need other data start a second server on an edited
 * polling_stations.json and stop it in finally. The helpers store the language preference, build
 * the activity a click starts, answer a speech request, pick a row in a DynamicDialogAct by
 * searching, and flatten row views into space-joined text. Replies arrive off the main thread, so
 * each check on loaded data goes through Backend.await, which idles the main looper until a
 * condition holds or ten seconds pass.
 */
package com.talvemex.nic.electionapp.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talvemex.nic.electionapp.Backend;
import com.talvemex.nic.electionapp.DynamicDataModels.DynamicDialogAct;
import com.talvemex.nic.electionapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The information screens, reached from Dashboard: election schedule, online forms, electoral
 * information, booth level officers, constituency information and candidates.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Runs before each test so lists left by an earlier test cannot satisfy a wait. The server is
     * created once per JVM and reused, while the proxy and the static app state are reset every
     * time.
     */
    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void electionScheduleLoadsThePageOfTheStoredLanguage() {
        // The language is stored before Dashboard is built, so Telugu applies to the first
        // schedule screen.
        Dashboard dashboard = dashboard("te");
        ElectionSchedule schedule = (ElectionSchedule) open(dashboard, R.id.election_schedule_cv);
        assertEquals("https://content.example/html/schedule_telugu.html", loadedUrl(schedule, R.id.elect_schedule_web));

        // Each pair is a stored language code and the expected page name. The empty code gets the
        // same page as "en", so an unset or blank preference falls back to English.
        String[][] pages = {{"ur", "schedule_urdu"}, {"hi", "schedule_hindi"}, {"en", "schedule"}, {"", "schedule"}};
        for (String[] page : pages) {
            storeLanguage(page[0]);
            // Rebuilt for each language because the page is chosen from the preference when the
            // activity is created; Dashboard is not needed for this.
            schedule = Robolectric.buildActivity(ElectionSchedule.class).setup().get();
            assertEquals("https://content.example/html/" + page[1] + ".html", loadedUrl(schedule, R.id.elect_schedule_web));
        }
    }

    @Test
    public void eachOnlineFormOpensItsPage() {
        // Hindi is stored so the banner check compares against the Hindi resource rather than the
        // default one.
        Dashboard dashboard = dashboard("hi");
        // The three arrays are read with the same index, so a new form needs an entry in each, at
        // the same position.
        int[] options = {R.id.track_app_lay, R.id.form6_lay, R.id.form6A_lay, R.id.form7_lay, R.id.form8_lay, R.id.form8A_lay};
        String[] pages = {"track_status", "form6", "form6A", "form7", "form8", "form8A"};
        int[] banners = {R.string.track_status, R.string.form6, R.string.form6A, R.string.form7, R.string.form8, R.string.form8A};
        for (int i = 0; i < options.length; i++) {
            // The dialog is opened afresh each round because choosing an option closes it, as the
            // next assertion checks.
            dashboard.findViewById(R.id.online_registration_cv).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(options[i]).performClick();
            assertFalse(dialog.isShowing());
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // form it just chose.
            Intent intent = shadowOf(dashboard).getNextStartedActivity();
            OnlineRegistrationForms forms = Robolectric.buildActivity(OnlineRegistrationForms.class, intent).setup().get();
            assertEquals("https://content.example/html/" + pages[i] + ".html", loadedUrl(forms, R.id.online_forms_web));
            // Backend.text resolves the banner string through a context set to the Hindi locale,
            // matching what the screen shows.
            assertEquals(Backend.text(forms, "hi", banners[i]), ((TextView) forms.findViewById(R.id.banner_forms)).getText().toString());
        }
    }

    @Test
    public void formPageShowsTheLoaderWhileLoadingAndClosesWithTheErrorOnAFailedLoad() {
        storeLanguage("en");
        // Built by hand with registration_type "form7" instead of through Dashboard's dialog. Only
        // the extra and the stored language matter here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineRegistrationForms.class).putExtra("registration_type", "form7");
        OnlineRegistrationForms forms = Robolectric.buildActivity(OnlineRegistrationForms.class, intent).setup().get();
        WebView web = forms.findViewById(R.id.online_forms_web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's callbacks are called directly, so no real page loads. This replays a start
        // and a finish, then a second start that ends in a host lookup error.
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(forms.pd.isShowing());
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(forms.pd.isShowing());

        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        // On this error the screen shows the description as a toast and finishes, so the toast
        // text must equal the description string passed in.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", shadowOf(web).getLastLoadedUrl());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        assertFalse(forms.pd.isShowing());
        assertTrue(forms.isFinishing());
    }

    @Test
    public void electoralInformationByParliamentaryConstituencyAndStationWithMoreRowsOnScrolling() {
        Dashboard dashboard = dashboard("en");
        ElectrolInformation screen = (ElectrolInformation) open(dashboard, R.id.electrol_info_lay);
        // Exactly two parliamentary constituencies must be in before the picker can list
        // Hyderabad.
        Backend.await(() -> screen.parlamentaryList.size() == 2);
        screen.findViewById(R.id.constituency_spinner_electrol).performClick();
        pick("Hyderabad");
        RecyclerView list = screen.findViewById(R.id.polling_st_recycle);
        // 51 is one totals row plus 50 station rows, while 57 stations are held in all. Scrolling
        // near the end later grows the list to 58, which is one totals row plus all 57 stations.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 51 && screen.pollingStationsByParliamentaryCons.size() == 57);
        assertEquals(Arrays.asList("Total electors Men 28453 Women 26620 Others 106",
                "Government High School, Malakpet, Room 1 Men 462 Women 398 Others 3"), texts(list).subList(0, 2));

        // Scrolling to position 50, the last row loaded, asks for more rows.
        list.scrollToPosition(50);
        Backend.await(() -> list.getAdapter().getItemCount() == 58);
        // Scrolls to the new end so the last row is laid out, since texts reads only the children
        // on screen.
        list.scrollToPosition(57);
        List<String> rows = texts(list);
        assertEquals("Zilla Parishad High School, Attapur Men 603 Women 409 Others 1", rows.get(rows.size() - 1));

        // Picking one station replaces the list with that station's totals row and its own row,
        // which is why the count drops to 2.
        screen.findViewById(R.id.polling_station_spinner_electrol).performClick();
        pick("Zilla Parishad High School, Attapur");
        // Scrolled back while the station's counts load.
        list.scrollBy(0, -1000);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Total electors Men 603 Women 409 Others 1",
                "Zilla Parishad High School, Attapur Men 603 Women 409 Others 1"), texts(list));
        assertEquals("Zilla Parishad High School, Attapur", text(screen.findViewById(R.id.polling_station_spinner_electrol)));
    }

    @Test
    public void electoralInformationByVoiceWithNoDataForAConstituencyWithoutStations() throws Exception {
        // Secunderabad (PC 8: AC 59 and 50) without stations.
        StandInServer noStations = Backend.startWith("polling_stations.json", data -> {
            // Keeps each station whose AC_No is neither 59 nor 50, then replaces the stations
            // array, so the edited file has no station in those two assembly constituencies.
            JsonArray kept = new JsonArray();
            for (JsonElement s : data.getAsJsonArray("stations")) {
                int ac = s.getAsJsonObject().get("AC_No").getAsInt();
                if (ac != 59 && ac != 50)
                    kept.add(s);
            }
            data.add("stations", kept);
        });
        // The finally block stops this server even when an assertion fails. The proxy points at it
        // until the next setUp points it back at the shared server.
        try {
            ElectrolInformation screen = Robolectric.buildActivity(ElectrolInformation.class).setup().get();
            Backend.await(() -> screen.parlamentaryList.size() == 2);
            // With no parliamentary constituency chosen, opening the station picker gives a toast
            // asking for one.
            screen.findViewById(R.id.polling_station_spinner_electrol).performClick();
            assertEquals(screen.getString(R.string.please_select_parliamentary_constituency), ShadowToast.getTextOfLatestToast());

            // The lower-case "secunderabad" matches "Secunderabad", and the later "HYDERABAD"
            // checks upper case, so spoken names are matched without regard to case.
            speak(screen, R.id.selectConstituencyMic_electrol, "secunderabad");
            Backend.await(() -> screen.no_data_found.getVisibility() == View.VISIBLE);
            Backend.await(() -> "No Records Found".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Secunderabad", text(screen.findViewById(R.id.constituency_spinner_electrol)));
            RecyclerView list = screen.findViewById(R.id.polling_st_recycle);
            // A constituency with no stations leaves the list with no adapter at all, not an empty
            // one.
            assertNull(list.getAdapter());

            speak(screen, R.id.selectConstituencyMic_electrol, "HYDERABAD");
            Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 51);
            // no_data_found goes back to GONE once stations arrive for the next constituency.
            assertEquals(View.GONE, screen.no_data_found.getVisibility());
            assertEquals("Total electors Men 28453 Women 26620 Others 106", texts(list).get(0));
            // Station speech is matched against the held stations, so all 57 must be in before the
            // station name is spoken.
            Backend.await(() -> screen.pollingStationsByParliamentaryCons.size() == 57);
            speak(screen, R.id.polling_station_mic_electrol, "Community Hall, Malakpet, Room 4");
            assertEquals("Community Hall, Malakpet, Room 4", text(screen.findViewById(R.id.polling_station_spinner_electrol)));
            Backend.await(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(Arrays.asList("Total electors Men 441 Women 383 Others 4",
                    "Community Hall, Malakpet, Room 4 Men 441 Women 383 Others 4"), texts(list));
        } finally {
            noStations.stop();
        }
    }

    @Test
    public void boothLevelOfficersOfAConstituencyAndStationWithMoreOnScrolling() {
        Dashboard dashboard = dashboard("en");
        BLOInformation screen = (BLOInformation) open(dashboard, R.id.blo_info_lay);
        // The wait on pd must end before pick, because pick reads rows from the dialog showing on
        // screen.
        screen.findViewById(R.id.constituency_spinner_btn).performClick();
        Backend.await(() -> !screen.pd.isShowing());
        pick("Malakpet");
        RecyclerView list = screen.findViewById(R.id.blo_recycle);
        // 50 officer rows form the first page; the constituency has 55 in all, reached by
        // scrolling.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 50);
        assertEquals("Malakpet", text(screen.findViewById(R.id.constituency_spinner_btn)));
        assertEquals("Name Srikanth Goud Designation Booth Level Officer Polling Station Name Government High School, Malakpet, Room 1"
                + " Polling Station Address Government High School, Malakpet, Room 1 Mobile No 9440900101 Category Teacher", texts(list).get(0));

        list.scrollToPosition(49);
        Backend.await(() -> list.getAdapter().getItemCount() == 55);
        list.scrollToPosition(54);
        assertTrue(texts(list).get(texts(list).size() - 1).startsWith("Name Srikanth Rao "));
        // A further request finds nothing more, so the no-more-records toast appears and the count
        // stays at 55.
        Backend.await(() -> screen.getString(R.string.no_more_records).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(55, list.getAdapter().getItemCount());

        // The station picker lists ApplicationData.psconstList, which setUp empties, so all 55
        // stations must be in before it opens.
        Backend.await(() -> ApplicationData.psconstList.size() == 55);
        screen.findViewById(R.id.polling_station_spinner_btn).performClick();
        pick("Community Hall, Malakpet, Room 4");
        // Scrolled back while the station's officer loads.
        list.scrollBy(0, -1000);
        // A single station shows one officer row.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).get(0).startsWith("Name Mahesh Goud "));

        // Cancelling the station picker brings back the whole constituency, its later pages too.
        screen.findViewById(R.id.polling_station_spinner_btn).performClick();
        ShadowDialog.getLatestDialog().cancel();
        Backend.await(() -> list.getAdapter().getItemCount() == 50);
        // Scrolling to position 49 again shows that paging works after the cancel, not just that
        // the first page came back.
        list.scrollToPosition(49);
        Backend.await(() -> list.getAdapter().getItemCount() == 55);
    }

    @Test
    public void boothLevelOfficersByVoiceWithNoDataForAConstituencyWithoutOfficers() throws Exception {
        // Rajendranagar (AC 49) without officers.
        StandInServer noOfficers = Backend.startWith("polling_stations.json", data -> {
            // Removes the "blo" property from every AC 49 station, so those stations still exist
            // but carry no officer data.
            for (JsonElement s : data.getAsJsonArray("stations"))
                if (s.getAsJsonObject().get("AC_No").getAsInt() == 49)
                    s.getAsJsonObject().remove("blo");
        });
        try {
            Dashboard dashboard = dashboard("en");
            BLOInformation screen = (BLOInformation) open(dashboard, R.id.blo_info_lay);
            screen.findViewById(R.id.polling_station_spinner_btn).performClick();
            // This screen asks for an assembly constituency, unlike the electoral screen, which
            // asks for a parliamentary one.
            assertEquals(screen.getString(R.string.please_select_assembly_constituency), ShadowToast.getTextOfLatestToast());

            speak(screen, R.id.selectConstituencyMic_b, "amberpet");
            RecyclerView list = screen.findViewById(R.id.blo_recycle);
            // Amberpet has two stations with officers; the test waits for both the rows and
            // psconstList before speaking a station.
            Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && ApplicationData.psconstList.size() == 2);
            assertEquals("Amberpet", text(screen.findViewById(R.id.constituency_spinner_btn)));
            // The lower-case phrase still selects the station, so station matching also ignores
            // case.
            speak(screen, R.id.polling_station_mic, "community hall, bagh amberpet");
            Backend.await(() -> list.getAdapter().getItemCount() == 1);
            assertTrue(texts(list).get(0).startsWith("Name Ramesh Goud "));

            speak(screen, R.id.selectConstituencyMic_b, "Rajendranagar");
            // A constituency without officers shows no_data_found_blo, removes the adapter, and
            // resets the station button to its prompt string, clearing the earlier Amberpet
            // choice.
            Backend.await(() -> screen.no_data_found_blo.getVisibility() == View.VISIBLE);
            assertNull(list.getAdapter());
            assertEquals(screen.getString(R.string.select_polling_station), text(screen.findViewById(R.id.polling_station_spinner_btn)));
        } finally {
            noOfficers.stop();
        }
    }

    @Test
    public void boothLevelOfficersLoaderClosesWhenTheStationsOfficersFailToLoad() throws Exception {
        // The officer of Community Hall, Bagh Amberpet (AC 59, part 2) unreadable: its requests fail.
        StandInServer badOfficer = Backend.startWith("polling_stations.json", data -> {
            // Sets "blo" to an empty string only on the AC 59 station with Part_No 2.
            for (JsonElement s : data.getAsJsonArray("stations"))
                if (s.getAsJsonObject().get("AC_No").getAsInt() == 59 && s.getAsJsonObject().get("Part_No").getAsInt() == 2)
                    s.getAsJsonObject().addProperty("blo", "");
        });
        try {
            BLOInformation screen = (BLOInformation) open(dashboard("en"), R.id.blo_info_lay);
            speak(screen, R.id.selectConstituencyMic_b, "amberpet");
            Backend.await(() -> ApplicationData.psconstList.size() == 2);
            screen.findViewById(R.id.polling_station_spinner_btn).performClick();
            pick("Community Hall, Bagh Amberpet");
            // pd must be showing right after the pick and must stop showing within Backend.await's
            // ten seconds, even though the request fails.
            assertTrue(screen.pd.isShowing());
            Backend.await(() -> !screen.pd.isShowing());
        } finally {
            badOfficer.stop();
        }
    }

    @Test
    public void constituencyInformationWithItsOfficerElectoralAndCandidateScreens() {
        Dashboard dashboard = dashboard("en");
        ConstituencyInfo screen = (ConstituencyInfo) open(dashboard, R.id.constituency_cv);
        // The information card stays hidden until a constituency is picked.
        assertEquals(View.GONE, screen.findViewById(R.id.constituency_info_c).getVisibility());
        screen.findViewById(R.id.selectConstituencySpinner).performClick();
        pick("Malakpet");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.TotalLay).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.constituency_info_c).getVisibility());
        // Read in pairs with expected by index. Two values hold a newline between a name and a
        // number, and the candidate count "3" matches the three rows checked later.
        int[] values = {R.id.cons_name_text, R.id.parliamentary_cons_name_text, R.id.cons_DistCollector_text, R.id.cons_DistSP_text,
                R.id.ero_name, R.id.email_c, R.id.contact_c, R.id.cons_Candidate_text};
        String[] expected = {"Malakpet", "Hyderabad", "R. Srinivas", "K. Venkat Rao\n040-27852400",
                "M. Ramesh\n9440811058", "ero.malakpet@election.example", "GHMC Circle Office, Malakpet, Hyderabad", "3"};
        for (int i = 0; i < values.length; i++)
            assertEquals(expected[i], text(screen.findViewById(values[i])));

        // Opened from the information screen, the officers screen already has Malakpet selected
        // and loads its 50 rows without a pick.
        BLOInformation officers = (BLOInformation) open(screen, R.id.blo_info_c_cv);
        assertEquals("Malakpet", text(officers.findViewById(R.id.constituency_spinner_btn)));
        RecyclerView officerList = officers.findViewById(R.id.blo_recycle);
        Backend.await(() -> officerList.getAdapter() != null && officerList.getAdapter().getItemCount() == 50);

        // The electoral screen receives Hyderabad, Malakpet's parliamentary constituency, and
        // loads its totals row and 50 stations.
        ElectrolInformation electoral = (ElectrolInformation) open(screen, R.id.electrol_info_c_cv);
        assertEquals("Hyderabad", text(electoral.findViewById(R.id.constituency_spinner_electrol)));
        RecyclerView counts = electoral.findViewById(R.id.polling_st_recycle);
        Backend.await(() -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 51);
        assertEquals("Total electors Men 28453 Women 26620 Others 106", texts(counts).get(0));

        screen.findViewById(R.id.viewCandidates).performClick();
        // The candidates screen is started only after a reply. peekNextStartedActivity leaves the
        // intent in place, so the next line still gets it.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The id travels as a String extra, so it is read with getStringExtra and compared as
        // text.
        assertEquals("58", intent.getStringExtra("constituency_position_id"));
        CandidatesList candidates = Robolectric.buildActivity(CandidatesList.class, intent).setup().get();
        RecyclerView rows = candidates.findViewById(R.id.candidatesList);
        Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals("Malakpet", text(candidates.findViewById(R.id.selectConstituencySpinner_cl)));
        assertEquals("Syed Ahmed Age : 45 Education : M.A. People's Progress Party", texts(rows).get(0));

        screen.findViewById(R.id.selectConstituencySpinner).performClick();
        pick("Rajendranagar");
        screen.findViewById(R.id.viewCandidates).performClick();
        assertEquals(screen.getString(R.string.sorry_no_candidates_found), Backend.awaitAlert());
        // With no candidates only the alert appears, and no activity is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void candidatesOfAConstituencyPickedFromDashboardsCandidatesTile() {
        Dashboard dashboard = dashboard("en");
        CandidatesList screen = (CandidatesList) open(dashboard, R.id.candidate_cv);
        RecyclerView rows = screen.findViewById(R.id.candidatesList);
        // The list stays hidden until a constituency is picked.
        assertEquals(View.GONE, rows.getVisibility());
        screen.findViewById(R.id.selectConstituencySpinner_cl).performClick();
        pick("Amberpet");
        Backend.await(() -> rows.getAdapter() != null);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals("Amberpet", text(screen.findViewById(R.id.selectConstituencySpinner_cl)));
        assertEquals(Arrays.asList("G. Kishan Age : 59 Education : B.Sc National Unity Party",
                "N. Padma Age : 47 Education : M.B.A. People's Progress Party"), texts(rows));

        screen.findViewById(R.id.selectConstituencySpinner_cl).performClick();
        pick("Rajendranagar");
        assertEquals(screen.getString(R.string.sorry_no_candidates_found), Backend.awaitAlert());
        // After the no-candidates alert, no row is on screen for the earlier constituency.
        assertEquals(0, texts(rows).size());
    }

    @Test
    public void constituencyAndCandidatesByVoiceBeforeTheConstituenciesHaveLoaded() {
        storeLanguage("en");
        // Built without Dashboard, so ApplicationData.constituencyList is still null after setUp.
        // Speaking a name then must leave the views hidden and must not throw.
        ConstituencyInfo info = Robolectric.buildActivity(ConstituencyInfo.class).setup().get();
        speak(info, R.id.selectConstituencyMic, "Malakpet");
        assertEquals(View.GONE, info.findViewById(R.id.constituency_info_c).getVisibility());
        CandidatesList candidates = Robolectric.buildActivity(CandidatesList.class).setup().get();
        speak(candidates, R.id.selectConstituencyMic_cl, "Malakpet");
        assertEquals(View.GONE, candidates.findViewById(R.id.candidatesList).getVisibility());
    }

    @Test
    public void backAndHomeOnEachInformationScreen() {
        storeLanguage("en");
        // Six screens, each checked for both buttons.
        Class<?>[] screens = {ElectionSchedule.class, OnlineRegistrationForms.class, ElectrolInformation.class,
                BLOInformation.class, ConstituencyInfo.class, CandidatesList.class};
        for (Class<?> type : screens) {
            // registration_type is given to every screen so that OnlineRegistrationForms has a
            // form to load.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("registration_type", "form6");
            Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            // ElectionSchedule has them the other way round.
            boolean swapped = type == ElectionSchedule.class;
            screen.findViewById(swapped ? R.id.home : R.id.back).performClick();
            // The screen's class name is the assertion message, so a failure names the screen.
            assertTrue(type.getSimpleName(), screen.isFinishing());

            // A fresh instance is needed because the first one is already finishing.
            screen = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            screen.findViewById(swapped ? R.id.back : R.id.home).performClick();
            Intent home = shadowOf(screen).getNextStartedActivity();
            assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
            // assertEquals on getFlags requires FLAG_ACTIVITY_CLEAR_TOP alone, with no other flag
            // set.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
            assertFalse(type.getSimpleName(), screen.isFinishing());
        }
    }

    private static void storeLanguage(String language) {
        // commit rather than apply writes the value synchronously, before the next activity reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("mLanguageCode", language).commit();
    }

    /** Dashboard with a stored language, once it has loaded districts and constituencies. */
    private static Dashboard dashboard(String language) {
        storeLanguage(language);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // setUp sets constituencyList to null, so a non-null value means Dashboard's load has
        // finished.
        Backend.await(() -> ApplicationData.constituencyList != null);
        return dashboard;
    }

    /** Clicks the view and builds the screen it starts. */
    private static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        // Robolectric records started intents instead of launching them; open builds the activity
        // named in the recorded intent. A class that cannot be found fails the test as an
        // AssertionError.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the microphone and answers the recogniser with the text. */
    private static void speak(Activity screen, int micId, String said) {
        screen.findViewById(micId).performClick();
        // The click is recorded as a start-for-result. The test checks that it is a speech
        // request, then answers it with RESULT_OK and a one-item result list holding the spoken
        // text.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(said)));
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result);
    }

    /** Picks the row of that name in the picker dialog showing, after typing it in its search box. */
    private static void pick(String name) {
        // Throws ClassCastException if the latest dialog is not a DynamicDialogAct.
        DynamicDialogAct dialog = (DynamicDialogAct) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_box_blo_et)).setText(name);
        // Idling applies the search filter and lays out the rows. Only laid-out children are
        // searched, with case-sensitive exact equality, and no match fails with an AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = dialog.findViewById(R.id.constitution_list_spinner_recycle);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.constitution_txt_view);
            if (row.getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name + " in the picker");
    }

    /** The texts of the list's rows on screen, one string per row. */
    private static List<String> texts(RecyclerView list) {
        // Idling first lays out pending adapter changes. Rows outside the visible children are not
        // counted, so a count here is not the adapter's item count.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(text(list.getChildAt(i)));
        return rows;
    }

    private static String text(View view) {
        // A TextView gives its own text, even when empty. A group joins its descendants' non-empty
        // texts with single spaces in child order: "Men" next to "462" gives "Men 462", and empty
        // texts add no extra space.
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty())
                    s.append(s.length() == 0 ? "" : " ").append(t);
            }
        return s.toString();
    }

    private static String loadedUrl(Activity activity, int webId) {
        // Returns null when nothing has been loaded into the web view.
        return shadowOf((WebView) activity.findViewById(webId)).getLastLoadedUrl();
    }
}
