/*
 * Checks how HeaderRequest parses a 200 response, calling its parser directly. A bearer token in
 * the Authorization header is copied into the JSON result under token, and a missing header adds
 * no token. A body that is not JSON comes back as a ParseError, not a result.
 */
package it.elnetro.maisonacademy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderRequestTest {

    private static Response<JSONObject> parse(String body, Map<String, String> headers) {
        // The request is never queued, so the url is not contacted; only parseNetworkResponse
        // runs, and the listeners do nothing.
        HeaderRequest request = new HeaderRequest("http://localhost/login", null, response -> { }, error -> { });
        return request.parseNetworkResponse(new NetworkResponse(200, body.getBytes(StandardCharsets.UTF_8), headers, false, 0));
    }

    @Test
    public void tokenIsTakenFromTheAuthorizationHeader() throws Exception {
        // "Bearer abc" yields the token abc, so the scheme prefix is stripped.
        assertEquals("abc", parse("{\"user\":{}}", Collections.singletonMap("Authorization", "Bearer abc")).result.getString("token"));
        assertFalse(parse("{\"user\":{}}", Collections.emptyMap()).result.has("token"));
    }

    @Test
    public void malformedBodyIsAParseError() {
        Response<JSONObject> response = parse("not json", Collections.singletonMap("Authorization", "Bearer abc"));
        assertTrue(response.error instanceof ParseError);
    }
}
