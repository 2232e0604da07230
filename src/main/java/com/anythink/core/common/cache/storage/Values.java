/*
 * In-memory value records for the key-value storage, one subclass per type code. Each carries an
 * int tag from Value. Primitive kinds hold a typed field, while the string, bytes and object kinds
 * share TypedValue's Object value plus index, flags and flag. matches compares two records by kind
 * and content: it checks the other's getType first, so the cast that follows only runs on the
 * matching subclass, then compares the payload.
 */
package com.anythink.core.common.cache.storage;

import static com.anythink.core.common.cache.storage.TypeCodes.TYPE_BOOLEAN;
import static com.anythink.core.common.cache.storage.TypeCodes.TYPE_BYTES;
import static com.anythink.core.common.cache.storage.TypeCodes.TYPE_DOUBLE;
import static com.anythink.core.common.cache.storage.TypeCodes.TYPE_FLOAT;
import static com.anythink.core.common.cache.storage.TypeCodes.TYPE_INT;
import static com.anythink.core.common.cache.storage.TypeCodes.TYPE_LONG;
import static com.anythink.core.common.cache.storage.TypeCodes.TYPE_OBJECT;
import static com.anythink.core.common.cache.storage.TypeCodes.TYPE_STRING;

import com.anythink.core.common.cache.storage.support.ValueWrapper;

import java.util.Arrays;
import java.util.Objects;

public final class Values {
    public static final class BooleanValue extends Value {
        public boolean value;

        public BooleanValue(int tagIndex, boolean flag) {
            super.tag = tagIndex;
            this.value = flag;
        }

        @Override
        public final byte getType() {
            return TYPE_BOOLEAN;
        }

        @Override
        public final boolean matches(Value other) {
            // The tag field is not compared, so records at different tags with equal values match;
            // a null other throws.
            return other.getType() == TYPE_BOOLEAN && ((BooleanValue) other).value == this.value;
        }
    }

    public static final class IntValue extends Value {
        public int value;

        public IntValue(int tagIndex, int intValue) {
            super.tag = tagIndex;
            this.value = intValue;
        }

        @Override
        public final byte getType() {
            return TYPE_INT;
        }

        @Override
        public final boolean matches(Value other) {
            return other.getType() == TYPE_INT && ((IntValue) other).value == this.value;
        }
    }

    public static final class FloatValue extends Value {
        public float value;

        public FloatValue(int tagIndex, float floatValue) {
            super.tag = tagIndex;
            this.value = floatValue;
        }

        @Override
        public final byte getType() {
            return TYPE_FLOAT;
        }

        @Override
        public final boolean matches(Value other) {
            // Compared with ==, so a NaN value never matches itself, while 0.0f and -0.0f do
            // match.
            return other.getType() == TYPE_FLOAT && ((FloatValue) other).value == this.value;
        }
    }

    public static final class LongValue extends Value {
        public long value;

        public LongValue(int tagIndex, long longValue) {
            super.tag = tagIndex;
            this.value = longValue;
        }

        @Override
        public final byte getType() {
            return TYPE_LONG;
        }

        @Override
        public final boolean matches(Value other) {
            return other.getType() == TYPE_LONG && ((LongValue) other).value == this.value;
        }
    }

    public static final class DoubleValue extends Value {
        public double value;

        public DoubleValue(int tagIndex, double doubleValue) {
            super.tag = tagIndex;
            this.value = doubleValue;
        }

        @Override
        public final byte getType() {
            return TYPE_DOUBLE;
        }

        @Override
        public final boolean matches(Value other) {
            // Same == rule as FloatValue: NaN never matches, and 0.0 matches -0.0.
            return other.getType() == TYPE_DOUBLE && ((DoubleValue) other).value == this.value;
        }
    }

    public static final class StringValue extends TypedValue {
        public StringValue(int index, int tag, String str, int flags, boolean flag) {
            super(index, tag, str, flags, flag);
        }

        @Override
        public final boolean matches(Value other) {
            if (other.getType() == TYPE_STRING) {
                StringValue typedValue = (StringValue) other;
                // The flag must agree as well as the text; index and flags are ignored, and two
                // null strings match.
                return typedValue.flag == this.flag && Objects.equals(typedValue.value, this.value);
            }
            return false;
        }

        @Override
        public final byte getType() {
            return TYPE_STRING;
        }
    }

    public static final class BytesValue extends TypedValue {
        /**
         * Takes any Object, though matches only compares String and byte[] payloads by content.
         */
        public BytesValue(int index, int tag, Object object, int flags, boolean flag) {
            super(index, tag, object, flags, flag);
        }

        @Override
        public final boolean matches(Value other) {
            if (other.getType() != TYPE_BYTES) {
                return false;
            }
            Object otherValue = ((BytesValue) other).value;
            Object thisValue = this.value;

            // The same reference, including both null, matches at once.
            if (thisValue == otherValue) {
                return true;
            }

            if (thisValue == null || otherValue == null) {
                return false;
            }

            // A String payload matches only an equal String, so "ab" never matches the bytes of
            // "ab".
            if (thisValue instanceof String) {
                return thisValue.equals(otherValue);
            }

            // Two arrays match by content, so {1,2} against a separate {1,2} is true; any other
            // mix of kinds falls through to false.
            if ((thisValue instanceof byte[]) && (otherValue instanceof byte[])) {
                return Arrays.equals((byte[]) thisValue, (byte[]) otherValue);
            }

            return false;
        }

        @Override
        public final byte getType() {
            return TYPE_BYTES;
        }
    }

    public static final class ObjectValue extends TypedValue {
        /**
         * Not set by the constructor and not compared in matches.
         */
        public ValueWrapper payload;

        public ObjectValue(int index, int tag, Object object, int flags, boolean flag) {
            super(index, tag, object, flags, flag);
        }

        @Override
        public final boolean matches(Value other) {
            // Equality rests on the value's own equals; payload, flag, index and flags play no
            // part.
            return other.getType() == TYPE_OBJECT && Objects.equals(((ObjectValue) other).value, this.value);
        }

        @Override
        public final byte getType() {
            return TYPE_OBJECT;
        }
    }

    /**
     * Shared base for the string, bytes and object kinds: value holds the payload as Object, and
     * the constructor also sets the inherited tag.
     */
    public static abstract class TypedValue extends Value {
        public Object value;
        public int flags;
        public int index;
        public boolean flag;

        public TypedValue(int index, int tag, Object value, int flags, boolean flag) {
            this.index = index;
            super.tag = tag;
            this.value = value;
            this.flags = flags;
            this.flag = flag;
        }
    }

    /**
     * Root of every record; each subclass constructor sets tag, and getType must return a distinct
     * code per subclass because matches casts on it.
     */
    public static abstract class Value {
        public int tag;

        public abstract byte getType();

        public abstract boolean matches(Value other);
    }
}
