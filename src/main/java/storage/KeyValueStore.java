/*
 * Keeps values as Gson JSON strings in the private preferences file "store". put writes
 * asynchronously with apply, and get parses the string back into the requested class.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** The app's key-value store: values kept as JSON in the app's SharedPreferences. */
public class KeyValueStore {
    public final SharedPreferences preferences;
    public final Gson gson = new Gson();

    public KeyValueStore(Context context) {
        preferences = context.getSharedPreferences("store", Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public <T> T get(String key, Class<T> type) {
        // A missing key yields a null string, which Gson turns into a null result.
        return gson.fromJson(preferences.getString(key, null), type);
    }

    public void put(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }
}
