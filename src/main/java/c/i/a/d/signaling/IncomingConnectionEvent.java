/*
 * Decoded "handleIncomingConnection" event. isVimsAllowed is true when the param at index 4 is
 * null or contains "VIMS". Fewer than five params throws IndexOutOfBoundsException.
 */
package c.i.a.d.signaling;

public class IncomingConnectionEvent extends CallCommand {
    public boolean vimsRequired = false;

    public IncomingConnectionEvent() {
    }

    public boolean isVimsAllowed() {
        return getVimsHeader() == null || getVimsHeader().contains("VIMS");
    }

    public String getVimsHeader() {
        return (String) this.params.get(4);
    }
}
