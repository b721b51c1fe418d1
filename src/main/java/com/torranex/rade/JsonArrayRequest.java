/*
 * Sends a Volley request with an optional JSON object body and parses the reply into a JSONArray
 * for the success listener.
 */
package com.torranex.rade;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayRequest extends JsonRequest<JSONArray> {
    public JsonArrayRequest(int method, String url, JSONObject jsonRequest,
                                   Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // A null jsonRequest sends no body at all, rather than the text "null".
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the response headers, or UTF-8 when none is given,
            // and takes the cache entry from the same response.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both an unknown charset and a body that is not a JSON array become a ParseError sent
            // to the error listener.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
