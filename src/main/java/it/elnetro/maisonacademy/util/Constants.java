package it.elnetro.maisonacademy.util;

import java.util.Locale;

public class Constants {

    /**
     * The languages the settings offer; each has its strings in res/values*.
     */
    public static final Locale[] languages = {Locale.ENGLISH, Locale.ITALIAN};

    /**
     * Used when neither the stored nor the device language is offered.
     */
    public static final String DEFAULT_LANGUAGE = "en";

    /**
     * Suffix of the API's localised keys for the app's current language, e.g. "name_it".
     */
    public static String getCurrentLanguage() {
        return "_" + LocaleManager.resolveLanguage(Preferences.getCurrentLanguage());
    }
}
