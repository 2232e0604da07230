// Stand-in for the ad SDK's video ready config: ready rate (percent), preload size and reset
// duration.
package com.anythink.core.common.res.video;

public class VideoReadyConfig {

    public final int readyRate;
    public final long preloadSize;
    public final long resetDuration;

    public VideoReadyConfig(int readyRate, long preloadSize, long resetDuration) {
        this.readyRate = readyRate;
        this.preloadSize = preloadSize;
        this.resetDuration = resetDuration;
    }
}
