package app.calls.sdk.api;

public enum ActionType {
    GET_USERS,
    GET_CONVERSATIONS
}
