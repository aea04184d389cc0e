/*
 * Callback that pairs an untyped result, which callers must cast, with a Volley error.
 */
package it.elnetro.maisonacademy.net;

import com.android.volley.VolleyError;

public interface VolleyCallback {

    void onSuccessResponse(Object object);
    void onErrorResponse(VolleyError error);
}
