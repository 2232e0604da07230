// Stand-in for the ad SDK's URL constants: placeholder local endpoints (not final, so a caller or
// test can point them at a real server).
package com.anythink.core.common.config.constants;

public class UrlConstants {

    public static String EU_TRAFFIC_URL = "http://127.0.0.1/eu_traffic";
    public static String EU_TRAFFIC_URL_ALT = "http://127.0.0.1/alt/eu_traffic";
    public static String WATERFALL_URL = "http://127.0.0.1/waterfall";
    public static String WATERFALL_URL_ALT = "http://127.0.0.1/alt/waterfall";
    public static String DNA_URL = "http://127.0.0.1/dna";
}
