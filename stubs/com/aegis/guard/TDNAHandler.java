// Stand-in for the outside guard library's device-DNA handler, which ReflectDnaProvider loads by
// name: dna() hands back the bytes of the app's package and the caller's flags; it reads no device.
package com.aegis.guard;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class TDNAHandler {

    private static final TDNAHandler instance = new TDNAHandler();

    public static TDNAHandler getInstance() {
        return instance;
    }

    public byte[] dna(Context context, long flags) {
        return (context.getPackageName() + ":" + flags).getBytes(StandardCharsets.UTF_8);
    }
}
