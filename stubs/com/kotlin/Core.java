// Stand-in for the app's native core: the installation-integrity check, which this stand-in never
// passes, and the data sets, handed over as the Base64 of the shipped asset json/<name>.json.
package com.kotlin;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Core {

    /** The installation-integrity check: it stays in force and always refuses (0). */
    public static int init(Context context) {
        return 0;
    }

    public static String typeJson(Context context, String name) {
        try (InputStream in = context.getAssets().open("json/" + name + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
