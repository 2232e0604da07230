/*
 * Declares fixed negative integer codes as public constants and nothing else; the class has no
 * methods or state.
 */
package com.anythink.core.common.request;

/**
 * Each field is a compile-time constant, so its value is copied into any class that uses it, and
 * changing one means recompiling those users.
 */
public final class ErrorCodes {
    public static final int NEG_1000 = -1000;

    public static final int NEG_1001 = -1001;

    public static final int NEG_1002 = -1002;

    public static final int NEG_1003 = -1003;

    public static final int NEG_1004 = -1004;

    public static final int NEG_1005 = -1005;

    public static final int NEG_1006 = -1006;

    public static final int NEG_1007 = -1007;

    public static final int NEG_1008 = -1008;

    public static final int NEG_9998 = -9998;

    public static final int NEG_9999 = -9999;

    public static final int NEG_10000 = -10000;

    public static final int NEG_10001 = -10001;

    public static final int NEG_10002 = -10002;

    public static final int NEG_99999 = -99999;

}
