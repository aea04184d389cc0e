package it.elnetro.maisonacademy.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response is just like a {@link JsonRequest}, augmented by token (headerAuthKey).
 */
public class HeaderRequest extends JsonRequest<JSONObject> {

    public HeaderRequest(int method, String url, JSONObject jsonRequest,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The body is serialised once here; null means no request body.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
    }

    public HeaderRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {
        // Method is inferred from the body: null sends GET, anything else POST.
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }


    /**
     * The headerAuthKey is parsed and inserted into the JSONObject itself.
     * All we have to do is implement the {@link JsonRequest#parseNetworkResponse}.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Extract the header AuthKey
            // Return null if no headerAuthKey was found
            Map<String, String> headers = response.headers;
            String auth = null;
            if (headers.containsKey("Authorization")) {
                // Header value is taken as "scheme token"; only the second space-separated part is
                // kept, e.g. "Bearer abc" gives "abc".
                String authHeader = headers.get("Authorization");
                if (authHeader != null && authHeader.length() > 0)
                    auth = authHeader.split(" ")[1];
            }

            // Extract the JSON itself
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers,"utf-8"));

            // Build the response with the headerAuthKey as an extra parameter
            JSONObject json = new JSONObject(jsonString);
            // When auth is null, org.json removes the key, so callers find no "token" field at
            // all.
            json.put("token", auth);

            // Return the result
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException | JSONException e) {
            // Bad charset or malformed JSON reaches the error listener as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

}
