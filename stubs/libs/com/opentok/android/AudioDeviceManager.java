// Stand-in for the OpenTok SDK's AudioDeviceManager (see Session.java): the process-wide audio device.
package com.opentok.android;

public class AudioDeviceManager {
    private static final BaseAudioDevice device = new BaseAudioDevice() {
    };

    public static BaseAudioDevice getAudioDevice() {
        return device;
    }
}
