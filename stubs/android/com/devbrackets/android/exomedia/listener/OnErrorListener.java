/*
 * Stand-in for ExoMedia 4's listener (not served by the registry): told when playback fails.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {

    boolean onError(Exception e);
}
