package c.i.a.d.signaling;

import com.calling.sdk.core.json.TypeRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one registry per protocol channel, each mapping a JSON discriminator value to the class to
 * build. Five registries key on "name"; wireMessages keys on "type".
 */
public class ParamsBuilder {
    public static final TypeRegistry<CallCommand> callCommands;
    public static final TypeRegistry<ConnectionCommand> connectionCommands = new TypeRegistry(ConnectionCommand.class, "name");
    public static final TypeRegistry<ConnectionEvent> serviceCommands;
    public static final TypeRegistry<LoginCommand> loginCommands = new TypeRegistry(LoginCommand.class, "name");
    public static final TypeRegistry<PushCommand> pushCommands;
    public static final TypeRegistry<WireMessage> wireMessages;

    // Maps each message class to the value of its type field in the JSON protocol.
    static {
        // The local map is pointed at each registry in turn. A subtype added while map points at
        // another registry lands in the wrong one.
        TypeRegistry map = connectionCommands;
        map.registerSubtype(CreateConnectionCommand.class, "__createConnection");
        map.registerSubtype(ConfirmPcCommand.class, "__confirmPC");
        map.registerSubtype(ConnectionFailedCommand.class, "__connectionFailed");
        map.registerSubtype(ConnectionSuccessfulCommand.class, "__connectionSuccessful");
        map.registerSubtype(CreatePcCommand.class, "__createPC");
        map.registerSubtype(DestroyPcCommand.class, "__destroyPC");
        map.registerSubtype(MuteLocalCommand.class, "__muteLocal");
        map.registerSubtype(AddCandidateCommand.class, "__addCandidate");
        map.registerSubtype(PongCommand.class, "__pong");
        // pushCommands is created here, not at its declaration, so it must be assigned before map
        // is pointed at it below.
        pushCommands = new TypeRegistry(PushCommand.class, "name");
        map = loginCommands;
        map.registerSubtype(LoginWithCredentialsCommand.class, "login");
        map.registerSubtype(LoginSuccessfulCommand.class, "loginSuccessful");
        map.registerSubtype(LoginFailedCommand.class, "loginFailed");
        map.registerSubtype(GenerateOneTimeKeyCommand.class, "loginGenerateOneTimeKey");
        map.registerSubtype(LoginUsingOneTimeKeyCommand.class, "loginUsingOneTimeKey");
        map.registerSubtype(RefreshOauthTokenCommand.class, "refreshOauthToken");
        map.registerSubtype(RefreshOauthTokenFailedCommand.class, "refreshOauthTokenFailed");
        map.registerSubtype(RefreshOauthTokenSuccessfulCommand.class, "refreshOauthTokenSuccessful");
        map = pushCommands;
        map.registerSubtype(RegisterPushTokenCommand.class, "registerPushToken");
        map.registerSubtype(UnregisterPushTokenCommand.class, "unregisterPushToken");
        map.registerSubtype(RegisterPushTokenResultCommand.class, "registerPushTokenResult");
        map.registerSubtype(UnregisterPushTokenResultCommand.class, "unregisterPushTokenResult");
        map.registerSubtype(PushFeedbackCommand.class, "pushFeedback");
        callCommands = new TypeRegistry(CallCommand.class, "name");
        map = callCommands;
        map.registerSubtype(IncomingConnectionEvent.class, "handleIncomingConnection");
        // Names here must match the name each outgoing constructor sets, for example
        // CallStartEvent sets "rejectCall" and SessionUpdateEvent sets "ReInvite".
        map.registerSubtype(CallStartEvent.class, "rejectCall");
        map.registerSubtype(AcceptCallCommand.class, "acceptCall");
        map.registerSubtype(CreateCallCommand.class, "createCall");
        map.registerSubtype(CallConferenceCommand.class, "callConference");
        map.registerSubtype(SessionUpdateEvent.class, "ReInvite");
        // Lookups are case-sensitive: "handleAcceptReinvite" and "handleRejectReinvite" use
        // lowercase "invite", while "ReInvite", "AcceptReInvite" and "handleReInvite" do not.
        map.registerSubtype(HandleAcceptReInviteCommand.class, "handleAcceptReinvite");
        map.registerSubtype(AcceptReInviteCommand.class, "AcceptReInvite");
        map.registerSubtype(HandleReInviteEvent.class, "handleReInvite");
        map.registerSubtype(StateChangedEvent.class, "disconnectCall");
        map.registerSubtype(HandleConnectionConnectedEvent.class, "handleConnectionConnected");
        map.registerSubtype(HandleConnectionDisconnectedEvent.class, "handleConnectionDisconnected");
        map.registerSubtype(HandleConnectionFailedEvent.class, "handleConnectionFailed");
        map.registerSubtype(HandleSipEvent.class, "handleSipEvent");
        map.registerSubtype(HandleRingOutEvent.class, "handleRingOut");
        map.registerSubtype(StopRingingCommand.class, "stopRinging");
        map.registerSubtype(HandleSipInfoEvent.class, "handleSIPInfo");
        map.registerSubtype(SendSipInfoCommand.class, "sendSIPInfo");
        map.registerSubtype(StartEarlyMediaCommand.class, "startEarlyMedia");
        map.registerSubtype(HandleRejectReInviteEvent.class, "handleRejectReinvite");
        map.registerSubtype(IceConfigCommand.class, "onICEConfig");
        // "__destroyPC" is also in connectionCommands. Each registry resolves it to its own class.
        map.registerSubtype(DestroyPcCallCommand.class, "__destroyPC");
        serviceCommands = new TypeRegistry(ConnectionEvent.class, "name");
        map = serviceCommands;
        map.registerSubtype(ManageEndpointsCommand.class, "manageEndpoints");
        map.registerSubtype(RequestVideoSizeCommand.class, "requestVideoSize");
        map.registerSubtype(HelloCommand.class, "hello");
        // A "vad" service command decodes to Refreshable.
        map.registerSubtype(Refreshable.class, "vad");
        // Wire messages use "type", not "name", as their discriminator.
        wireMessages = new TypeRegistry(WireMessage.class, "type");
        map = wireMessages;
        map.registerSubtype(AckMessage.class, "ack");
        map.registerSubtype(ErrorMessage.class, "error");
        map.registerSubtype(IdMessage.class, "id");
        map.registerSubtype(LastRxMessage.class, "lastrx");
        map.registerSubtype(PayloadMessage.class, "msg");
        map.registerSubtype(CloseMessage.class, "close");
    }

    public ParamsBuilder() {
    }

    // Keeps only the custom "X-" headers and the VI-CallData header.
    public static Map<String, String> filterCustomHeaders(Map<String, String> map) {
        // Null in gives null out. Otherwise a new map is returned and the caller's map is not
        // changed.
        if (map == null) {
            return null;
        }
        Map<String, String> hashMap = new HashMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The prefix match is case-sensitive, so "x-foo" is dropped. Example: {X-Id:1, Via:a,
            // VI-CallData:c} gives {X-Id:1, VI-CallData:c}.
            if (entry.getKey().startsWith("X-") || entry.getKey().equals("VI-CallData")) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return hashMap;
    }
}
