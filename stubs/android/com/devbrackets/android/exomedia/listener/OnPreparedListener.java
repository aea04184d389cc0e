/*
 * Stand-in for ExoMedia 4's listener (not served by the registry): told when the video is ready.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {

    void onPrepared();
}
