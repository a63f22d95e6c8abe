/*
 * Runs on the main thread and toggles the soft keyboard with SHOW_FORCED, using the
 * InputMethodManager obtained from the Context of its MainThreadKeyboardAction. The service name
 * passed to getSystemService comes from StringDecoder. Any exception from the lookup, the cast or
 * the toggle is caught and logged with a decoded tag and message instead of being thrown.
 */
package app.keyboard;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import base.text.StringDecoder;

/**
 * Toggles the soft keyboard.
 */
public final class ShowKeyboardTask implements Runnable {
    /**
     * Owner whose context field supplies the system service; set once at construction.
     */
    public final MainThreadKeyboardAction mainThreadKeyboardAction;

    public ShowKeyboardTask(MainThreadKeyboardAction mainThreadKeyboardAction) {
        this.mainThreadKeyboardAction = mainThreadKeyboardAction;
    }

    @Override
    public final void run() {
        MainThreadKeyboardAction mainThreadKeyboardAction = this.mainThreadKeyboardAction;
        String messageSource = "0";
        String messageKey = null;
        int messageOffset = 0;
        try {
            Context context = mainThreadKeyboardAction.context;
            int step;
            String serviceKey;
            int dividend;
            int divisor;
            // parseInt of "0" is zero, so the else branch sets the values that are used: step 5,
            // and 1651 / 248, which integer division makes 6 for the decoder.
            if (Integer.parseInt("0") != 0) {
                step = 15;
                serviceKey = null;
                dividend = 256;
                divisor = 256;
            } else {
                serviceKey = "";
                step = 5;
                dividend = 1651;
                divisor = 248;
            }

            // Set the keyboard state to show or hide
            ((InputMethodManager) context
                    .getSystemService(step != 0 ? StringDecoder.decodeWith(serviceKey, dividend / divisor) : serviceKey)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        } catch (Exception e) {
            // Only reached on an exception; the tag and message are chosen by the same kind of
            // zero-valued parseInt test as above.
            String tag = "";
            int step;
            int tagIndex;
            String fallback;
            if (Integer.parseInt("0") != 0) {
                step = 9;
                tagIndex = 1;
                fallback = "0";
            } else {
                fallback = "0";
                step = 7;
                tagIndex = 5;
            }
            if (step != 0) {
                tag = StringDecoder.decodeWith("", tagIndex);
                messageKey = "";
            } else {
                messageSource = fallback;
            }
            int messageShift;
            // messageSource is still "0" here, so messageOffset becomes 82 and messageShift 93,
            // and the message decoder receives 175.
            if (Integer.parseInt(messageSource) != 0) {
                messageShift = 0;
            } else {
                messageShift = 93;
                messageOffset = 82;
            }
            Log.e(tag,
                    StringDecoder.decodeWith(messageKey, messageOffset + messageShift), e);
        }
    }
}
