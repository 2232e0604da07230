// Stand-in for the ad SDK's traffic type of a request, known by name.
package com.anythink.core.common.request.type;

public class TrafficType {

    public final String name;

    public TrafficType(String name) {
        this.name = name;
    }

    public static TrafficType fromName(String name) {
        return new TrafficType(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
