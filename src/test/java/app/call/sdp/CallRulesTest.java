/*
 * Checks call-engine rules under Robolectric: refusals on calls that are not connected, rewriting
 * of SDP answers, labelling of mids in renegotiation offers, quality thresholds, assembly of
 * simulcast sender stats and the reinvite timeout. Helpers build minimal SDP text and drive single
 * task classes directly through run or their callbacks, with no live connection.
 */
package app.call.sdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.PeerConnection;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.SessionDescription;

import app.api.MediaType;
import app.call.api.CallError;
import app.call.api.ErrorCode;
import app.call.api.IssueLevel;
import app.call.api.IssueType;
import app.call.events.IssueEventDispatcher;
import app.call.model.VideoSenderLayer;
import app.call.model.VideoSenderStats;
import app.call.api.ResultCallback;

/** The rules calls rest on: state refusals, answer munging, mid detection. */
@RunWith(RobolectricTestRunner.class)
public class CallRulesTest {

    /**
     * Adds sections after a fixed session header in the given order, so tests that use startsWith
     * depend on that order.
     */
    private static String sdp(String... sections) {
        StringBuilder sb = new StringBuilder("v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (String section : sections) {
            sb.append(section);
        }
        return sb.toString();
    }

    /**
     * For example, section("video", "1", "recvonly", "actpass") gives an m=video line with payload
     * 96, then a=setup:actpass, a=mid:1 and a=recvonly, each ending in CRLF.
     */
    private static String section(String kind, String mid, String direction, String setup) {
        return "m=" + kind + " 9 UDP/TLS/RTP/SAVPF 96\r\na=setup:" + setup + "\r\na=mid:" + mid + "\r\na=" + direction + "\r\n";
    }

