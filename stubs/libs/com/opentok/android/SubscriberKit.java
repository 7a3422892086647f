// Stand-in for the OpenTok SDK's SubscriberKit (see Session.java): one remote stream as this client receives it,
// shown in a plain view.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class SubscriberKit {
    private final Context context;
    private final Stream stream;
    private View view;

    SubscriberKit(Context context, Stream stream) {
        this.context = context;
        this.stream = stream;
    }

    public Stream getStream() {
        return stream;
    }

    public View getView() {
        if (view == null) view = new View(context);
        return view;
    }

    /** A rendering hint: the plain view renders nothing, so there is nothing to change. */
    public void setStyle(String key, String value) {
    }

    public void destroy() {
        view = null;
    }
}
