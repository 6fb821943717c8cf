package Hit88.videostreaming.General.WebService;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The request that ApiRequest.gsonHeaderRequest builds; it differs from GsonRequest only in the
 * Gson it is handed.
 */
public class GsonHeaderRequest<T> extends GsonRequest<T> {
    public GsonHeaderRequest(int method, String baseUrl, Map<String, String> params, Type classType, Gson gson, Response.Listener<T> successComplete, Response.ErrorListener errorComplete) {
        super(method, baseUrl, params, classType, gson, successComplete, errorComplete);
    }
}
