/*
 * On each source event, it rereads the token and notifies only when the token is non-null and
 * differs from the last one.
 */
package app.token;

import app.sdk.core.base.callback.listener.Listener;

/**
 * 值变化监听，有值了才通知给监听者
 */
public final class TokenChangeListener implements Listener
{

    public final ChangeWatcher owner;

    public TokenChangeListener(ChangeWatcher changeWatcher)
    {
        this.owner = changeWatcher;
    }

    @Override
    public final void accept(String value)
    {
        ChangeWatcher changeWatcher = this.owner;
        // The value passed in is ignored, and the token is read from the source again.
        String token = changeWatcher.source.readToken();

        // 当前值需要和上次的值进行对比，发生了变化后，才需要对外进行通知
        if (token != null && !token.equals(changeWatcher.lastValue))
        {
            changeWatcher.notifier.onTokenChanged(token);
        }

        // The token is stored even when null, so the next non-null token after a null one is
        // reported.
        changeWatcher.lastValue = token;
    }
}
