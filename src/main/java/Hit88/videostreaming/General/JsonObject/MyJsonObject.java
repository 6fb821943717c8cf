package Hit88.videostreaming.General.JsonObject;

import com.google.gson.JsonObject;

/**
 * One parsed reply: the whole JSON object, with its status code and message read out by the
 * deserializers.
 */
public class MyJsonObject {
    private JsonObject jsonObject;
    private int code;
    private String message;

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
