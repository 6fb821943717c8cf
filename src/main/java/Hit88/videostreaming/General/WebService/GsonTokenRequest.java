/*
 * A Volley request that sends JSON Accept and Content-Type headers plus a bearer token, and
 * decodes the reply with a caller-supplied Gson. During parsing it decodes the body with the
 * charset named in the response headers. It then adds those headers to the body under "headers"
 * and hands the combined object to Gson as the given type. A successful result goes to the success
 * listener. Encoding and JSON failures become a Volley ParseError for the error listener.
 */
package Hit88.videostreaming.General.WebService;

import Hit88.videostreaming.General.Common.ControlCenter;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is whatever classType names, and the supplied Gson must be able to produce it.
 */
public class GsonTokenRequest<T> extends Request<T> {
    private Type classType;
    private Gson gson;
    private Response.Listener<T> gsonListener;
    /**
     * This is null when the first constructor is used, so the Authorization header then reads
     * "Bearer null".
     */
    private String token;

    private Map<String, String> params;

    /**
     * Always issues a GET and leaves token unset.
     */
    public GsonTokenRequest(String baseUrl, Map<String, String> params, Type classType, Gson gson, Response.Listener<T> successComplete, Response.ErrorListener errorComplete) {
        super(Request.Method.GET, baseUrl, errorComplete);
        this.classType = classType;
        this.gson = gson;
        this.gsonListener = successComplete;
        this.params = params;
    }

    /**
     * Here method is a Volley Request.Method value; the token is sent on every header build.
     */
    public GsonTokenRequest(int method, String baseUrl, Map<String, String> params, Type classType, Gson gson, Response.Listener<T> successComplete, Response.ErrorListener errorComplete, String token) {
        super(method, baseUrl, errorComplete);
        this.classType = classType;
        this.gson = gson;
        this.gsonListener = successComplete;
        this.params = params;
        this.token = token;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley reads these as the request parameters; the map is returned as passed, and may be
        // null.
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call, so the headers always reflect the current token field.
        Map<String, String> header = new HashMap<>();

        header.put("Content-Type", "application/json");
        header.put("Accept", "application/json");
        header.put("Authorization", "Bearer " + token);

        ControlCenter.showHeader(header);

        return header;
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this only after parseNetworkResponse returns a success.
        gsonListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The bytes are decoded with the charset found in the Content-Type response header,
            // falling back to Volley's default when none is named.
            String jsonString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            // The body must be a JSON object; an array or plain text throws JSONException and ends
            // as error "#3".
            JSONObject obj = new JSONObject(jsonString);

            // expose the response headers to the deserializer
            obj.put("headers", new JSONObject(networkResponse.headers));

            // The object is reserialised to a string because Gson parses text, not an org.json
            // object. The cache entry comes from the response headers.
            return Response.success(gson.fromJson(obj.toString(), classType), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            // The numeric prefixes tell the three failure kinds apart in the log. Exceptions
            // thrown by a deserializer other than JsonSyntaxException are not caught here.
            System.out.println("#1" + e.toString());
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            System.out.println("#2" + e.toString());
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            System.out.println("#3" + e.toString());
            return Response.error(new ParseError(e));
        }
    }
}
