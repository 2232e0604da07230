package com.anythink.core.common.cache.storage

import android.util.Log
import com.anythink.core.common.cache.storage.Values.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ValuesTest {

    private fun values() = listOf(BooleanValue(0, true), IntValue(0, 1), FloatValue(0, 1f), LongValue(0, 1),
        DoubleValue(0, 1.0), StringValue(0, 0, "1", 0, false), BytesValue(0, 0, byteArrayOf(1), 0, false),
        ObjectValue(0, 0, listOf(1), 0, false))

    @Test
    fun valuesMatchByTypeThenContent() {
        assertEquals((1..8).toList(), values().map { it.type.toInt() })
        // equal content under another type never matches; under the same type it does
        val (a, b) = values() to values()
        a.forEachIndexed { i, v -> b.forEachIndexed { j, w -> assertEquals("$i/$j", i == j, v.matches(w)) } }
        assertFalse(StringValue(0, 0, "a", 0, true).matches(StringValue(0, 0, "a", 0, false)))
        assertTrue(StringValue(0, 0, null, 0, false).matches(StringValue(1, 1, null, 1, false)))
        assertTrue(BytesValue(0, 0, "x", 0, false).matches(BytesValue(0, 0, "x", 0, false)))
        assertFalse(BytesValue(0, 0, "x", 0, false).matches(BytesValue(0, 0, byteArrayOf(120), 0, false)))
        assertFalse(BytesValue(0, 0, null, 0, false).matches(BytesValue(0, 0, byteArrayOf(), 0, false)))
    }

    @Test
    fun loggerWritesUnderFastKV() {
        val error = IllegalStateException("x")
        FastKVLogger().run { logInfo("put", null); logError("read", error); logWarning("gc", error) }
        assertEquals(listOf(Triple(Log.INFO, "put null", null), Triple(Log.ERROR, "read", error), Triple(Log.WARN, "gc", error)),
            ShadowLog.getLogsForTag("FastKV").map { Triple(it.type, it.msg, it.throwable) })
    }
}
