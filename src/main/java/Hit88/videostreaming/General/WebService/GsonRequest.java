/*
 * Volley request that sends a fixed parameter map and turns the reply into classType with the
 * supplied Gson. parseNetworkResponse runs on a Volley worker thread. A decoded object goes
 * through deliverResponse to the success listener. A charset or JSON syntax failure becomes a
 * ParseError, which Volley routes to the error listener handed to the superclass.
 */
package Hit88.videostreaming.General.WebService;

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
import java.util.Map;

/**
 * A Volley request shaped like GsonTokenRequest but without the bearer token. It parses the body
 * with the given Gson into classType.
 */
public class GsonRequest<T> extends Request<T> {
    private Type classType;
    private Gson gson;
    private Response.Listener<T> gsonListener;

    private Map<String, String> params;

    public GsonRequest(int method, String baseUrl, Map<String, String> params, Type classType, Gson gson, Response.Listener<T> successComplete, Response.ErrorListener errorComplete) {
        super(method, baseUrl, errorComplete);
        this.classType = classType;
        this.gson = gson;
        this.gsonListener = successComplete;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map as the body of POST and PUT requests. A null or empty map
        // sends no body parameters.
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        gsonListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // Decodes the bytes with the charset named in the Content-Type header.
            // HttpHeaderParser falls back to ISO-8859-1 when the header names none.
            String jsonString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            // The cache entry built from the reply's headers decides how long Volley may serve
            // this result from its cache.
            return Response.success(gson.fromJson(jsonString, classType), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
