// Stand-in for the ad SDK's byte payload of an upload.
package com.anythink.core.common.model;

public class ByteStream {

    public final byte[] data;

    public ByteStream(byte[] data) {
        this.data = data;
    }
}
