package com.anythink.basead.preload.cache

import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import com.gartatec.settle
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoSizeUtilsTest {

    @Before
    fun context() = useApp()

    private fun size(s: VideoSizeUtils.VideoSize?) = s?.let { it.width to it.height }

    @Test
    fun fillsAnOffersSizeOnceFromItsCachedVideo() {
        val o = offer().apply { videoMode = 1 }
        val path = onDisk(4, o.videoUrl).path
        addMetadata(path, METADATA_KEY_VIDEO_WIDTH, "1080")
        addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, "1920")
        val s = setting { format = 3; videoSizeMode = "2" }
        VideoSizeUtils.fetchVideoSizeIfNeeded(o, s)
        repeat(50) { if (o.videoWidth == 0) settle(1) }
        assertEquals(1080 to 1920, o.videoWidth to o.videoHeight)

        // Another format marks the offer checked without reading it; a size already known is kept.
        val other = offer().apply { videoMode = 1 }
        VideoSizeUtils.fetchVideoSizeIfNeeded(other, setting { format = 1; videoSizeMode = "2" })
        VideoSizeUtils.fetchVideoSizeIfNeeded(other, s)
        val known = offer().apply { videoMode = 1; videoWidth = 5 }
        VideoSizeUtils.fetchVideoSizeIfNeeded(known, s)
        settle(3)
        assertTrue(other.isVideoSizeChecked && known.isVideoSizeChecked)
        assertEquals(listOf(0, 0, 5, 0), listOf(other.videoWidth, other.videoHeight, known.videoWidth, known.videoHeight))
    }

    @Test
    fun fitsRoundingDownScalesRoundingUpAndFailedReadsGiveZero() {
        assertEquals(1000 to 562, size(VideoSizeUtils.fitInside(1920, 1080, 1000, 1000)))
        assertEquals(562 to 1000, size(VideoSizeUtils.fitInside(1080, 1920, 1000, 1000)))
        assertNull(VideoSizeUtils.fitInside(0, 1080, 1000, 1000))
        val file = onDisk(4, "http://127.0.0.1/scaled.mp4")
        file.inputStream().use {
            val ds = DataSource.toDataSource(it.fd, 0, 0x7ffffffffffffffL) // what setDataSource(fd) passes on
            addMetadata(ds, METADATA_KEY_VIDEO_WIDTH, "1000")
            addMetadata(ds, METADATA_KEY_VIDEO_HEIGHT, "3000")
            assertEquals(427 to 1280, size(VideoSizeUtils.readScaledVideoSize(it.fd, 720, 1280)))
        }
        assertNull(VideoSizeUtils.readVideoSize(file.path + ".missing"))
        assertNull(VideoSizeUtils.readVideoSizeFromFd(null))
        assertEquals(0 to 0, size(VideoSizeUtils.readVideoSize(file.path)))
    }
}
