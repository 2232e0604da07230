// Stand-in for the ad SDK's unit setting: readiness, template, countdown and video-size settings.
package com.anythink.core.common.model;

public class UnitSetting {

    public int format;
    public int readyRate;
    public int templateCheckSkip;
    public int resourceCheckMode;
    public int noResourceShowMode;
    public int templatePreloadSwitch;
    public int countdownResetSwitch;
    public long countdownDuration;
    public long videoPreloadSize;
    public String videoSizeMode;

    public int getFormat() {
        return format;
    }

    public int getReadyRate() {
        return readyRate;
    }

    public void updateReadyRate(int readyRate) {
        this.readyRate = readyRate;
    }

    public int getTemplateCheckSkip() {
        return templateCheckSkip;
    }

    public int getResourceCheckMode() {
        return resourceCheckMode;
    }

    public int getNoResourceShowMode() {
        return noResourceShowMode;
    }

    public int getTemplatePreloadSwitch() {
        return templatePreloadSwitch;
    }

    public int getCountdownResetSwitch() {
        return countdownResetSwitch;
    }

    public long getCountdownDuration() {
        return countdownDuration;
    }

    public long getVideoPreloadSize() {
        return videoPreloadSize;
    }

    public String getVideoSizeMode() {
        return videoSizeMode;
    }
}
