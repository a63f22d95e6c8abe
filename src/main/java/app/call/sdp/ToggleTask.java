/*
 * Flips the enabled flag of the session behind the owner's toggle holder and gives its view the
 * same state when the view is present; with no holder, nothing changes.
 */
package app.call.sdp;

import app.call.model.ToggleHolder;
import app.call.session.SessionToggle;
import app.call.session.SessionView;

public final class ToggleTask implements Runnable {

    public final Call.ToggleOwner owner;

    public ToggleTask(Call.ToggleOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
            ToggleHolder holder = this.owner.holder;
            if (holder != null) {
                // The holder must be a SessionToggle, since any other ToggleHolder throws
                // ClassCastException.
                SessionToggle toggle = (SessionToggle) holder;
                toggle.session.enabled = !toggle.session.enabled;
                SessionView view = (Integer.parseInt("0") != 0 ? null : toggle.session.viewRef).get();
                if (view != null) {
                    view.setEnabled(toggle.session.enabled);
                }
            }
    }
}