    /**
     * Runs ReconnectNotifyTask synchronously and returns the error its callback received, or null
     * if onFailure was never called.
     */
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
        // A freshly made call is refused with INCORRECT_OPERATION, and once it is reconnecting it
        // gets the distinct RECONNECTING code.
        Call call = new Call(null, "bob", "call-1", null, true);
        assertEquals(ErrorCode.INCORRECT_OPERATION, refusal(call).code);
        call.state = CallState.RECONNECTING;
        assertEquals(ErrorCode.RECONNECTING, refusal(call).code);
    }

    /**
     * Sets the remote offer with an observer that does nothing, then runs CreateAnswerTask on the
     * local answer. It returns the rewritten description, or null when only onCreateFailure was
     * reached.
     */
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

    /**
     * Built with an empty ICE server list; receiveVideo sets whether the peer is receiving video,
     * which the answer rewrite checks.
     */
    private static PeerSession peer(boolean receiveVideo) {
        PeerSession peer = new PeerSession(new SocketClient(), new PeerConnection.RTCConfiguration(new ArrayList<>()), null, "test");
        peer.videoState.receiving = receiveVideo;
        return peer;
    }

    @Test
    public void anAnswerStopsReceivingVideoAndTakesTheOtherDtlsRoleUnlessTheRemoteIsPassive() {
        String remote = sdp(section("audio", "0", "sendrecv", "actpass"), section("video", "1", "sendrecv", "actpass"));
        String local = sdp(section("audio", "0", "sendrecv", "active"), section("video", "1", "sendrecv", "active"),
                section("video", "2", "recvonly", "active"));
        // With video not received and a role change asked for, audio's active setup becomes
        // passive, mid 1 changes from sendrecv to sendonly and mid 2 from recvonly to inactive,
        // and no active setup is left.
        String munged = answer(peer(false), remote, local, true).description;
        assertTrue(munged.startsWith(sdp(section("audio", "0", "sendrecv", "passive"))));
        assertTrue(munged.contains("a=mid:1\r\na=sendonly\r\n"));
        assertTrue(munged.contains("a=mid:2\r\na=inactive\r\n"));
        assertFalse(munged.contains("a=setup:active"));
        // With no role change and the audio section placed second, audio mid 0 keeps sendrecv.
        assertTrue(answer(peer(false), remote, sdp(section("video", "1", "sendrecv", "active"), section("audio", "0", "sendrecv", "active")), false)
                .description.contains("a=mid:0\r\na=sendrecv\r\n"));

        String passiveRemote = sdp(section("audio", "0", "sendrecv", "passive"), section("video", "1", "sendrecv", "passive"));
        // A remote that is already passive, with video received, gets the local answer back
        // unchanged.
        assertEquals(local, answer(peer(true), passiveRemote, local, true).description);
    }

    /**
     * Feeds the offer to SetRemoteTask's success callback and joins the recorded tracks as
     * "mid=label" pairs; it returns null when no track was recorded.
     */
    private static String midLabel(String offer, MediaType mediaType) {
        Call call = new Call(null, "bob", "call-2", null, true);
        Call.CallActionRequest request = new Call.CallActionRequest(call, true, mediaType, null);
        new SetRemoteTask(request).onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, offer));
        List<String> labels = new ArrayList<>();
        call.getTracks().forEach((mid, label) -> labels.add(mid + "=" + label));
        return labels.isEmpty() ? null : String.join(",", labels);
    }

    @Test
    public void aRenegotiationOfferLabelsTheMidOfTheVideoSectionThatSends() {
        // For screen sharing, only the send-only video at mid 2 is labelled "sharing"; the
        // recvonly mid 1 is passed over.
        assertEquals("2=sharing", midLabel(sdp(section("audio", "0", "sendrecv", "actpass"),
                section("video", "1", "recvonly", "actpass"), section("video", "2", "sendonly", "actpass")), MediaType.SCREEN_SHARING));
        assertEquals("1=video", midLabel(sdp(section("audio", "0", "sendrecv", "actpass"),
                section("video", "1", "sendrecv", "actpass")), MediaType.VIDEO));
        // An inactive video section yields no label, and so does a recvonly one listed before
        // audio.
        assertNull(midLabel(sdp(section("audio", "0", "sendrecv", "actpass"),
                section("video", "1", "inactive", "actpass")), MediaType.VIDEO));
        assertNull(midLabel(sdp(section("video", "1", "recvonly", "actpass"),
                section("audio", "0", "sendrecv", "actpass")), MediaType.VIDEO));
    }

    /**
     * The sender is 100 by 100 and has a single layer of actual by actual, so actual reads as a
     * percentage. The borders asserted below are 86 for none, 85 for minor, 70 down to 50 for
     * major and 49 for critical.
     */
    private static IssueLevel degradation(int actual) {
        QualityAnalyzer analyzer = new QualityAnalyzer(new Call(null, "bob", "call-3", null, true), new IssueEventDispatcher(Runnable::run));
        app.call.api.CallStats report = new app.call.api.CallStats();
        VideoSenderStats sender = new VideoSenderStats();
        sender.width = 100;
        sender.height = 100;
        VideoSenderLayer layer = new VideoSenderLayer();
        layer.width = actual;
        layer.height = actual;
        sender.layers.add(layer);
        // The outbound key is a lambda whose media type is VIDEO.
        report.outboundVideo.put(() -> MediaType.VIDEO, sender);
        new StatsMonitorTask(analyzer, report).run();
        return analyzer.issueLevels.get(IssueType.LOCAL_VIDEO_DEGRADATION);
    }

    @Test
    public void localVideoDegradationLevelsAtTheirBorders() {
        assertEquals(IssueLevel.NONE, degradation(86));
        assertEquals(IssueLevel.MINOR, degradation(85));
        assertEquals(IssueLevel.MAJOR, degradation(70));
        assertEquals(IssueLevel.MAJOR, degradation(50));
        assertEquals(IssueLevel.CRITICAL, degradation(49));
    }

    /**
     * Four empty reports are preloaded with the tick count at 4, then a final report carries lost
     * packets out of a total of 1000. So 99 (9.9%) is none, 100 (10%) minor, 200 (20%) major and
     * 300 (30%) critical.
     */
    private static IssueLevel packetLoss(long lost) {
        QualityAnalyzer analyzer = new QualityAnalyzer(new Call(null, "bob", "call-4", null, true), new IssueEventDispatcher(Runnable::run));
        for (int i = 0; i < 4; i++) {
            analyzer.reports.add(new app.call.api.CallStats());
        }
        analyzer.packetLossTicks = 4;
        app.call.api.CallStats last = new app.call.api.CallStats();
        last.packetsLost = lost;
        last.packetsReceived = 1000 - lost;
        new StatsMonitorTask(analyzer, last).run();
        return analyzer.issueLevels.get(IssueType.PACKET_LOSS);
    }

    @Test
    public void packetLossLevelsAtTheirBorders() {
        assertEquals(IssueLevel.NONE, packetLoss(99));
        assertEquals(IssueLevel.MINOR, packetLoss(100));
        assertEquals(IssueLevel.MAJOR, packetLoss(200));
        assertEquals(IssueLevel.CRITICAL, packetLoss(300));
    }

    /**
     * members alternate name and value; an odd count throws ArrayIndexOutOfBoundsException on the
     * last name.
     */
    private static RTCStats stats(String type, String id, Object... members) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < members.length; i += 2) {
            map.put((String) members[i], members[i + 1]);
        }
        return new RTCStats(0, type, id, map);
    }

    @Test
    public void aMultiLayerSenderHasEachLayerAndAnEntryOfAnUnexpectedKindIsSkipped() {
        VideoStream stream = new VideoStream(null);
        stream.created = true;
        stream.track = new org.webrtc.VideoTrack("camera");
        Map<String, RTCStats> report = new LinkedHashMap<>();
        // A track entry with no kind, which the assertions expect the processor to skip.
        report.put("odd", stats("track", "odd", "trackIdentifier", "x"));
        report.put("rtp", stats("outbound-rtp", "rtp", "trackId", "T"));
        report.put("T", stats("track", "T", "kind", "video", "remoteSource", false, "trackIdentifier", "camera", "mediaSourceId", "S"));
        report.put("S", stats("media-source", "S", "width", 1280L, "height", 720L, "framesPerSecond", 29.97));
        report.put("C", stats("codec", "C", "mimeType", "video/VP8"));
        // Three layers, q, h and f, at a quarter, half and full of 1280 by 720, sending 1000, 2000
        // and 3000 bytes, which sum to the 6000 asserted below.
        int[][] sizes = {{320, 180}, {640, 360}, {1280, 720}};
        String[] rids = {"q", "h", "f"};
        for (int i = 0; i < 3; i++) {
            report.put("O" + i, stats("outbound-rtp", "O" + i, "mediaType", "video", "trackId", "T", "rid", rids[i], "codecId", "C",
                    "bytesSent", BigInteger.valueOf(1000 * (i + 1)), "packetsSent", 10L, "frameWidth", (long) sizes[i][0],
                    "frameHeight", (long) sizes[i][1], "framesPerSecond", 30.0));
        }
        AtomicReference<app.call.model.CallStats> built = new AtomicReference<>();
        new PeerStatsProcessor().buildCallStats(new RTCStatsReport(0, report), new ArrayList<>(),
                Collections.singletonList(new VideoTrackKey(stream)), new ArrayList<>(), (CallStatsHandler) built::set);
        VideoSenderStats sender = built.get().videoSenders.values().iterator().next();
        assertEquals(3, sender.layers.size());
        assertEquals("h", sender.layers.get(1).rid);
        assertEquals(640, sender.layers.get(1).width);
        assertEquals(6000, sender.bytesSent);
        assertEquals(150000 + 500000 + 2100000, sender.estimatedBitrate);
        // Width and frame rate come from the media source, not the layers: 29.97 is truncated to
        // 29, and the mime type video/VP8 is cut to VP8.
        assertEquals(1280, sender.width);
        assertEquals(29, sender.framesPerSecond);
        assertEquals("VP8", sender.codec);
        assertEquals(6000, built.get().videoBytesSent);
    }

    @Test
    public void aReinviteWithoutAnswerFailsItsActionWhenTheTimerFires() throws Exception {
        Call call = new Call(null, "bob", "call-5", null, true);
        AtomicReference<CallError> error = new AtomicReference<>();
        Call.CallActionRequest request = new Call.CallActionRequest(call, true, MediaType.SCREEN_SHARING, new ResultCallback() {
            @Override
            public void onFailure(CallError callError) {
                error.set(callError);
            }
        });
        new ReinviteTimeoutTask(request).run();
        // The failure arrives asynchronously, so this polls for up to 1000 rounds of 10 ms, about
        // 10 seconds, before checking.
        for (int i = 0; i < 1000 && error.get() == null; i++) {
            Thread.sleep(10);
        }
        assertTrue(request.done);
        assertEquals("TIMEOUT", error.get().message);
    }
}
