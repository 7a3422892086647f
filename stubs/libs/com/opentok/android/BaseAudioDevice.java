// Stand-in for the OpenTok SDK's BaseAudioDevice (see Session.java): where call audio is played.
package com.opentok.android;

public abstract class BaseAudioDevice {

    public enum OutputMode {SpeakerPhone, Handset}

    private OutputMode outputMode = OutputMode.SpeakerPhone;

    public boolean setOutputMode(OutputMode mode) {
        outputMode = mode;
        return true;
    }

    public OutputMode getOutputMode() {
        return outputMode;
    }
}
