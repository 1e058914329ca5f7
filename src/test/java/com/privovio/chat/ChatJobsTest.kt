/*
 * Drives two chat screens under Robolectric. The photo preview is launched for a result, with the
 * picked image and the key it must be returned under. Its send and back buttons are clicked, and
 * the result code and extras are read back. The progress dialog is shown in a bare
 * AppCompatActivity. Once the main looper has run the pending transaction, the test checks the
 * dialog is showing, that a ProgressBar sits somewhere in its window, and that it cannot be
 * cancelled.
 */
package com.privovio.chat

import android.app.Activity
import android.net.Uri
import android.widget.ImageButton
import androidx.test.core.app.ActivityScenario
import com.privovio.chat.view.photo.preview.PhotoPreviewActivity
import com.privovio.integration.R
import androidx.appcompat.app.AppCompatActivity
import android.widget.ProgressBar
import com.privovio.chat.view.ProgressingDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The chat screens in the build: the photo preview hands the picked image back under the caller's
 * key when sent (nothing when left), and the progress dialog shows its spinner and cannot be
 * dismissed.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {

    private val image = Uri.parse("content://media/external/images/media/7")

    @Test
    fun sendReturnsThePickedImage() {
        // "picked" is the caller's result key. The send test reads the image back under this same
        // key.
        val intent = PhotoPreviewActivity.createIntent(RuntimeEnvironment.getApplication(), image, "picked")
        // launchActivityForResult records the activity's result so scenario.result can read it
        // once the activity finishes.
        ActivityScenario.launchActivityForResult<PhotoPreviewActivity>(intent).use { scenario ->
            scenario.onActivity { it.findViewById<ImageButton>(R.id.send_imageButton).performClick() }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals(image, scenario.result.resultData.getParcelableExtra<Uri>("picked"))
        }
    }

    @Test
    fun backReturnsNothing() {
        val intent = PhotoPreviewActivity.createIntent(RuntimeEnvironment.getApplication(), image, "picked")
        ActivityScenario.launchActivityForResult<PhotoPreviewActivity>(intent).use { scenario ->
            scenario.onActivity { it.findViewById<ImageButton>(R.id.back_imageButton).performClick() }
            // The back button finishes with RESULT_CANCELED, and no image is checked for.
            assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        }
    }

    @Test
    fun progressDialogShowsItsSpinnerAndStays() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ProgressingDialogFragment.newInstance()
        dialog.show(activity.supportFragmentManager, ProgressingDialogFragment.TAG)
        // show() only posts the fragment transaction. Idling the main looper runs it, so
        // requireDialog() below has a dialog to return.
        ShadowLooper.idleMainLooper()

        assertTrue(dialog.requireDialog().isShowing)
        // The spinner may be nested anywhere in the window's views, so the whole tree is searched,
        // not just the top view.
        assertTrue(dialog.requireDialog().window!!.decorView.hasProgressBar())
        assertFalse(dialog.isCancelable)
    }

    /**
     * Depth-first search: true as soon as this view or any descendant is a ProgressBar. A leaf
     * that is not one gives false.
     */
    private fun android.view.View.hasProgressBar(): Boolean =
        this is ProgressBar || (this is android.view.ViewGroup && (0 until childCount).any { getChildAt(it).hasProgressBar() })
}
