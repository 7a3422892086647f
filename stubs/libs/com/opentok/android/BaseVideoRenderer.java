// Stand-in for the OpenTok SDK's BaseVideoRenderer (see Session.java): the style names the app passes to setStyle.
package com.opentok.android;

public abstract class BaseVideoRenderer {
    public static final String STYLE_VIDEO_SCALE = "STYLE_VIDEO_SCALE";
    public static final String STYLE_VIDEO_FILL = "STYLE_VIDEO_FILL";
}
