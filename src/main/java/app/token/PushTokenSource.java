package app.token;

import app.sdk.core.base.callback.listener.Listener;

import java.util.ArrayList;
import java.util.List;

/**
 * The push token as a readable source: each new value is kept and told to the listeners
 */
public class PushTokenSource implements TokenSource
{

    public String token;

    public final List<Listener> listeners = new ArrayList<>();

    public void update(String token)
    {
        this.token = token;
        for (Listener listener : new ArrayList<>(listeners))
        {
            listener.accept(token);
        }
    }

    @Override
    public String readToken()
    {
        return token;
    }

    @Override
    public void addListener(Listener listener)
    {
        listeners.add(listener);
    }
}
