/*
 * Holds one endpoint's key, user name, tracks and video streams, and hands its events to a single
 * replaceable EndpointListener. Every listener callback runs on Dispatch.executor and reads the
 * volatile listener field when it runs, not when it is posted. The delivered list records streams
 * already reported, so deliver can run repeatedly without reporting a stream twice.
 */
package app.call.sdp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.call.Dispatch;
import app.call.participants.ParticipantEvent;

/** A participant of the call (an endpoint): its id, user name, video streams and listener. */
public class Participant implements c.i.a.a.Endpoint, app.call.api.ReceiverKey {
    public final String key;
    public final String userName;
    public boolean announced;
    public volatile c.i.a.a.EndpointListener listener;
    public final List<EnabledVideoStream> videoStreams = new CopyOnWriteArrayList<>();
    public final Dispatcher dispatcher = new Dispatcher();
    public final List<app.call.model.AudioTrack> audioTracks = new CopyOnWriteArrayList<>();
    public final List<app.call.model.VideoTrack> videoTracks = new CopyOnWriteArrayList<>();
    /**
     * Streams already reported; nothing removes entries here, so a stream reported once is not
     * reported again, even to a listener set later.
     */
    private final List<EnabledVideoStream> delivered = new CopyOnWriteArrayList<>();

    public Participant(String key, String userName) {
        this.key = key;
        this.userName = userName;
    }

    /** Delivers participant events (voice activity) to the endpoint listener. */
    public class Dispatcher {
        public void post(ParticipantEvent event) {
            Dispatch.executor.execute(() -> {
                c.i.a.a.EndpointListener endpointListener = listener;
                // Voice activity posted while no listener is set is dropped, not queued.
                if (endpointListener != null) {
                    endpointListener.onVoiceActivity(event.participant);
                }
            });
        }
    }

    public Iterable<app.call.model.AudioTrack> getAudioTracks() {
        return audioTracks;
    }

    public Iterable<app.call.model.VideoTrack> getVideoTracks() {
        return videoTracks;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getId() {
        return key;
    }

    @Override
    public void setListener(c.i.a.a.EndpointListener endpointListener) {
        listener = endpointListener;
        // Delivering right after setting lets a listener attached late receive streams that are
        // already present but not yet reported.
        deliver();
    }

    /** Hands the video streams not yet reported to the endpoint listener. */
    public void deliver() {
        Dispatch.executor.execute(() -> {
            c.i.a.a.EndpointListener endpointListener = listener;
            for (EnabledVideoStream stream : videoStreams) {
                // With no listener nothing is marked delivered, so those streams wait for the next
                // deliver call.
                if (endpointListener != null && !delivered.contains(stream)) {
                    delivered.add(stream);
                    endpointListener.onRemoteVideoStreamAdded(this, stream);
                }
            }
        });
    }
}
