/*
 * Registers a TokenChangeListener on a TokenSource and holds the last token read and the Notifier
 * that the listener uses to report changes.
 */
package app.token;

import app.sdk.core.feature.notify.Notifier;

public class ChangeWatcher implements Refreshable {

    public final TokenSource source;

    /**
     * 上一次读取到的值
     */
    public String lastValue;

    public final Notifier notifier;

    public TokenChangeListener listener;

    public ChangeWatcher(TokenSource source, Notifier notifier) {
        this.source = source;
        this.notifier = notifier;
    }

    @Override
    public void refresh() {
        // Clearing lastValue means the next non-null token is reported even if it has not changed.
        this.lastValue = null;

        // 添加Token变化监听，当发生变化时，通知接收者
        TokenSource source = this.source;

        // The listener is added only on the first refresh; later refreshes only reset lastValue.
        if (this.listener == null) {
            this.listener = new TokenChangeListener(this);
            source.addListener(this.listener);
        }
    }
}
