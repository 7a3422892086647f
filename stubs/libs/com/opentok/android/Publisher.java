// Stand-in for the OpenTok SDK's Publisher (see Session.java and PublisherKit.java): built with the options the app
// sets; cycleCamera() switches between the front and back camera.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    public enum CameraCaptureResolution {LOW, MEDIUM, HIGH}

    public enum CameraCaptureFrameRate {FPS_30, FPS_15, FPS_7, FPS_1}

    public static class Builder {
        private final Context context;
        private String name;
        private boolean videoTrack = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder videoTrack(boolean videoTrack) {
            this.videoTrack = videoTrack;
            return this;
        }

        /** Capture settings: no camera captures here, so they change nothing. */
        public Builder resolution(CameraCaptureResolution resolution) {
            return this;
        }

        public Builder frameRate(CameraCaptureFrameRate frameRate) {
            return this;
        }

        public Publisher build() {
            return new Publisher(this);
        }
    }

    private int cameraId = 1;

    private Publisher(Builder b) {
        super(b.context, b.name, b.videoTrack);
    }

    public void cycleCamera() {
        cameraId = 1 - cameraId;
    }
}
