/*
 * Byte codes that each Values subclass returns from getType; matches compares them before casting
 * the other value.
 */
package com.anythink.core.common.cache.storage;

public interface TypeCodes {
    byte TYPE_NULL = -128;
    byte INLINE_LIMIT = 64;
    byte INLINE_MASK = 63;

    byte TYPE_BOOLEAN = 1;
    byte TYPE_INT = 2;
    byte TYPE_FLOAT = 3;
    byte TYPE_LONG = 4;
    byte TYPE_DOUBLE = 5;
    byte TYPE_STRING = 6;
    byte TYPE_BYTES = 7;
    byte TYPE_OBJECT = 8;
}
