// Stand-in for the OpenTok Android SDK's Session (com.opentok.android; the served SDK wraps a native v3 library
// that no registry serves and that can't load here): the members the app calls. It behaves as a live session
// would for every Session object in this process: connect -> onConnected, then the streams already published to
// the same session id arrive; publish -> the publisher's onStreamCreated and onStreamReceived on every other
// Session connected to that id; unpublish/disconnect -> onStreamDestroyed/onStreamDropped, and onDisconnected.
// Listeners are called on the main thread, as the SDK calls them.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError opentokError);
    }

    public static class Builder {
        private final Context context;
        private final String apiKey, sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(context, apiKey, sessionId);
        }
    }

    /** The sessions connected in this process, by session id. */
    private static final Map<String, List<Session>> connected = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String sessionId;
    private SessionListener listener;
    private Connection connection;
    private final List<PublisherKit> published = new ArrayList<>();
    private final List<SubscriberKit> subscribed = new ArrayList<>();

    /**
     * The context and API key are ignored, whereas the SDK needs the API key to reach the OpenTok
     * service; here a session only meets other Session objects in this same process.
     */
    Session(Context context, String apiKey, String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Connection getConnection() {
        return connection;
    }

    public void connect(String token) {
        // Any non-empty token is accepted here, whereas the SDK has the OpenTok server check the
        // token against the session.
        if (sessionId == null || sessionId.isEmpty() || token == null || token.isEmpty()) {
            main.post(() -> {
                if (listener != null) listener.onError(this, new OpentokError("Invalid session id or token"));
            });
            return;
        }
        synchronized (connected) {
            if (connection != null) return;
            // The connection's data is always an empty string in this stub, whereas the SDK's
            // getData() returns the data the token was created with.
            connection = new Connection(UUID.randomUUID().toString(), "");
            connected.computeIfAbsent(sessionId, k -> new ArrayList<>()).add(this);
        }
        main.post(() -> {
            if (connection == null) return;
            if (listener != null) listener.onConnected(this);
            for (Session peer : peers())
                for (PublisherKit p : new ArrayList<>(peer.published))
                    if (p.stream != null && listener != null && connection != null)
                        listener.onStreamReceived(this, p.stream);
        });
    }

    public void publish(PublisherKit publisher) {
        if (connection == null) {
            main.post(() -> {
                if (publisher.listener != null)
                    publisher.listener.onError(publisher, new OpentokError("Not connected to a session"));
            });
            return;
        }
        Stream stream = new Stream(publisher, connection);
        publisher.stream = stream;
        published.add(publisher);
        main.post(() -> {
            if (publisher.listener != null) publisher.listener.onStreamCreated(publisher, stream);
        });
        for (Session peer : peers())
            main.post(() -> {
                if (peer.listener != null && peer.connection != null && publisher.stream == stream)
                    peer.listener.onStreamReceived(peer, stream);
            });
    }

    public void unpublish(PublisherKit publisher) {
        if (published.remove(publisher)) drop(publisher);
    }

    /**
     * Subscribing only records the subscriber in a list; no media is received or rendered, unlike
     * the SDK, which starts receiving the stream's audio and video.
     */
    public void subscribe(SubscriberKit subscriber) {
        subscribed.add(subscriber);
    }

    public void unsubscribe(SubscriberKit subscriber) {
        subscribed.remove(subscriber);
    }

    public void disconnect() {
        synchronized (connected) {
            if (connection == null) return;
            List<Session> same = connected.get(sessionId);
            same.remove(this);
            if (same.isEmpty()) connected.remove(sessionId);
        }
        for (PublisherKit p : new ArrayList<>(published)) unpublish(p);
        subscribed.clear();
        connection = null;
        main.post(() -> {
            if (listener != null) listener.onDisconnected(this);
        });
    }

    /** The other sessions connected to this session id. */
    private List<Session> peers() {
        List<Session> out = new ArrayList<>();
        synchronized (connected) {
            for (Session s : connected.getOrDefault(sessionId, new ArrayList<>()))
                if (s != this) out.add(s);
        }
        return out;
    }

    private void drop(PublisherKit publisher) {
        Stream stream = publisher.stream;
        if (stream == null) return;
        publisher.stream = null;
        main.post(() -> {
            if (publisher.listener != null) publisher.listener.onStreamDestroyed(publisher, stream);
        });
        for (Session peer : peers())
            main.post(() -> {
                if (peer.listener != null) peer.listener.onStreamDropped(peer, stream);
            });
    }
}
