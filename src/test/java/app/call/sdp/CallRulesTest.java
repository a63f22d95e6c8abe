package app.call.sdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import app.api.MediaType;
import app.call.api.CallError;
import app.call.api.ErrorCode;
import app.call.api.ResultCallback;

/** The rules the call jobs rest on: state refusals, answer munging, mid detection. */
@RunWith(RobolectricTestRunner.class)
public class CallRulesTest {

    private static String sdp(String... sections) {
        StringBuilder sb = new StringBuilder("v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (String section : sections) {
            sb.append(section);
        }
        return sb.toString();
    }

    private static String section(String kind, String mid, String direction, String setup) {
        return "m=" + kind + " 9 UDP/TLS/RTP/SAVPF 96\r\na=setup:" + setup + "\r\na=mid:" + mid + "\r\na=" + direction + "\r\n";
    }

    private static CallError refusal(Call call) {
        AtomicReference<CallError> error = new AtomicReference<>();
        new ReconnectNotifyTask(call, new ResultCallback() {
            @Override
            public void onFailure(CallError callError) {
                error.set(callError);
            }
        }).run();
        return error.get();
    }

    @Test
    public void anActionOnACallThatIsNotConnectedGetsItsErrorThroughItsCallback() {
        Call call = new Call(null, "bob", "call-1", null, true);
        assertEquals(ErrorCode.INCORRECT_OPERATION, refusal(call).code);
        call.state = CallState.RECONNECTING;
        assertEquals(ErrorCode.RECONNECTING, refusal(call).code);
    }

    private static SessionDescription answer(PeerSession peer, String remote, String local, boolean changeDtlsRole) {
        peer.peerConnection.setRemoteDescription(new org.webrtc.SdpObserver() {
            public void onCreateSuccess(SessionDescription s) { }
            public void onSetSuccess() { }
            public void onCreateFailure(String e) { }
            public void onSetFailure(String e) { }
        }, new SessionDescription(SessionDescription.Type.OFFER, remote));
        AtomicReference<SessionDescription> result = new AtomicReference<>();
        new CreateAnswerTask(new PeerSession.PcObserver(peer), new SessionDescription(SessionDescription.Type.ANSWER, local),
                true, changeDtlsRole, new SdpCreateObserver() {
            @Override
            public void onCreateSuccess(SessionDescription created) {
                result.set(created);
            }

            @Override
            public void onCreateFailure(String error) {
            }
        }).run();
        return result.get();
    }

    private static PeerSession peer(boolean receiveVideo) {
        PeerSession peer = new PeerSession(new SocketClient(), new PeerConnection.RTCConfiguration(new ArrayList<>()), null, "test");
        peer.connect(peer.configuration, peer.audioConstraints);
        peer.videoState.receiving = receiveVideo;
        return peer;
    }

    @Test
    public void anAnswerStopsReceivingVideoAndTakesTheOtherDtlsRoleUnlessTheRemoteIsPassive() {
        String remote = sdp(section("audio", "0", "sendrecv", "actpass"), section("video", "1", "sendrecv", "actpass"));
        String local = sdp(section("audio", "0", "sendrecv", "active"), section("video", "1", "sendrecv", "active"),
                section("video", "2", "recvonly", "active"));
        String munged = answer(peer(false), remote, local, true).description;
        assertTrue(munged.startsWith(sdp(section("audio", "0", "sendrecv", "passive"))));
        assertTrue(munged.contains("a=mid:1\r\na=sendonly\r\n"));
        assertTrue(munged.contains("a=mid:2\r\na=inactive\r\n"));
        assertFalse(munged.contains("a=setup:active"));

        String passiveRemote = sdp(section("audio", "0", "sendrecv", "passive"), section("video", "1", "sendrecv", "passive"));
        assertEquals(local, answer(peer(true), passiveRemote, local, true).description);
    }

    private static String midLabel(String offer, MediaType mediaType) {
        Call call = new Call(null, "bob", "call-2", null, true);
        Call.CallActionRequest request = new Call.CallActionRequest(call, true, mediaType, null);
        new SetRemoteTask(request).onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, offer));
        List<String> labels = new ArrayList<>();
        call.getPages().forEach((mid, label) -> labels.add(mid + "=" + label));
        return labels.isEmpty() ? null : String.join(",", labels);
    }

    @Test
    public void aRenegotiationOfferLabelsTheMidOfTheVideoSectionThatSends() {
        assertEquals("2=sharing", midLabel(sdp(section("audio", "0", "sendrecv", "actpass"),
                section("video", "1", "recvonly", "actpass"), section("video", "2", "sendonly", "actpass")), MediaType.SCREEN_SHARING));
        assertEquals("1=video", midLabel(sdp(section("audio", "0", "sendrecv", "actpass"),
                section("video", "1", "sendrecv", "actpass")), MediaType.VIDEO));
        assertNull(midLabel(sdp(section("audio", "0", "sendrecv", "actpass"),
                section("video", "1", "inactive", "actpass")), MediaType.VIDEO));
    }
}
