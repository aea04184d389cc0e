/*
 * Loads the Roboto medium, bold and italic faces from the app's fonts asset folder through the
 * AssetManager of the given context; each getter calls Typeface.createFromAsset again, so nothing
 * is cached here.
 */
package it.elnetro.maisonacademy.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * The Roboto faces bundled in assets/fonts.
 */
public class FontHelper {

    private final AssetManager assets;

    public FontHelper(Context context) {
        assets = context.getAssets();
    }

    public Typeface getMediumFont() {
        return Typeface.createFromAsset(assets, "fonts/Roboto-Medium.ttf");
    }

    public Typeface getBoldFont() {
        return Typeface.createFromAsset(assets, "fonts/Roboto-Bold.ttf");
    }

    public Typeface getItalicFont() {
        return Typeface.createFromAsset(assets, "fonts/Roboto-Italic.ttf");
    }
}
