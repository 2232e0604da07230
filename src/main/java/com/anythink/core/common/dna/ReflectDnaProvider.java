/*
 * Looks up a class by name at construction, takes its singleton from a static getInstance and
 * resolves a dna(Context, long) method. Any failure leaves target null, so every later call
 * returns null.
 */
package com.anythink.core.common.dna;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectDnaProvider implements DnaProvider {
    public Object target;
    public Method dnaMethod;

    public ReflectDnaProvider() {
        try {
            Class<?> handlerClass = Class.forName("com.aegis.guard.TDNAHandler");
            Method getInstance = handlerClass.getMethod("getInstance");
            getInstance.setAccessible(true);
            target = getInstance.invoke(null);
            dnaMethod = handlerClass.getMethod("dna", Context.class, long.class);
            dnaMethod.setAccessible(true);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public byte[] getDnaBytes(Context context) {
        try {
            // Returns null when construction failed; invocation errors and a non-byte[] result are
            // also turned into null.
            if (target == null) return null;
            return (byte[]) dnaMethod.invoke(target, context, -1L);
        } catch (Throwable t) {
            return null;
        }
    }
}
