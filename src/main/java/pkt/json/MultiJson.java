package pkt.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splits text holding JSON objects one after another. Each complete object becomes a
 * JSONObject; text between objects, or an object that does not parse, becomes an
 * ErrorJsonObject. An object not yet closed at the end is kept as the remain.
 */
public class MultiJson {
    public final List<JSONObject> jsons = new ArrayList<JSONObject>();
    public String remain;

    public MultiJson(String text) {
        int i = 0, n = text.length();
        while (i < n) {
            if (Character.isWhitespace(text.charAt(i))) {
                i++;
                continue;
            }
            if (text.charAt(i) != '{') {
                int next = text.indexOf('{', i);
                if (next < 0) next = n;
                jsons.add(new ErrorJsonObject(text.substring(i, next)));
                i = next;
                continue;
            }
            int end = findEnd(text, i);
            if (end < 0) {
                remain = text.substring(i);
                break;
            }
            String one = text.substring(i, end + 1);
            try {
                jsons.add(new JSONObject(one));
            } catch (JSONException e) {
                jsons.add(new ErrorJsonObject(one));
            }
            i = end + 1;
        }
    }

    /** Index of the brace that closes the object opened at start, or -1; braces in strings don't count. */
    public static int findEnd(String text, int start) {
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    public JSONObject[] getJsons() {
        return jsons.toArray(new JSONObject[0]);
    }

    public boolean hasRemain() {
        return remain != null;
    }

    public String getRemain() {
        return remain;
    }
}
