/*
 * Shows the election schedule page in a WebView, choosing the Telugu, Urdu or Hindi page from the
 * stored language code, and the default page for any other code, including none. A progress
 * overlay appears when a page starts and goes away when it finishes. A load error removes the
 * overlay, shows the error description in a toast and closes the screen.
 */
package com.talvemex.nic.electionapp.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.R;

public class ElectionSchedule extends AppCompatActivity {
    WebView elect_schedule_web;
    ImageButton back, home;
    TransparentProgressDialog pd = null;
    SharedPreferences sharedPreferences;
    private String mLanguageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_election_schedule);
        pd = new TransparentProgressDialog(ElectionSchedule.this, R.drawable.loader);
        elect_schedule_web = (WebView) findViewById(R.id.elect_schedule_web);
        back = (ImageButton) findViewById(R.id.back);
        home = (ImageButton) findViewById(R.id.home);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ElectionSchedule.this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        // Codes are compared ignoring case, so TE and te select the same page; an empty code from
        // unset preferences falls through to the default page.
        if (mLanguageCode.equalsIgnoreCase("te")) {
            elect_schedule_web.loadUrl("https://content.example/html/schedule_telugu.html");
        } else if (mLanguageCode.equalsIgnoreCase("ur")) {
            elect_schedule_web.loadUrl("https://content.example/html/schedule_urdu.html");
        } else if (mLanguageCode.equalsIgnoreCase("hi")) {
            elect_schedule_web.loadUrl("https://content.example/html/schedule_hindi.html");
        } else {
            elect_schedule_web.loadUrl("https://content.example/html/schedule.html");
        }

        // The client is installed right after the load is started; its callbacks drive the
        // progress overlay.
        elect_schedule_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The overlay may already be gone, so it is dismissed only while showing, before
                // the screen finishes.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(ElectionSchedule.this, description, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Runs for each page start, including links followed inside the view, and is
                // paired with the dismiss in onPageFinished.
                pd.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pd != null && pd.isShowing()) {

                    pd.dismiss();
                }
            }
        });

        scheduleOnClickEvents();
    }

    /**
     * back brings an existing Dashboard forward and clears what sits above it; home only closes
     * this screen.
     */
    public void scheduleOnClickEvents() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent showdetailsIntent = new Intent(ElectionSchedule.this, Dashboard.class);
                showdetailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(showdetailsIntent);
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
