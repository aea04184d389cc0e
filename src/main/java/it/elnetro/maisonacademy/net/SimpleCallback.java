/*
 * One-method callback that receives a JSONObject and has no error path.
 */
package it.elnetro.maisonacademy.net;

import org.json.JSONObject;

public interface SimpleCallback {

    void onSuccessResponse(JSONObject responseObject);
}
