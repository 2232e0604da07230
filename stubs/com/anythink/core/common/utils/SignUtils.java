// Stand-in for the ad SDK's signing utility: the MD5 hex digest of the text (null counts as "").
package com.anythink.core.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SignUtils {

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
