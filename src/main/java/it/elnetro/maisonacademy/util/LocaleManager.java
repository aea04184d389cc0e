/*
 * Stores the chosen language in the same preferences file and key that Preferences uses, and
 * applies it to a context's resources. setLocale applies the stored choice after resolveLanguage
 * checks it, while setNewLocale stores a choice and applies it unchecked.
 */
package it.elnetro.maisonacademy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the app language chosen in the settings to a context.
 */
public class LocaleManager {

    private final SharedPreferences preferences;

    public LocaleManager(Context context) {
        preferences = context.getSharedPreferences(Preferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public Context setLocale(Context context) {
        return updateResources(context, resolveLanguage(preferences.getString(Preferences.LANGUAGE, null)));
    }

    public Context setNewLocale(Context context, String language) {
        // commit writes synchronously, so the choice is on disk before the resources change.
        preferences.edit().putString(Preferences.LANGUAGE, language).commit();
        return updateResources(context, language);
    }

    /**
     * The stored language, else the device language when offered, else DEFAULT_LANGUAGE.
     */
    static String resolveLanguage(String stored) {
        // Matching is by language code alone: a stored null on a device set to Italian gives "it"
        // only if some locale in Constants.languages has that code.
        String language = stored != null ? stored : Locale.getDefault().getLanguage();
        for (Locale locale : Constants.languages) {
            if (locale.getLanguage().equals(language)) return language;
        }
        return Constants.DEFAULT_LANGUAGE;
    }

    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
