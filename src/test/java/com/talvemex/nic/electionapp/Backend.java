package com.talvemex.nic.electionapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvemex.nic.electionapp.Activities.ApplicationData;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in back end in this JVM and points the JVM's http proxy at it,
 * so the app's own hosts reach it; waits for replies while running the main looper.
 */
public final class Backend {
    private static final File DATA = new File("stubs/server/data");
    private static StandInServer server;

    /** The stand-in with its own data, and the app's shared state as at a fresh start. */
    public static void start() {
        if (server == null)
            server = startOn(DATA);
        useProxy(server);
        ApplicationData.districtList = null;
        ApplicationData.constituencyList = null;
        ApplicationData.meeSevaAndBikeResponse = null;
        ApplicationData.psconstList = new ArrayList<>();
        DataConstants.dataConstants = null;
    }

    /** A second stand-in whose data file {@code file} is changed by {@code change}. */
    public static StandInServer startWith(String file, Consumer<JsonObject> change) throws IOException {
        File dir = Files.createTempDirectory("standin").toFile();
        for (File f : DATA.listFiles())
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        File edited = new File(dir, file);
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(edited.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        Files.write(edited.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        StandInServer variant = startOn(dir);
        useProxy(variant);
        return variant;
    }

    private static StandInServer startOn(File dir) {
        try {
            StandInServer s = new StandInServer(dir);
            s.start(0);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void useProxy(StandInServer s) {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
    }

    /** The device reports a new location fix. */
    public static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** The device loses every network, or gets Wi-Fi back. */
    public static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connected)
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        else
            for (NetworkInfo info : cm.getAllNetworkInfo())
                shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the alert last shown (layout alert_info_dialog), or null. */
    public static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing())
            return null;
        return ((TextView) dialog.findViewById(R.id.vaccine_desc)).getText().toString();
    }

    /** Waits for an alert and answers its message. */
    public static String awaitAlert() {
        await(() -> alertMessage() != null);
        return alertMessage();
    }

    /** Waits for an alert, closes it with its OK button and answers its message. */
    public static String closeAlert() {
        String message = awaitAlert();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
        return message;
    }

    /** A string as the app shows it in the given language ("" for English). */
    public static String text(Context context, String language, int id) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(language.isEmpty() ? Locale.ENGLISH : new Locale(language));
        return context.createConfigurationContext(config).getString(id);
    }
}
