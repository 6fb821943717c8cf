/*
 * Turns a JSON response into a MyJsonObject for Gson. It keeps the whole raw object and copies
 * "status" as an integer code and "message" as a string. A body that is not a JSON object, or that
 * lacks either key, throws during deserialization rather than producing a partial result.
 */
package Hit88.videostreaming.General.JsonObject;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MyJsonHeaderObjectDeserializer implements JsonDeserializer<MyJsonObject> {

    @Override
    public MyJsonObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        MyJsonObject myJsonObject = new MyJsonObject();
        JsonObject jo = json.getAsJsonObject();

        myJsonObject.setJsonObject(jo);

        // Gson's JsonObject.get returns null for an absent key, so a missing "status" or "message"
        // ends in a NullPointerException here.
        myJsonObject.setCode(jo.get("status").getAsInt());
        myJsonObject.setMessage(jo.get("message").getAsString());

        return myJsonObject;
    }
}
