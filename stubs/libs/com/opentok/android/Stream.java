// Stand-in for the OpenTok SDK's Stream (see Session.java): the media one publisher sends into a session.
package com.opentok.android;

import java.util.UUID;

public class Stream {
    private final String streamId = UUID.randomUUID().toString();
    private final PublisherKit publisher;
    private final Connection connection;

    Stream(PublisherKit publisher, Connection connection) {
        this.publisher = publisher;
        this.connection = connection;
    }

    public String getStreamId() {
        return streamId;
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean hasVideo() {
        return publisher.videoTrack && publisher.publishVideo;
    }

    public boolean hasAudio() {
        return publisher.publishAudio;
    }
}
