package app.call.sdp;

import app.call.model.ToggleHolder;
import app.call.session.SessionToggle;
import app.call.session.SessionView;

/**
 * Flips the session's enabled flag and mirrors it onto the view.
 */
public final class ToggleTask implements Runnable {

    public final Call.ToggleOwner owner;

    public ToggleTask(Call.ToggleOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
            ToggleHolder state = this.owner.holder;
            if (state != null) {
                // The holder must be a SessionToggle, or the cast throws.
                SessionToggle outer = (SessionToggle) state;
                outer.session.enabled = !outer.session.enabled;
                SessionView viewRef = (Integer.parseInt("0") != 0 ? null : outer.session.viewRef).get();
                // The flag flips even when no view is available.
                if (viewRef != null) {
                    viewRef.setEnabled(outer.session.enabled);
                }
            }
    }
}
