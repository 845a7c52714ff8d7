/*
 * Lets the user pick English, Hindi or Telugu from three cards. Each tap applies the language code
 * through LocaleHelper, saves it under "mLanguageCode" in the default shared preferences, where
 * JourneyPlanner reads it, and then opens Dashboard.
 */
package com.talvemex.nic.electionapp.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.R;

public class LanguageSelection extends Activity {
    CardView telugu_cv;
    CardView hindi_cv;
    CardView english_cv;

    private String mLanguageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);

        telugu_cv = findViewById(R.id.telugu_cv);
        hindi_cv = findViewById(R.id.hindi_cv);
        english_cv = findViewById(R.id.english_cv);

        // One editor serves all three cards, and each tap overwrites the same key.
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                LanguageSelection.this).edit();
        english_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // English is stored as the empty code rather than as a language tag.
                mLanguageCode = "";
                LocaleHelper.setLocale(LanguageSelection.this, mLanguageCode);

                Intent intent=new Intent(LanguageSelection.this,Dashboard.class);

                editor.putString("mLanguageCode", mLanguageCode);
                // commit writes synchronously, so the code is saved before the next screen can
                // read it.
                editor.commit();

                // This screen is not finished, so Back returns to the choice.
                startActivity(intent);
            }
        });
        hindi_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the English card with the tag "hi". Here the intent is built
                // before saving, which changes nothing, since the screen starts only after commit.
                mLanguageCode = "hi";
                LocaleHelper.setLocale(LanguageSelection.this, mLanguageCode);

                Intent intent=new Intent(LanguageSelection.this,Dashboard.class);
                editor.putString("mLanguageCode", mLanguageCode);
                editor.commit();
                startActivity(intent);

            }
        });
        telugu_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Telugu uses the tag "te" and is applied and stored the same way.
                mLanguageCode = "te";
                LocaleHelper.setLocale(LanguageSelection.this, mLanguageCode);

                Intent intent=new Intent(LanguageSelection.this,Dashboard.class);
                editor.putString("mLanguageCode", mLanguageCode);
                editor.commit();
                startActivity(intent);

            }
        });
    }
    }
