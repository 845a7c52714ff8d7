package com.talvemex.nic.electionapp.MultiLanguage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app's language in place: the context's resources and the application's answer in
 * the given language from then on. An empty or null code means the default, English.
 */
public class LocaleHelper {

    public static Context setLocale(Context context, String language) {
        Locale locale = (language == null || language.isEmpty()) ? Locale.ENGLISH : new Locale(language);
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        updateResources(context.getApplicationContext().getResources(), locale);
        return context;
    }

    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
