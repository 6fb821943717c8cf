/*
 * Static factories that assemble Volley requests whose responses Gson decodes into MyJsonObject.
 * Each call builds its own Gson with one of the two MyJsonObject deserializers registered. It then
 * passes that Gson, together with the MyJsonObject type, the URL, the parameters, the method and
 * both listeners, to a request class. The header-request factory is the only one that pairs with
 * the deserializer reading "message"; the token and plain factories read "msg".
 */
package Hit88.videostreaming.General.WebService;

import Hit88.videostreaming.General.JsonObject.MyJsonHeaderObjectDeserializer;
import Hit88.videostreaming.General.JsonObject.MyJsonObject;
import Hit88.videostreaming.General.JsonObject.MyJsonObjectDeserializer;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class ApiRequest {
    /**
     * Builds a request that carries a bearer token. Here type is the Volley method constant; it is
     * unboxed to int by the constructor, so a null type throws.
     */
    public static GsonTokenRequest<MyJsonObject> gsonTokenRequest(Response.Listener<MyJsonObject> successComplete, Response.ErrorListener errorComplete,
                                                                  Map<String, String> params, String baseUrl, Integer type, String token) {

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(MyJsonObject.class, new MyJsonObjectDeserializer())
                .create();
        // An anonymous TypeToken subclass captures the target type; for this non-generic class it
        // resolves to MyJsonObject itself.
        Type classType = new TypeToken<MyJsonObject>() {
        } .getType();

        GsonTokenRequest<MyJsonObject> request = new GsonTokenRequest<MyJsonObject>(type, baseUrl, params, classType, gson, successComplete, errorComplete,token);

        return request;
    }

    /**
     * Builds a GsonHeaderRequest, using the deserializer that reads the "message" key rather than
     * "msg".
     */
    public static GsonHeaderRequest<MyJsonObject> gsonHeaderRequest(Response.Listener<MyJsonObject> successComplete, Response.ErrorListener errorComplete,
                                                                    Map<String, String> params, String baseUrl, Integer type) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(MyJsonObject.class, new MyJsonHeaderObjectDeserializer())
                .create();
        Type classType = new TypeToken<MyJsonObject>() {
        } .getType();

        GsonHeaderRequest<MyJsonObject> request = new GsonHeaderRequest<MyJsonObject>(type, baseUrl, params, classType, gson, successComplete, errorComplete);

        return request;
    }

    /**
     * Builds a plain GsonRequest with the "msg"-reading deserializer; like the other factories, it
     * returns the request without queuing it.
     */
    public static GsonRequest<MyJsonObject> gsonRequest(Response.Listener<MyJsonObject> successComplete, Response.ErrorListener errorComplete,
                                           Map<String, String> params, String baseUrl, Integer type) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(MyJsonObject.class, new MyJsonObjectDeserializer())
                .create();
        Type classType = new TypeToken<MyJsonObject>() {
        } .getType();

        GsonRequest<MyJsonObject> request = new GsonRequest<MyJsonObject>(type, baseUrl, params, classType, gson, successComplete, errorComplete);

        return request;
    }
}
