/*
 * Keeps one RequestHandler per process and creates its Volley request queue on first use, so every
 * request shares that queue.
 */
package it.elnetro.maisonacademy.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's single Volley request queue.
 */
public class RequestHandler {

    private static RequestHandler instance;
    private final Context context;
    private RequestQueue requestQueue;

    private RequestHandler(Context context) {
        // The application context outlives any activity, so the singleton never holds a screen.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized RequestHandler getInstance(Context context) {
        if (instance == null) {
            instance = new RequestHandler(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }
}
