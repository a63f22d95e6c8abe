/*
 * Each run builds a fresh request with buildRequest and passes it to startTransport;
 * ReconnectCloseTask schedules it 2 seconds after a close.
 */
package gw.connection;

// Runnable used to schedule next reconnecting attempt
public final class ReconnectTask implements Runnable
{
    public final GwReconnector reconnector;

    public ReconnectTask(final GwReconnector reconnector)
    {
        this.reconnector = reconnector;
    }

    @Override
    public final void run()
    {
        reconnector.startTransport(reconnector.buildRequest());
    }
}
