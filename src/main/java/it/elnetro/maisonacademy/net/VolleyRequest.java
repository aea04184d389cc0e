/*
 * Builds each server call and queues it on the shared Volley queue. Object and array endpoints go
 * through getObject and getArray, which attach the bearer header from the stored token. Login goes
 * through HeaderRequest and stores the token its response returns, so other calls carry a token
 * only after login has succeeded. Each response or error is handed to the caller's VolleyCallback.
 */
package it.elnetro.maisonacademy.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.util.Preferences;
import it.elnetro.maisonacademy.util.Util;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The academy server's calls. The address is the server_url setting; after login every request
 * carries the token the login response gave.
 */
public class VolleyRequest {

    public static void performLogin(Context context, String email, String password, final VolleyCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("email", email);
            body.put("password", password);
        } catch (JSONException e) {
            // A failure while building the body is reported through the same error callback, and
            // nothing is sent.
            callback.onErrorResponse(new VolleyError(e));
            return;
        }
        add(context, new HeaderRequest(url(context, "login"), body, response -> {
            // A response without "token" passes null, not an empty string, to Preferences. The
            // token is stored before the caller's callback runs, so that callback can already make
            // authorised calls.
            Preferences.setToken(response.optString("token", null));
            callback.onSuccessResponse(response);
        }, callback::onErrorResponse));
    }

    public static void getCategories(Context context, VolleyCallback callback) {
        getArray(context, "categories", callback);
    }

    public static void getCourses(Context context, String categoryId, VolleyCallback callback) {
        // For category id 12 the path is "categories/12/courses"; the reply is read as an object,
        // not an array.
        getObject(context, Request.Method.GET, "categories/" + categoryId + "/courses", null, callback);
    }

    public static void getPreferredCourses(Context context, VolleyCallback callback) {
        getArray(context, "courses/preferred", callback);
    }

    public static void toggleFavouriteCourse(Context context, String courseId, VolleyCallback callback) {
        // A POST with an empty JSON object as its body, sent to the same path every time.
        getObject(context, Request.Method.POST, "courses/" + courseId + "/preferred", new JSONObject(), callback);
    }

    public static void getLogo(Context context, VolleyCallback callback) {
        getObject(context, Request.Method.GET, "logo", null, callback);
    }

    /**
     * Uploads the logo as a base64 JPEG under "avatar".
     */
    public static void performSaveLogo(Context context, Bitmap logo, VolleyCallback callback) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 90 of 100. NO_WRAP below keeps the base64 text free of line breaks inside the
        // JSON string.
        logo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JSONObject body = new JSONObject();
        try {
            body.put("avatar", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        } catch (JSONException e) {
            callback.onErrorResponse(new VolleyError(e));
            return;
        }
        getObject(context, Request.Method.POST, "logo", body, callback);
    }

    private static void getObject(Context context, int method, String path, JSONObject body, VolleyCallback callback) {
        add(context, new JsonObjectRequest(method, url(context, path), body, callback::onSuccessResponse, callback::onErrorResponse) {
            @Override
            public Map<String, String> getHeaders() {
                // Called when Volley sends the request, so it uses the token stored at that
                // moment, not the one stored when the request was built.
                return authHeaders();
            }
        });
    }

    private static void getArray(Context context, String path, VolleyCallback callback) {
        add(context, new JsonArrayRequest(Request.Method.GET, url(context, path), null, callback::onSuccessResponse, callback::onErrorResponse) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders();
            }
        });
    }

    private static Map<String, String> authHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = Preferences.getToken();
        // A null or empty token means no Authorization header at all.
        if (!Util.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    private static String url(Context context, String path) {
        // The path is appended as is, so the server_url string must end with "/" for paths such as
        // "logo" to form a valid address.
        return context.getString(R.string.server_url) + path;
    }

    private static void add(Context context, Request<?> request) {
        // Tagged with the context that made the request
        request.setTag(context);
        // Every request lands on the one shared queue. The tag lets cancelAll(context) drop all
        // requests this context started.
        RequestHandler.getInstance(context).getRequestQueue().add(request);
    }
}
