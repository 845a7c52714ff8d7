/*
 * Opens one of six fixed form pages in a WebView, chosen by the registration_type extra, and shows
 * a loading dialog while a page loads. onCreate applies the saved language and installs the
 * WebViewClient before any loadUrl call, so the first load is already covered by its callbacks. It
 * then sets the banner and the URL from the extra. A load error shows a toast with the error text
 * and closes the screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.R;

/**
 * Shows the online form page for the "registration_type" extra that Dashboard's online forms
 * dialog passes (track_app, form6, form6A_type, form7, form8, form8A) in a WebView.
 */
public class OnlineRegistrationForms extends AppCompatActivity {
    WebView online_forms_web;
    ImageButton back, home;
    TextView banner_forms;
    /**
     * Created in onCreate before any page loads; the null checks in the client only guard the
     * dismiss calls.
     */
    TransparentProgressDialog pd = null;
    SharedPreferences sharedPreferences;
    private String mLanguageCode = "";
    String registration_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_registration_forms);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(OnlineRegistrationForms.this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        LocaleHelper.setLocale(OnlineRegistrationForms.this, mLanguageCode);
        pd = new TransparentProgressDialog(OnlineRegistrationForms.this, R.drawable.loader);
        online_forms_web = (WebView) findViewById(R.id.online_forms_web);
        back = (ImageButton) findViewById(R.id.back);
        home = (ImageButton) findViewById(R.id.home);
        banner_forms = (TextView) findViewById(R.id.banner_forms);
        // If the extra is missing this is null. Comparing on the literals then fails every branch,
        // so no page loads and no banner text is set here.
        registration_type = getIntent().getStringExtra("registration_type");

        // Installed before loadUrl, so onPageStarted shows the dialog for the first load as well.
        online_forms_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load dismisses the dialog, toasts the WebView's error description and
                // finishes the activity, returning to the previous screen.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(OnlineRegistrationForms.this, description, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown on each page start and dismissed in onPageFinished or onReceivedError.
                pd.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });

        // Matching ignores case, so "FORM6" opens the same page as "form6". The 6A form's extra is
        // "form6A_type", not "form6A".
        if ("track_app".equalsIgnoreCase(registration_type)) {
            banner_forms.setText(getString(R.string.track_status));
            online_forms_web.loadUrl("https://content.example/html/track_status.html");
        } else if ("form6".equalsIgnoreCase(registration_type)) {
            banner_forms.setText(getString(R.string.form6));
            online_forms_web.loadUrl("https://content.example/html/form6.html");
        } else if ("form6A_type".equalsIgnoreCase(registration_type)) {
            banner_forms.setText(getString(R.string.form6A));
            online_forms_web.loadUrl("https://content.example/html/form6A.html");
        } else if ("form7".equalsIgnoreCase(registration_type)) {
            banner_forms.setText(getString(R.string.form7));
            online_forms_web.loadUrl("https://content.example/html/form7.html");
        } else if ("form8".equalsIgnoreCase(registration_type)) {
            banner_forms.setText(getString(R.string.form8));
            online_forms_web.loadUrl("https://content.example/html/form8.html");
        } else if ("form8A".equalsIgnoreCase(registration_type)) {
            banner_forms.setText(getString(R.string.form8A));
            online_forms_web.loadUrl("https://content.example/html/form8A.html");
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OnlineRegistrationForms.this, Dashboard.class);
                // CLEAR_TOP brings back a Dashboard already in the task and finishes the screens
                // above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
