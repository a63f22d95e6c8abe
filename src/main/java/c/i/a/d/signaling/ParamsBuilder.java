/*
 * Holds six static TypeRegistry instances, one for each message family, and fills them in a static
 * initializer with subclass-to-tag pairs. It also filters header maps. Five registries are created
 * with the key "name", matching the name field of CallEvent subclasses, while wireMessages uses
 * "type". All registries are filled once, during class initialization. A tag can repeat across
 * registries: "__destroyPC" gives DestroyPcCommand in connectionCommands but DestroyPcCallCommand
 * in callCommands, so the registry used decides the class.
 */
package c.i.a.d.signaling;

import com.calling.sdk.core.json.TypeRegistry;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {
    /**
     * Call-level commands and events. Its tags match the names that outgoing constructors set,
     * such as "createCall" and "ReInvite", so the names sent and the names decoded agree.
     */
    public static final TypeRegistry<CallCommand> callCommands;
    /**
     * Built at its declaration, so it already exists when the static block starts registering into
     * it.
     */
    public static final TypeRegistry<ConnectionCommand> connectionCommands = new TypeRegistry(ConnectionCommand.class, "name");
    /**
     * Service events, whose base ConnectionEvent nulls params, unlike the other CallEvent
     * families.
     */
    public static final TypeRegistry<ConnectionEvent> serviceCommands;
    /**
     * Also built at its declaration, like connectionCommands.
     */
    public static final TypeRegistry<LoginCommand> loginCommands = new TypeRegistry(LoginCommand.class, "name");
    public static final TypeRegistry<PushCommand> pushCommands;
    /**
     * The only registry keyed on "type". Its subtypes extend WireMessage, not CallEvent, so they
     * carry no name field.
     */
    public static final TypeRegistry<WireMessage> wireMessages;

    // Maps each message class to the value of its type field in the JSON protocol.
    static {
        // The local registry is pointed at each registry in turn. A subtype added while it points
        // at another registry lands in the wrong one.
        TypeRegistry registry = connectionCommands;
        // Each connection tag registered here starts with a double underscore.
        registry.registerSubtype(CreateConnectionCommand.class, "__createConnection");
        registry.registerSubtype(ConfirmPcCommand.class, "__confirmPC");
        registry.registerSubtype(ConnectionFailedCommand.class, "__connectionFailed");
        registry.registerSubtype(ConnectionSuccessfulCommand.class, "__connectionSuccessful");
        registry.registerSubtype(CreatePcCommand.class, "__createPC");
        registry.registerSubtype(DestroyPcCommand.class, "__destroyPC");
        registry.registerSubtype(MuteLocalCommand.class, "__muteLocal");
        registry.registerSubtype(AddCandidateCommand.class, "__addCandidate");
        registry.registerSubtype(PongCommand.class, "__pong");
        // pushCommands is created here, not at its declaration, so it must be assigned before
        // registry is pointed at it below.
        pushCommands = new TypeRegistry(PushCommand.class, "name");
        registry = loginCommands;
        registry.registerSubtype(LoginWithCredentialsCommand.class, "login");
        registry.registerSubtype(LoginSuccessfulCommand.class, "loginSuccessful");
        registry.registerSubtype(LoginFailedCommand.class, "loginFailed");
        registry.registerSubtype(GenerateOneTimeKeyCommand.class, "loginGenerateOneTimeKey");
        registry.registerSubtype(LoginUsingOneTimeKeyCommand.class, "loginUsingOneTimeKey");
        registry.registerSubtype(RefreshOauthTokenCommand.class, "refreshOauthToken");
        registry.registerSubtype(RefreshOauthTokenFailedCommand.class, "refreshOauthTokenFailed");
        registry.registerSubtype(RefreshOauthTokenSuccessfulCommand.class, "refreshOauthTokenSuccessful");
        registry = pushCommands;
        registry.registerSubtype(RegisterPushTokenCommand.class, "registerPushToken");
        registry.registerSubtype(UnregisterPushTokenCommand.class, "unregisterPushToken");
        registry.registerSubtype(RegisterPushTokenResultCommand.class, "registerPushTokenResult");
        registry.registerSubtype(UnregisterPushTokenResultCommand.class, "unregisterPushTokenResult");
        registry.registerSubtype(PushFeedbackCommand.class, "pushFeedback");
        // Same order rule as pushCommands: assign the final field first, then point registry at
        // it.
        callCommands = new TypeRegistry(CallCommand.class, "name");
        registry = callCommands;
        registry.registerSubtype(IncomingConnectionEvent.class, "handleIncomingConnection");
        // This tag matches the "rejectCall" name that CallStartEvent's constructor sets.
        registry.registerSubtype(CallStartEvent.class, "rejectCall");
        registry.registerSubtype(AcceptCallCommand.class, "acceptCall");
        registry.registerSubtype(CreateCallCommand.class, "createCall");
        registry.registerSubtype(CallConferenceCommand.class, "callConference");
        // Matches the "ReInvite" name that SessionUpdateEvent's constructor sets.
        registry.registerSubtype(SessionUpdateEvent.class, "ReInvite");
        registry.registerSubtype(HandleAcceptReInviteCommand.class, "handleAcceptReinvite");
        registry.registerSubtype(AcceptReInviteCommand.class, "AcceptReInvite");
        registry.registerSubtype(HandleReInviteEvent.class, "handleReInvite");
        // Matches the "disconnectCall" name that StateChangedEvent's constructor sets.
        registry.registerSubtype(StateChangedEvent.class, "disconnectCall");
        registry.registerSubtype(HandleConnectionConnectedEvent.class, "handleConnectionConnected");
        registry.registerSubtype(HandleConnectionDisconnectedEvent.class, "handleConnectionDisconnected");
        registry.registerSubtype(HandleConnectionFailedEvent.class, "handleConnectionFailed");
        registry.registerSubtype(HandleSipEvent.class, "handleSipEvent");
        registry.registerSubtype(HandleRingOutEvent.class, "handleRingOut");
        registry.registerSubtype(StopRingingCommand.class, "stopRinging");
        registry.registerSubtype(HandleSipInfoEvent.class, "handleSIPInfo");
        registry.registerSubtype(SendSipInfoCommand.class, "sendSIPInfo");
        registry.registerSubtype(StartEarlyMediaCommand.class, "startEarlyMedia");
        registry.registerSubtype(HandleRejectReInviteEvent.class, "handleRejectReinvite");
        registry.registerSubtype(IceConfigCommand.class, "onICEConfig");
        // Same tag as DestroyPcCommand in connectionCommands; decoding through this registry
        // yields the call-level class.
        registry.registerSubtype(DestroyPcCallCommand.class, "__destroyPC");
        serviceCommands = new TypeRegistry(ConnectionEvent.class, "name");
        registry = serviceCommands;
        registry.registerSubtype(ManageEndpointsCommand.class, "manageEndpoints");
        registry.registerSubtype(RequestVideoSizeCommand.class, "requestVideoSize");
        registry.registerSubtype(HelloCommand.class, "hello");
        registry.registerSubtype(Refreshable.class, "vad");
        wireMessages = new TypeRegistry(WireMessage.class, "type");
        registry = wireMessages;
        registry.registerSubtype(AckMessage.class, "ack");
        registry.registerSubtype(ErrorMessage.class, "error");
        registry.registerSubtype(IdMessage.class, "id");
        registry.registerSubtype(LastRxMessage.class, "lastrx");
        registry.registerSubtype(PayloadMessage.class, "msg");
        registry.registerSubtype(CloseMessage.class, "close");
    }

    public ParamsBuilder() {
    }

    // Keeps only the custom "X-" headers and the VI-CallData header.
    public static Map<String, String> filterCustomHeaders(Map<String, String> map) {
        // A null input gives null, not an empty map.
        if (map == null) {
            return null;
        }
        // A new HashMap, so the input map is left unchanged and its iteration order is not kept.
        Map<String, String> filtered = new HashMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The match is case-sensitive. Example: {X-A=1, Host=h, x-b=2, VI-CallData=d} gives
            // {X-A=1, VI-CallData=d}.
            if (entry.getKey().startsWith("X-") || entry.getKey().equals("VI-CallData")) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        return filtered;
    }
}
