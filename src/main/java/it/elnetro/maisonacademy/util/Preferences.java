/*
 * Keeps one SharedPreferences file in a static field; init must run before any other method, since
 * they all use the field it sets. It takes the application context's preferences, so the field
 * keeps no activity alive.
 */
package it.elnetro.maisonacademy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import it.elnetro.maisonacademy.models.User;

/**
 * App-wide stored values: the chosen language, the logged-in user and the token the server gave
 * at login.
 */
public class Preferences {

    /**
     * Package-private so LocaleManager opens the same file and key.
     */
    static final String PREFERENCES_NAME = "maison_preferences";
    static final String LANGUAGE = "language";
    private static final String CURRENT_USER = "current_user";
    private static final String TOKEN = "token";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Clears the language choice too, not just the user and the token.
     */
    public static void clearAll() {
        preferences.edit().clear().apply();
    }

    public static void setCurrentUser(User user) {
        preferences.edit().putString(CURRENT_USER, new Gson().toJson(user)).apply();
    }

    public static String getCurrentLanguage() {
        return preferences.getString(LANGUAGE, null);
    }

    public static void setToken(String token) {
        preferences.edit().putString(TOKEN, token).apply();
    }

    public static String getToken() {
        return preferences.getString(TOKEN, null);
    }
}
