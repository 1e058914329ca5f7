package pkt.json;

import org.json.JSONObject;

/**
 * Stands in MultiJson's result for a piece of text that is not a JSON object; getData gives
 * that text.
 */
public class ErrorJsonObject extends JSONObject {
    public final String data;

    public ErrorJsonObject(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
