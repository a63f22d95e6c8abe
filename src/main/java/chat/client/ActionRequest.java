/*
 * Base result value carrying the action type it concerns; ActionError extends it with a code.
 */
package chat.client;

import app.calls.sdk.api.ActionType;
import app.calls.sdk.api.ResultStatus;

public class ActionRequest {
    public ActionType action;

    public ActionRequest(ActionType actionType, long time, ResultStatus resultStatus) {
        this.action = actionType;
    }
}
