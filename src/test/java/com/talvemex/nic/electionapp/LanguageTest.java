/*
 * Checks that choosing a language stores its code under mLanguageCode in the default shared
 * preferences, and that Dashboard's tile texts then come from that language's resources. One test
 * picks from the dialog Dashboard shows when setUp has stored no code, then again from the dialog
 * the language icon opens. The other picks from LanguageSelection's cards and opens the Dashboard
 * intent they start. Expected texts come from Backend.text, given the language code and a string
 * resource.
 */
package com.talvemex.nic.electionapp;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.talvemex.nic.electionapp.Activities.Dashboard;
import com.talvemex.nic.electionapp.Activities.LanguageSelection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the app's language: Dashboard's dialog and the LanguageSelection screen. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Backend.start();
        // Unlike the other test classes, setUp stores no language code here, so Dashboard starts
        // as on a first run.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstRunAsksForLanguageAndTheTilesFollowTheChoice() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The latest dialog is the one Dashboard showed during setup, before any click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.telugu_btn).performClick();
        // Read right after the click, so the click handler must have stored the code by the time
        // it returns.
        assertEquals("te", prefs.getString("mLanguageCode", null));
        TextView voterSearch = dashboard.findViewById(R.id.search_epic_txt);
        TextView police = dashboard.findViewById(R.id.police_station_txt);
        assertEquals(Backend.text(dashboard, "te", R.string.voter_search), voterSearch.getText().toString());
        assertEquals(Backend.text(dashboard, "te", R.string.police_station), police.getText().toString());
        // Checking that the text differs from the default one keeps the test from passing when
        // both resources hold the same text.
        assertNotEquals(Backend.text(dashboard, "", R.string.voter_search), voterSearch.getText().toString());

        // voterSearch is the same view object as before, so the tiles must be updated in place,
        // without a new Dashboard.
        dashboard.findViewById(R.id.language_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.urdu_btn).performClick();
        assertEquals("ur", prefs.getString("mLanguageCode", null));
        assertEquals(Backend.text(dashboard, "ur", R.string.voter_search), voterSearch.getText().toString());
    }

    @Test
    public void languageCardsStoreTheCodeAndOpenDashboardInThatLanguage() {
        LanguageSelection selection = Robolectric.buildActivity(LanguageSelection.class).setup().get();
        selection.findViewById(R.id.hindi_cv).performClick();
        assertEquals("hi", prefs.getString("mLanguageCode", null));
        // The selection screen starts Dashboard, and the intent it started is used to build that
        // Dashboard.
        Dashboard dashboard = openDashboard(shadowOf(selection).getNextStartedActivity());
        assertEquals(Backend.text(dashboard, "hi", R.string.voter_search),
                ((TextView) dashboard.findViewById(R.id.search_epic_txt)).getText().toString());

        // English is stored as "", which must bring back the default texts.
        selection.findViewById(R.id.english_cv).performClick();
        assertEquals("", prefs.getString("mLanguageCode", null));
        // The same selection screen is reused. Because the first intent was already taken, this
        // call returns the one started by the English click.
        dashboard = openDashboard(shadowOf(selection).getNextStartedActivity());
        assertEquals(Backend.text(dashboard, "", R.string.voter_search),
                ((TextView) dashboard.findViewById(R.id.search_epic_txt)).getText().toString());
    }

    private static Dashboard openDashboard(Intent intent) {
        // The intent is checked to target Dashboard before it is used to build the activity.
        assertEquals(Dashboard.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Dashboard.class, intent).setup().get();
    }
}
