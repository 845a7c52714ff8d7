/*
 * Exercises two journey screens under Robolectric. JourneyPlannerNewLive is reached through
 * Dashboard and ReachYourPollingStation with an EPIC number; JourneyPlanner is opened directly.
 * The recommendations list and each mode dialog are read into strings by rows and texts, which
 * join a row's visible TextViews with " / " in view-tree order, so the expected strings give
 * labels and values in layout order. The location comes either from a last known GPS location set
 * before the screen opens, or from Backend.fix after allowLocation answers the permission request.
 * Failure cases get a server from Backend.startWith that is stopped early or given edited JSON,
 * then wait for the alert text.
 */
package com.talvemex.nic.electionapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.talvemex.nic.electionapp.Activities.Dashboard;
import com.talvemex.nic.electionapp.Activities.JourneyPlanner;
import com.talvemex.nic.electionapp.Activities.ReachYourPollingStation;
import com.talvemex.nic.electionapp.journey.JourneyPlannerNewLive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Journey planning: JourneyPlannerNewLive (to the polling station) and JourneyPlanner. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTest {
    /**
     * One Application serves the whole test class, for the preferences, the permission grants and
     * the LocationManager shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
        // commit() writes synchronously, so the "en" code is stored before any screen is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mLanguageCode", "en").commit();
    }

    @Test
    public void journeyToThePollingStationItsModesDirectionsAndBooking() {
        // openJourney follows the real path through the EPIC search, so the station text shown
        // comes from that search, not from an intent built in the test.
        JourneyPlannerNewLive journey = openJourney();
        assertEquals("How to Reach", text(journey, R.id.banner_journey));
        assertEquals("Government Primary School, Malakpet, Room 3", text(journey, R.id.journey_station));
        // The screen has already asked for the permission during setup. allowLocation answers that
        // request, and only then is a location supplied through Backend.fix.
        allowLocation(journey);
        Backend.fix(17.385, 78.4867);
        RecyclerView list = journey.findViewById(R.id.recommendations_list);
        // A non-null adapter is taken as the sign that the recommendations have loaded.
        Backend.await(() -> list.getAdapter() != null);
        // The four rows come in a fixed order: walk, bus, metro, cab. The walk and cab rows show
        // the same 2.80 km.
        assertEquals(Arrays.asList("Walk / Distance: 2.80 km / Time: 34 min / Amount: ₹0",
                "Bus / Distance: 3.02 km / Time: 27 min / Amount: ₹12",
                "Metro / Distance: 3.85 km / Time: 30 min / Amount: ₹14",
                "Cab / Distance: 2.80 km / Time: 8 min / Amount: ₹84"), rows(list));

        // modes() reads whichever dialog was shown last, so each recommendation's dialog is
        // checked before the next click replaces it.
        item(list, 0).performClick();
        assertEquals(Arrays.asList("Walk / From / 17.3850, 78.4867 / To / Government Primary School, Malakpet, Room 3 / Distance / 2.80 km |  / Time / 34 min |  / Get directions"), rows(modes()));
        // The saddr of the walk directions repeats the coordinates passed to Backend.fix above.
        assertEquals("http://maps.google.com/maps?saddr=17.385,78.4867&daddr=17.3701,78.4997", directions(journey, 0));

        item(list, 1).performClick();
        // The bus journey has three legs, walk, ride and walk. Their amounts 0 + 12 + 0 add up to
        // the ₹12 of the bus recommendation.
        assertEquals(Arrays.asList("Walk / From / 17.3850, 78.4867 / To / Chaderghat Bus Stop / Distance / 1.27 km  / Time / 16 min   / Amount / 0 / Get directions",
                "Bus / From / Chaderghat Bus Stop / To / Malakpet Bus Stop / Distance / 1.30 km  / Time / 5 min   / Amount / 12 / Get directions",
                "Walk / From / Malakpet Bus Stop / To / Government Primary School, Malakpet, Room 3 / Distance / 0.44 km  / Time / 6 min   / Amount / 0 / Get directions"), rows(modes()));
        // Row 1 is the ride leg, and its directions start from a point other than the user's
        // location, unlike the walk dialog's.
        assertEquals("http://maps.google.com/maps?saddr=17.377,78.4905&daddr=17.3731,78.499", directions(journey, 1));

        item(list, 2).performClick();
        // Two legs whose amounts 14 + 0 match the ₹14 of the metro row. This dialog prints
        // distances with "Km", unlike the others.
        assertEquals(Arrays.asList("Metro / From / MG Bus Station / To / Malakpet / Distance / 1.77 Km |  / Time / 4 min |  / Amount / 14 / Get directions",
                "Walk / From / Malakpet / To / Government Primary School, Malakpet, Room 3 / Distance / 0.98 Km |  / Time / 12 min |  / Amount / 0 / Get directions"), rows(modes()));
        assertEquals("http://maps.google.com/maps?saddr=17.385,78.4867&daddr=17.3784,78.4827", directions(journey, 0));

        item(list, 3).performClick();
        // The single cab row shows both the Cab and Auto labels, and its figures match the cab
        // recommendation: 2.80 km, 8 min, 84.
        assertEquals(Arrays.asList("Cab / Auto / From / 17.3850, 78.4867 / To / Government Primary School, Malakpet, Room 3 / Distance / 2.80 km / Time / 8 min / Amount / 84 / Book"), rows(modes()));
        // The booking intent's URL carries the user's location as the pickup and the same drop
        // point as the walk dialog's directions.
        item(modes(), 0).findViewById(R.id.book_ola).performClick();
        Intent booking = shadowOf(journey).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, booking.getAction());
        assertEquals("https://book.olacabs.com/?pickup_lat=17.385&pickup_lng=78.4867&drop_lat=17.3701&drop_lng=78.4997", booking.getDataString());
    }

    @Test
    public void cabAndAutoToggleTheCabRowsFigures() {
        // Here the permissions are granted and the last known location is set before the screen
        // opens, so no permission callback or Backend.fix is needed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        knownLocation(17.385, 78.4867);
        RecyclerView list = openJourney().findViewById(R.id.recommendations_list);
        Backend.await(() -> list.getAdapter() != null);
        item(list, 3).performClick();
        RecyclerView cab = modes();
        // Tapping the auto label switches the row to 9 min and 56. Tapping the cab label restores
        // 8 min and 84. rows(cab) re-reads the same list after each tap.
        item(cab, 0).findViewById(R.id.journey_mode_name_auto_ola).performClick();
        assertEquals("Cab / Auto / From / 17.3850, 78.4867 / To / Government Primary School, Malakpet, Room 3 / Distance / 2.80 km / Time / 9 min / Amount / 56 / Book", rows(cab).get(0));
        item(cab, 0).findViewById(R.id.journey_mode_name).performClick();
        assertEquals("Cab / Auto / From / 17.3850, 78.4867 / To / Government Primary School, Malakpet, Room 3 / Distance / 2.80 km / Time / 8 min / Amount / 84 / Book", rows(cab).get(0));
    }

    @Test
    public void journeyPlannerListsTheJourneysBetweenThePickedPlaces() {
        // JourneyPlanner is built directly, without the EPIC path, and both address fields must be
        // visible.
        JourneyPlanner planner = Robolectric.buildActivity(JourneyPlanner.class).setup().get();
        assertTrue(planner.findViewById(R.id.from_address).isShown() && planner.findViewById(R.id.to_address).isShown());
        RecyclerView list = planner.findViewById(R.id.search_details_Recycle);
        Backend.await(() -> list.getAdapter() != null);
        // The first request: between the screen's fixed points.
        assertEquals(Arrays.asList("Walk / Distance: 17.12 km / Time: 206 min / Amount: ₹0",
                "Cab / Distance: 17.12 km / Time: 43 min / Amount: ₹255"), rows(list));

        // pick waits for a new adapter instance, so the assert below reads the list rebuilt for
        // the new origin. Walk and Cab share one distance in each list here: 17.12, then 10.20,
        // then 23.04 km.
        pick(planner, R.id.from_address, "Gachibowli, Hyderabad", 17.4420, 78.3500);
        assertEquals("Gachibowli, Hyderabad", text(planner, R.id.from_address));
        // From Gachibowli to the fixed destination.
        assertEquals(Arrays.asList("Walk / Distance: 10.20 km / Time: 123 min / Amount: ₹0",
                "Cab / Distance: 10.20 km / Time: 26 min / Amount: ₹172"), rows(list));

        // Once both places have been picked, a Bus row appears between Walk and Cab, with a longer
        // distance (23.72 km) than the other two.
        pick(planner, R.id.to_address, "Malakpet, Hyderabad", 17.3705, 78.4993);
        assertEquals("Malakpet, Hyderabad", text(planner, R.id.to_address));
        // From Gachibowli to Malakpet.
        assertEquals(Arrays.asList("Walk / Distance: 23.04 km / Time: 277 min / Amount: ₹0",
                "Bus / Distance: 23.72 km / Time: 87 min / Amount: ₹40",
                "Cab / Distance: 23.04 km / Time: 58 min / Amount: ₹326"), rows(list));
    }

    @Test
    public void backEndOutOfReachGivesItsAlert() throws Exception {
        knownLocation(17.385, 78.4867);
        // The lambda leaves journey.json unchanged. The server is stopped after the screen opens
        // but before location is allowed, so the request that follows cannot reach it.
        StandInServer gone = Backend.startWith("journey.json", journey -> { });
        JourneyPlannerNewLive journey = openJourney();
        gone.stop();
        allowLocation(journey);
        assertEquals("Sorry, Server busy please try again...", Backend.awaitAlert());
        // Home must start Dashboard with FLAG_ACTIVITY_CLEAR_TOP set, and back must finish the
        // screen.
        journey.findViewById(R.id.home).performClick();
        Intent home = shadowOf(journey).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        journey.findViewById(R.id.back).performClick();
        assertTrue(journey.isFinishing());
    }

    @Test
    public void journeyPlannerGivesItsAlertWhenTheBackEndFails() throws Exception {
        // Removing road_factor from journey.json is enough for JourneyPlanner to show the
        // server-busy alert instead of a list.
        StandInServer failing = Backend.startWith("journey.json", journey -> journey.remove("road_factor"));
        Robolectric.buildActivity(JourneyPlanner.class).setup();
        assertEquals("Sorry, Server busy please try again...", Backend.awaitAlert());
        failing.stop();
    }

    /** The place picker the field opens, answered with a place. */
    private static void pick(JourneyPlanner planner, int field, String address, double latitude, double longitude) {
        RecyclerView list = planner.findViewById(R.id.search_details_Recycle);
        // The adapter in place before the click is kept, so the wait below can tell the list
        // rebuilt after the pick from the old one.
        RecyclerView.Adapter before = list.getAdapter();
        planner.findViewById(field).performClick();
        Intent picker = shadowOf(planner).getNextStartedActivity();
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, picker.getAction());
        // The picker is started with the ACTION_PICK_PLACE action and "IN" as its country extra.
        assertEquals("IN", picker.getStringExtra(PlaceAutocomplete.EXTRA_COUNTRY));
        // receiveResult delivers RESULT_OK and the place extras to the screen's onActivityResult
        // for the picker's request, as the real picker would.
        shadowOf(planner).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PlaceAutocomplete.EXTRA_NAME, address)
                .putExtra(PlaceAutocomplete.EXTRA_ADDRESS, address)
                .putExtra(PlaceAutocomplete.EXTRA_LATITUDE, latitude).putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, longitude));
        Backend.await(() -> list.getAdapter() != null && list.getAdapter() != before);
    }

    /** The device grants the location permission the screen asked for. */
    private void allowLocation(JourneyPlannerNewLive journey) {
        // Reads the request the screen already made, with FINE first. The results array below
        // assumes two requested permissions, both granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(journey).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The grant is set on the application shadow before the callback, so permission checks
        // made from the callback also see it.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        journey.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /** The device's last known fix. */
    private void knownLocation(double latitude, double longitude) {
        // Set on the LocationManager shadow, so getLastKnownLocation for the GPS provider returns
        // this location to the screen.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Taps "get directions" on a row of the dialog shown last; answers the URL opened. */
    private static String directions(Activity journey, int row) {
        // item lays the list out first, so the view holder for the row exists.
        item(modes(), row).findViewById(R.id.get_directions).performClick();
        Intent maps = shadowOf(journey).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        return maps.getDataString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Dashboard's tile, an EPIC number of a voter at a Malakpet station, then the journey screen. */
    private JourneyPlannerNewLive openJourney() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The feedback_cv tile starts ReachYourPollingStation, whose intent is used below to build
        // that screen.
        dashboard.findViewById(R.id.feedback_cv).performClick();
        ReachYourPollingStation reach = Robolectric.buildActivity(ReachYourPollingStation.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        ((TextView) reach.findViewById(R.id.enterEpicNumber)).setText("TGA0000014");
        ((TextView) reach.findViewById(R.id.captcha_edit_text_epic)).setText(((TextView) reach.findViewById(R.id.captcha_txt_epic)).getText());
        reach.findViewById(R.id.search_new).performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // The journey screen is started only after the search answers, so the await keeps polling
        // until an intent appears.
        Backend.await(() -> (next[0] = shadowOf(reach).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(JourneyPlannerNewLive.class, next[0]).setup().get();
    }

    /** The list of the dialog shown last. */
    private static RecyclerView modes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first child of the dialog's content view is taken as the list, so a mode dialog must
        // have a RecyclerView as its root layout.
        return (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View item(RecyclerView list, int position) {
        // Idling the main looper runs posted work such as adapter updates. The list is then
        // measured and laid out at 480 by 4000 px so its rows get view holders, which
        // findViewHolderForAdapterPosition needs.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's shown texts, " / " between them. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // One string per adapter item, each read from a freshly laid-out row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            rows.add(texts(item(list, i), new StringBuilder()).toString());
        return rows;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // An invisible or GONE view drops its whole subtree. That is why the walk dialog's row has
        // no Amount while the bus legs do.
        if (view.getVisibility() != View.VISIBLE)
            return out;
        // A TextView ends the descent, and Buttons are TextViews, so "Get directions" and "Book"
        // appear in the rows.
        if (view instanceof TextView)
            return out.append(out.length() > 0 ? " / " : "").append(((TextView) view).getText());
        // Children are visited depth-first in child order, which fixes the order of the parts in
        // the expected strings.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
}
