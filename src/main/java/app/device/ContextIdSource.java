/*
 * Supplies an id string read from the system's secure settings through the context's content
 * resolver, under a key decoded at each call.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

import text.codec.StringDecoder;

public class ContextIdSource implements IdSource {

    /**
     * Must be non-null before getId runs, since getId calls getContentResolver on it.
     */
    public Context context;

    public ContextIdSource(Context context) {
        this.context = context;
    }

    @Override
    public String getId() {
        return Settings.Secure.getString(
                context.getContentResolver(),
                StringDecoder.decode("~neplmaYnl", 31)
        );
    }

}
