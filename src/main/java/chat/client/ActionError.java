/*
 * Error result handed to completion handlers or error listeners, holding the failed action type
 * and a numeric error code.
 */
package chat.client;

import app.calls.sdk.api.ActionType;
import app.calls.sdk.api.ResultStatus;

public class ActionError extends ActionRequest {
    public int errorCode;

    public ActionError(ActionType actionType, ResultStatus resultStatus, int code, String message) {
        // The time argument is always 0 for errors.
        super(actionType, 0L, resultStatus);
        this.errorCode = code;
    }
}
