package com.anythink.core.common.cache.storage

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class AsyncTaskRegistryTest {

    private val registry = AsyncTaskRegistry()
    private val flags = Collections.synchronizedList(mutableListOf<Boolean>())

    /** An action that waits for [release], then records its cancel flag and counts down [seen]. */
    private fun submit(key: String, release: CountDownLatch, seen: CountDownLatch) = registry.submit(key) {
        release.await(5, TimeUnit.SECONDS); flags += it.get(); seen.countDown()
    }

    private fun waitIdle() = repeat(100) { if (registry.hasTasks()) Thread.sleep(20) }

    @Test
    fun cancelByKeyAndNoTasksAfterTheyEnd() {
        val release = CountDownLatch(1); val seen = CountDownLatch(2)
        submit("a", release, seen); submit("b", release, seen)
        assertTrue(registry.cancel("a"))
        assertFalse(registry.cancel("c"))
        release.countDown()
        assertTrue(seen.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(false, true), flags.sorted())
        waitIdle()
        assertFalse(registry.hasTasks() || registry.cancel("a"))
    }

    @Test
    fun resubmittedKeyStaysWhileTheNewerTaskRuns() {
        val first = CountDownLatch(1); val second = CountDownLatch(1); val seen = CountDownLatch(1)
        submit("a", first, seen)
        submit("a", second, CountDownLatch(1))
        first.countDown()
        assertTrue(seen.await(5, TimeUnit.SECONDS))
        Thread.sleep(100)
        // the first task's end must not drop the entry of the task that replaced it
        assertTrue(registry.hasTasks() && registry.cancel("a"))
        second.countDown()
        waitIdle()
        assertFalse(registry.hasTasks())
        assertEquals(listOf(false, true), flags)
    }
}
