/*
 * Drives one manual run: it may store a language, builds SplashScreen, polls for the activity it
 * starts, builds that activity, and runs the looper for a while. It then prints every visible
 * non-empty TextView in that screen's window and in any dialog still showing. classOf turns the
 * started intent's component name into an Activity class, print walks the view tree depth first,
 * and sleep gives real time for replies from other threads between looper runs.
 */
package com.talvemex.nic.electionapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvemex.nic.electionapp.Activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the back end that the JVM's http proxy setting names
 * (see README): starts SplashScreen, follows it to Dashboard and prints the texts shown there.
 * -Dapp.language=en|te|hi|ur stores a language first; without it Dashboard asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() {
        // Without the property the stored preference is left untouched.
        String language = System.getProperty("app.language");
        if (language != null)
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("mLanguageCode", language).commit();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        Intent next = null;
        // Up to 300 rounds, each 100 ms of looper time plus a 20 ms real sleep. That gives about
        // 30 s of looper time, and at least 6 s of real time, before giving up.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("SplashScreen did not move on; is the back end running and the proxy set?");
            return;
        }
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        // 20 idle rounds with sleeps let replies arriving on other threads be posted to the main
        // looper and handled before printing.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        System.out.println("Showing " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so only one still
        // showing is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The cast is not checked at runtime, so a component that is not an Activity passes
            // here and fails only where the class is used.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, including children that are themselves visible.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
