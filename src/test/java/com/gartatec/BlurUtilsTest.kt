package com.gartatec

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import app.async.BlurUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Robolectric's RenderScript shadow fakes the native side: blur() runs but leaves the pixels as they were. */
@RunWith(RobolectricTestRunner::class)
class BlurUtilsTest {
    @Test
    fun eachBlurFadesInOverTheLastOne() {
        val view = ImageView(RuntimeEnvironment.getApplication())
        BlurUtils.setBlurredImage(view, null, 600)
        assertNull(view.drawable)
        BlurUtils.setBlurredImage(view, Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), 600)
        val fade = view.drawable as TransitionDrawable
        assertTrue(fade.getDrawable(0) is ColorDrawable)
        val first = fade.getDrawable(1) as BitmapDrawable
        assertEquals(100, first.bitmap.width)
        BlurUtils.setBlurredImage(view, Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888), 600)
        assertSame(fade, view.drawable)
        assertSame(first, fade.getDrawable(0))
        assertEquals(100, (fade.getDrawable(1) as BitmapDrawable).bitmap.height)
    }
}
