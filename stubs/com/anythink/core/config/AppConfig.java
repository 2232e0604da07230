// Stand-in for the ad SDK's app config: validity, the device-DNA switch and interval, and the tags
// JSON.
package com.anythink.core.config;

public class AppConfig {

    public boolean invalid;
    public boolean dnaEnabled;
    // ms between two collections; 0 or less means the default
    public int dnaInterval;
    public String tagsJson;

    public boolean isInvalid() {
        return invalid;
    }

    public boolean isDnaEnabled() {
        return dnaEnabled;
    }

    public int getDnaInterval() {
        return dnaInterval;
    }

    public String getTagsJson() {
        return tagsJson;
    }

    public void setTagsJson(String tagsJson) {
        this.tagsJson = tagsJson;
    }
}
