/*
 * Runs the drawing screen under Robolectric from start to saved file. A white 200×200 PNG is
 * written to the cache, RakugakiActivity's builder starts the screen for a result from a plain
 * host activity, and that intent builds RakugakiPhotoActivity. Touches sent straight to the
 * GraffitiView draw a horizontal line at y=60. The done button finishes the screen, and the file
 * named in the result is decoded to check its pixels. A second test checks a GraffitiView on its
 * own, and idleUntil pumps the main looper between steps.
 */
package com.example.rakugaki

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.example.rakugaki.databinding.ActivityRakugakiPhotoBinding
import com.example.rakugaki.databinding.FragmentRakugakiPhotoBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode gives bitmaps real pixels, which the getPixel checks at the end need.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RakugakiTest {
    @Test
    fun drawsOnThePictureAndReturnsTheSavedFile() {
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "shot.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            .compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        RakugakiActivity.builder().apply {
            setImageUri(Uri.fromFile(picture).toString())
            setDoneButtonText("送信")
            setEditable(false)
        }.start(caller, RakugakiActivity.requestCode)
        // The builder's start only records an intent on the host activity; it is taken here and
        // handed to the screen by hand.
        val request = shadowOf(caller).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(RakugakiPhotoActivity::class.java, request.intent).setup().get()
        val bar = DataBindingUtil.getBinding<ActivityRakugakiPhotoBinding>(screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
        assertEquals("送信", bar.doneButton.text)
        val fragment = screen.supportFragmentManager.findFragmentById(PhotoActivityViewIds.frameLayout)!!
        val binding = DataBindingUtil.getBinding<FragmentRakugakiPhotoBinding>(fragment.requireView())!!
        // The touches lie at y=60, so the picture must be loaded and laid out taller than that
        // before the stroke begins.
        idleUntil { binding.penImage.drawable != null && binding.penImage.height > 100 }

        // the pen starts a stroke over the picture; a line is drawn across it
        binding.penButton.performClick()
        // single fails unless the pen click added exactly one GraffitiView to the frame.
        val stroke = (0 until binding.canvasFrame.childCount).map { binding.canvasFrame.getChildAt(it) }.single { it is GraffitiView }
        touch(stroke, MotionEvent.ACTION_DOWN, 30f)
        touch(stroke, MotionEvent.ACTION_MOVE, 90f)
        touch(stroke, MotionEvent.ACTION_UP, 150f)
        bar.doneButton.performClick()
        idleUntil { screen.isFinishing }

        val result = shadowOf(screen).resultIntent
        assertTrue(result.getBooleanExtra(RakugakiActivity.keyCompleted, false))
        val bytes = File(result.getStringExtra(RakugakiActivity.keyImagePath)!!).readBytes()
        val saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // Point (90, 60) lies on the stroke, so its red channel must have dropped from white.
        assertTrue("stroke", Color.red(saved.getPixel(90, 60)) < 0x80)
        // Ten pixels above the bottom, far from the stroke, the white picture must still show.
        assertTrue("picture", Color.red(saved.getPixel(90, saved.height - 10)) > 0xe0)
    }

    /** A stroke whose every touch fell outside the picture has drawn nothing to cut out and move. */
    @Test
    fun touchesOutsideThePictureDrawNothing() {
        val frame = FrameLayout(RuntimeEnvironment.getApplication())
        // No bound exceeds 100, so the down touch at x=500 lands outside them.
        val stroke = GraffitiView.create(frame.context, CanvasType.EDIT).apply { setBounds(0f, 100f, 0f, 100f) }
        frame.addView(stroke)
        touch(stroke, MotionEvent.ACTION_DOWN, 500f)
        assertNull(stroke.toMoveView(frame))
    }

    private fun touch(view: View, action: Int, x: Float) {
        // Every touch is at y=60, with zero down and event times, so the three events form one
        // horizontal stroke.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 60f, 0))
    }

    private fun idleUntil(condition: () -> Boolean) {
        // Up to 300 rounds, each with a 10 ms sleep, before the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }
}
