/*
 * Plays the other device in a call test. It fetches a session id and token from the app server's
 * gettoken endpoint, joins that session, and publishes its own stream once connected. Streams it
 * sees arrive and leave are kept in two public lists for the test to check, and leave disconnects.
 */
package mycc.cic.jbcconnect;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The other end of a call: another device asks the app server for the call's session and token, joins it and publishes. */
public final class RemoteParty implements Session.SessionListener {
    /**
     * Other parties' streams, in the order the session reports them arriving and leaving.
     */
    public final List<Stream> received = new ArrayList<>(), dropped = new ArrayList<>();
    private final Session session;
    private final Publisher publisher;

    /** query: the gettoken parameters the other device sends. */
    public RemoteParty(String query) {
        this(query, true);
    }

    /** video false: the other device sends its voice only. */
    public RemoteParty(String query, boolean video) {
        // Built before connecting, so onConnected can publish it at once. videoTrack(false) sends
        // audio only.
        publisher = new Publisher.Builder(MyApplication.getInstance()).videoTrack(video).build();
        JsonObject answer;
        try (InputStream in = new URL("https://app.provider.example/api/OT/gettoken?" + query).openStream()) {
            // The server returns its JSON wrapped in a JSON string. The body is parsed once to get
            // the string, then again to get the object holding sessionid and token.
            answer = JsonParser.parseString(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsString()).getAsJsonObject();
        } catch (Exception e) {
            // Any network or parse failure fails the test at construction.
            throw new AssertionError(e);
        }
        session = new Session.Builder(MyApplication.getInstance(), "remote", answer.get("sessionid").getAsString()).build();
        session.setSessionListener(this);
        // Connecting does not publish; publishing happens in onConnected.
        session.connect(answer.get("token").getAsString());
    }

    public void leave() {
        session.disconnect();
    }

    @Override
    public void onConnected(Session session) {
        session.publish(publisher);
    }

    @Override
    public void onDisconnected(Session session) {
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        received.add(stream);
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        dropped.add(stream);
    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        // Any session error fails the test with the SDK's message.
        throw new AssertionError(opentokError.getMessage());
    }
}
