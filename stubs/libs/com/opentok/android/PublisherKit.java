// Stand-in for the OpenTok SDK's PublisherKit (see Session.java): the local camera/microphone stream. Its view is a
// plain view (no capture runs here); what it publishes is what Stream reports to the other side.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError opentokError);
    }

    private final Context context;
    final String name;
    final boolean videoTrack;
    PublisherListener listener;
    Stream stream;
    boolean publishAudio = true, publishVideo = true;
    private View view;

    PublisherKit(Context context, String name, boolean videoTrack) {
        this.context = context;
        this.name = name;
        this.videoTrack = videoTrack;
    }

    public void setPublisherListener(PublisherListener listener) {
        this.listener = listener;
    }

    public View getView() {
        if (view == null) view = new View(context);
        return view;
    }

    public Stream getStream() {
        return stream;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
    }

    /** A rendering hint: the plain view renders nothing, so there is nothing to change. */
    public void setStyle(String key, String value) {
    }

    public void destroy() {
        view = null;
    }
}
