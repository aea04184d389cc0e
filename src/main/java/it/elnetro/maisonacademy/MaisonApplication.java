package it.elnetro.maisonacademy;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.Log;

import it.elnetro.maisonacademy.util.LocaleManager;
import it.elnetro.maisonacademy.util.Preferences;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Application's main class
 */
public class MaisonApplication extends Application {

    public static LocaleManager localeManager;
    private static final String TAG = MaisonApplication.class.getSimpleName();


    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.init(this);
        // Replace the system sans-serif font with the bundled Roboto font
        overrideFont(getApplicationContext(), "sSystemFontMap", "fonts/Roboto-Regular.ttf");
    }


    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before any activity is created, so the activities can call
        // localeManager.setLocale in their own attachBaseContext without a null check.
        localeManager = new LocaleManager(base);
        super.attachBaseContext(localeManager.setLocale(base)); // apply app locale
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The null check covers a configuration change that arrives before attachBaseContext has
        // set localeManager.
        if (localeManager != null) localeManager.setLocale(this); // apply app locale
    }


    /**
     * Override app font style with a given font passed
     *
     * @param context   app context
     * @param fieldName font system field name
     * @param fontPath  custom font path
     */
    private void overrideFont(Context context, String fieldName, String fontPath) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontPath);
        // This one-entry map replaces the whole static field rather than merging into it, so only
        // "sans-serif" resolves through it afterwards.
        Map<String, Typeface> fontMap = new HashMap<>();
        fontMap.put("sans-serif", font);

        try {
            Field field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, fontMap);
        } catch (Exception e) {
            Log.e(TAG, "Can not set custom font " + fontPath + " instead of " + fieldName);
        }
    }
}
