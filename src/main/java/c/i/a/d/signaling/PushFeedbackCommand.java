package c.i.a.d.signaling;

/**
 * Decoded from push command name "pushFeedback"; getRequestId returns null for it.
 */
public class PushFeedbackCommand extends PushCommand {
    public PushFeedbackCommand() {
    }
}
