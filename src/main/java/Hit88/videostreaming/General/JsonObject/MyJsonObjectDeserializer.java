/*
 * Turns a JSON response into a MyJsonObject for Gson, keeping the raw object and copying "status"
 * as the code and "msg" as the message. It differs from the header variant only in reading "msg"
 * instead of "message".
 */
package Hit88.videostreaming.General.JsonObject;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MyJsonObjectDeserializer implements JsonDeserializer<MyJsonObject> {

    @Override
    public MyJsonObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        MyJsonObject myJsonObject = new MyJsonObject();
        JsonObject jo = json.getAsJsonObject();

        myJsonObject.setJsonObject(jo);

        // Both keys must be present: an absent key yields null from get, and the conversion call
        // then throws.
        myJsonObject.setCode(jo.get("status").getAsInt());
        myJsonObject.setMessage(jo.get("msg").getAsString());

        return myJsonObject;
    }
}
