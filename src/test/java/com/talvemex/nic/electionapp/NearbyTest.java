/*
 * Tests the screens started by Dashboard's nearby tiles: MapLocationDragger for polling stations,
 * bus stops and the mee_seva_cont tile, and NearByPoliceStations. Each test reaches its screen
 * through open(), which waits for the tile on a fresh Dashboard and builds the activity from the
 * intent the click starts. Location permission is either granted up front on the application
 * shadow or answered through onRequestPermissionsResult, and the location is then supplied with
 * Backend.fix. Results are read from the map's markers and from list rows flattened by row().
 * setUp stores "" as the language code, so banners and rows show the default texts.
 */
package com.talvemex.nic.electionapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.talvemex.nic.electionapp.Activities.Dashboard;
import com.talvemex.nic.electionapp.Activities.MapLocationDragger;
import com.talvemex.nic.electionapp.Activities.NearByPoliceStations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nearby tiles of Dashboard: MapLocationDragger and NearByPoliceStations. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * One Application serves the whole test class, for the preferences and the permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
        // "" is the value LanguageSelection stores for its English card.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mLanguageCode", "").commit();
    }

    @Test
    public void pollingStationsNearMeThenNearADraggedToPlace() {
        MapLocationDragger screen = open(R.id.polling_station_lay, MapLocationDragger.class);
        assertEquals("Polling Station", ((TextView) screen.findViewById(R.id.banner_nearby)).getText().toString());
        // The screen asked for the permission while open() built it. The results array below
        // assumes two requested permissions, both granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(FINE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // map() blocks until the fragment hands over its map, so markers can be read right after
        // the location is given.
        GoogleMap map = map(screen);
        Backend.fix(17.3705, 78.4993);
        Backend.await(() -> !map.getMarkers().isEmpty());
        // The camera is centred on the given latitude, to within 1e-9.
        assertEquals(17.3705, map.getCameraPosition().target.latitude, 1e-9);
        // 57 markers and 57 list items, one of each per result.
        assertEquals(57, map.getMarkers().size());
        RecyclerView list = screen.findViewById(R.id.nearby_list);
        assertEquals(57, list.getAdapter().getItemCount());
        // A polling-station row has three lines: the name, the part and constituency, then the
        // distance.
        assertEquals("Government High School, Akbarbagh, Room 31\nPart No. 31, Malakpet Assembly Constituency\nDistance: 0.05 km", row(list, 0));

        // After the drag, the await waits for exactly two markers. The same list object now holds
        // the rows for the new place, nearest first in the two checked.
        map.dragTo(new LatLng(17.4420, 78.3500));
        Backend.await(() -> map.getMarkers().size() == 2);
        // The first marker's title equals the first line of row 0.
        assertEquals("Government School, Gachibowli", map.getMarkers().get(0).getTitle());
        assertEquals("Government School, Gachibowli\nPart No. 1, Serilingampally Assembly Constituency\nDistance: 0.24 km", row(list, 0));
        assertEquals("Community Hall, Madhapur\nPart No. 2, Serilingampally Assembly Constituency\nDistance: 4.46 km", row(list, 1));
    }

    @Test
    public void busStopsNearMe() {
        shadowOf(app).grantPermissions(FINE, COARSE);
        MapLocationDragger screen = open(R.id.busstopCont, MapLocationDragger.class);
        assertEquals("Bus Stops", ((TextView) screen.findViewById(R.id.banner_nearby)).getText().toString());
        GoogleMap map = map(screen);
        Backend.fix(17.3705, 78.4993);
        Backend.await(() -> !map.getMarkers().isEmpty());
        RecyclerView list = screen.findViewById(R.id.nearby_list);
        // A bus-stop row has two lines, the name and the distance. Row 3 is the last of the four.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Malakpet Bus Stop\nDistance: 0.29 km", row(list, 0));
        assertEquals("Amberpet Bus Stop\nDistance: 3.04 km", row(list, 3));
        // Marker 3 has the title of list row 3, so markers follow the list's order.
        assertEquals("Amberpet Bus Stop", map.getMarkers().get(3).getTitle());
    }

    @Test
    public void meeSevaCentresNearMe() {
        shadowOf(app).grantPermissions(FINE, COARSE);
        MapLocationDragger screen = open(R.id.mee_seva_cont, MapLocationDragger.class);
        assertEquals("MeeSeva", ((TextView) screen.findViewById(R.id.banner_nearby)).getText().toString());
        GoogleMap map = map(screen);
        Backend.fix(17.3705, 78.4993);
        Backend.await(() -> !map.getMarkers().isEmpty());
        RecyclerView list = screen.findViewById(R.id.nearby_list);
        // A row for this tile has three lines: the name, the address and the distance.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("MeeSeva Centre Malakpet\nMain Road, Malakpet, Hyderabad\nDistance: 0.14 km", row(list, 0));
        assertEquals("MeeSeva Centre Amberpet\n6 No. Junction, Amberpet, Hyderabad\nDistance: 3.33 km", row(list, 2));
    }

    @Test
    public void policeStationsNearMeAndNoneNearAPlaceWithoutAny() {
        shadowOf(app).grantPermissions(FINE, COARSE);
        NearByPoliceStations screen = open(R.id.policestation, NearByPoliceStations.class);
        Backend.fix(17.3705, 78.4993);
        RecyclerView list = screen.findViewById(R.id.police_list);
        // The screen has no map here, so the wait is on the list filling up.
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        // A police row has four lines: the name, the address, the contact number and the distance.
        assertEquals("Malakpet Police Station\nNear Malakpet Station, Hyderabad\nContact: 04027854701\nDistance: 0.40 km", row(list, 0));
        assertEquals("Amberpet Police Station\nAmberpet, Hyderabad\nContact: 04027854703\nDistance: 2.94 km", row(list, 2));

        // The new location is given before the second screen opens, so its first request is made
        // for this place.
        Backend.fix(17.4420, 78.3500);
        NearByPoliceStations there = open(R.id.policestation, NearByPoliceStations.class);
        assertEquals("Sorry, none found near this place", Backend.awaitAlert());
        // The adapter is still set but empty, so the "none found" case leaves an empty list rather
        // than no adapter.
        assertEquals(0, ((RecyclerView) there.findViewById(R.id.police_list)).getAdapter().getItemCount());
    }

    @Test
    public void backEndOutOfReachGivesItsAlert() throws Exception {
        shadowOf(app).grantPermissions(FINE, COARSE);
        // The lambda leaves places.json unchanged. The server is stopped after the screen opens
        // but before a location is given, so the request that follows cannot reach it.
        StandInServer gone = Backend.startWith("places.json", places -> { });
        open(R.id.policestation, NearByPoliceStations.class);
        gone.stop();
        Backend.fix(17.3705, 78.4993);
        assertEquals("Sorry, Server busy please try again...", Backend.awaitAlert());
    }

    @Test
    public void homeAndBackOnBothScreens() {
        // Both screens are opened before the loop, and each is checked through its own shadow.
        Activity[] screens = {open(R.id.polling_station_lay, MapLocationDragger.class), open(R.id.policestation, NearByPoliceStations.class)};
        for (Activity screen : screens) {
            screen.findViewById(R.id.home).performClick();
            Intent home = shadowOf(screen).getNextStartedActivity();
            assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            screen.findViewById(R.id.back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    /** Dashboard, once its tile shows, then the screen its tile starts. */
    private <T extends Activity> T open(int tile, Class<T> screen) {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The wait matters for mee_seva_cont, which shows only once the back end enables it, as
        // DashboardTest checks.
        Backend.await(() -> dashboard.findViewById(tile).isShown());
        dashboard.findViewById(tile).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private GoogleMap map(FragmentActivity screen) {
        // A one-element array lets the callback store the map, since a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.nearby_map)).getMapAsync(m -> map[0] = m);
        Backend.await(() -> map[0] != null);
        return map[0];
    }

    /** The texts shown in a row of the list, one a line. */
    private String row(RecyclerView list, int position) {
        // The list is measured and laid out at 480 by 4000 px so the row's view holder exists.
        // Unlike item in JourneyTest, the looper is not idled first.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        ViewGroup item = (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder texts = new StringBuilder();
        // Only the row's direct children are read, and each visible one is cast to TextView, so a
        // row must be a flat group of TextViews; their texts are joined with newlines.
        for (int i = 0; i < item.getChildCount(); i++)
            if (item.getChildAt(i).getVisibility() == View.VISIBLE)
                texts.append(texts.length() > 0 ? "\n" : "").append(((TextView) item.getChildAt(i)).getText());
        return texts.toString();
    }
}
