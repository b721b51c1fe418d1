package com.torranex.rade;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request whose response body is parsed as a JSON array; the optional request object is sent as
 * its string form.
 */
public class JsonArrayRequest extends c.a.a.w.h<JSONArray> {
    public JsonArrayRequest(int method, String url, JSONObject jsonRequest,
                                   c.a.a.p.b_2<JSONArray> listener, c.a.a.p.a_2 errorListener) {
        // A null request object sends no body rather than the text "null".
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    @Override
    protected c.a.a.p<JSONArray> Q(c.a.a.j response) {
        try {
            // Decodes using the charset named in the response headers, falling back to UTF-8 when
            // none is given.
            String jsonString = new String(response.b, c.a.a.w.e_2.c(response.c, "utf-8"));
            return c.a.a.p.c(new JSONArray(jsonString), c.a.a.w.e_2.a(response));
        } catch (UnsupportedEncodingException e) {
            // Either failure is wrapped and returned as an error response instead of being thrown.
            return c.a.a.p.a(new c.a.a.l(e));
        } catch (JSONException je) {
            return c.a.a.p.a(new c.a.a.l(je));
        }
    }
}
