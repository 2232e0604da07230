// Stand-in for the ad SDK's tracking extra info: two extra strings sent with a tracking event.
package com.anythink.basead.entity;

public class TrackingExtraInfo {

    public final String extra1;
    public final String extra2;

    public TrackingExtraInfo(String extra1, String extra2) {
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public String toString() {
        return extra1 + "," + extra2;
    }
}
