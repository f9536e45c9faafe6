/*
 * Null-tolerant JSON readers. Each returns def when the container is null, the key or index is
 * missing, or the value cannot serve as the requested type, so callers can chain lookups without
 * checks.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON getters that answer the given default for a missing or mistyped value.
 */
public class JsonHelper {
    public JSONObject getJsonObject(JSONObject json, String name, JSONObject def) {
        JSONObject value = json != null ? json.optJSONObject(name) : null;
        return value != null ? value : def;
    }

    public JSONArray getJsonArray(JSONObject json, String name, JSONArray def) {
        JSONArray value = json != null ? json.optJSONArray(name) : null;
        return value != null ? value : def;
    }

    public JSONObject getJsonObjectAt(JSONArray array, int index, JSONObject def) {
        JSONObject value = array != null ? array.optJSONObject(index) : null;
        return value != null ? value : def;
    }

    /**
     * The numeric getters rely on optInt and optLong, which convert numeric strings and return def
     * otherwise.
     */
    public int getInt(JSONObject json, String name, int def) {
        return json != null ? json.optInt(name, def) : def;
    }

    public long getLong(JSONObject json, String name, long def) {
        return json != null ? json.optLong(name, def) : def;
    }

    /**
     * A key that is present but holds an explicit JSON null also yields def.
     */
    public String getString(JSONObject json, String name, String def) {
        return json != null && json.has(name) && !json.isNull(name) ? json.optString(name, def) : def;
    }
}
