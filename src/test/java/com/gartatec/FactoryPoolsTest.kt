package com.gartatec

import app.pool.FactoryPools
import app.pool.StateVerifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FactoryPoolsTest {
    class Thing : FactoryPools.Poolable {
        private val verifier = StateVerifier.createDefault()
        override fun getStateVerifier() = verifier
    }

    @Test
    fun emptyPoolUsesTheFactoryAndReleaseMarksRecycledUntilReacquired() {
        var made = 0
        val pool = FactoryPools.createSynchronizedPool(1) { made++; Thing() }
        val a = pool.acquire()!!
        val b = pool.acquire()!!
        assertNotSame(a, b)
        assertEquals(2, made)
        assertTrue(pool.release(a))
        assertThrows(IllegalStateException::class.java) { a.stateVerifier.throwIfRecycled() }
        assertEquals(false, pool.release(b)) // full: not kept, still marked
        assertThrows(IllegalStateException::class.java) { b.stateVerifier.throwIfRecycled() }
        assertSame(a, pool.acquire())
        a.stateVerifier.throwIfRecycled()
        assertEquals(2, made)
    }

    @Test
    fun listPoolClearsOnRelease() {
        val pool = FactoryPools.createSizedListPool<String>(2)
        val list = pool.acquire()!!
        list.add("x")
        pool.release(list)
        assertTrue(list.isEmpty())
        assertSame(list, pool.acquire())
    }
}
