package app.api;

/** Why a call action (send video, hold...) was refused or failed. */
public enum CallActionError {
    INTERNAL_ERROR, MEDIA_IS_ON_HOLD, RECONNECTING, ALREADY_IN_THIS_STATE, MISSING_PERMISSION, TIMEOUT, INCORRECT_OPERATION
}
