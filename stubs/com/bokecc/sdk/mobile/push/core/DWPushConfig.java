// Stand-in for the BokeCC push SDK's push settings (camera, orientation, resolution, bitrate, fps,
// server node), made by DWPushConfigBuilder.
package com.bokecc.sdk.mobile.push.core;

public class DWPushConfig {
    public final int cameraType;
    public final int orientation;
    public final int videoResolution;
    public final int bitrate;
    public final int fps;
    public final int rtmpNodeIndex;

    private DWPushConfig(DWPushConfigBuilder b) {
        cameraType = b.cameraType;
        orientation = b.orientation;
        videoResolution = b.videoResolution;
        bitrate = b.bitrate;
        fps = b.fps;
        rtmpNodeIndex = b.rtmpNodeIndex;
    }

    public static class DWPushConfigBuilder {
        private int cameraType;
        private int orientation;
        private int videoResolution;
        private int bitrate;
        private int fps;
        private int rtmpNodeIndex;

        public DWPushConfigBuilder cameraType(int cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public DWPushConfigBuilder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public DWPushConfigBuilder videoResolution(int videoResolution) {
            this.videoResolution = videoResolution;
            return this;
        }

        public DWPushConfigBuilder bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public DWPushConfigBuilder fps(int fps) {
            this.fps = fps;
            return this;
        }

        public DWPushConfigBuilder rtmpNodeIndex(int rtmpNodeIndex) {
            this.rtmpNodeIndex = rtmpNodeIndex;
            return this;
        }

        public DWPushConfig build() {
            return new DWPushConfig(this);
        }
    }
}
