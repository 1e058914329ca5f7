package com.privovio.community

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.outevent.OutEvent
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.compress_image.CompressSetting
import com.privovio.compress_image.resizeAndCompressAndRotateImage
import com.privovio.findingbroker.FindingBrokerCommunityOutEventReceiver
import java.io.File
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The rules the community's jobs rest on: an image to upload is turned upright and fitted into the
 * allowed box and size, a file that is no image is refused, and what a page sends out reaches the
 * app's receiver.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityRulesTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun anImageIsTurnedUprightAndFittedIntoTheBox() {
        val photo = File(context.cacheDir, "photo.jpg")
        photo.outputStream().use {
            Bitmap.createBitmap(4000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        ExifInterface(photo.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        val out = File(context.cacheDir, "out")

        val result = resizeAndCompressAndRotateImage(CompressSetting(photo, out, maxSize = 200 * 1024))

        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        result.inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        assertEquals(480 to 1920, bounds.outWidth to bounds.outHeight)
        assertEquals(out, result.parentFile)
        assertTrue(result.length() <= 200 * 1024)
        assertTrue(photo.exists())
    }

    @Test(expected = IOException::class)
    fun aFileThatIsNoImageIsRefused() {
        val text = File(context.cacheDir, "note.jpg").apply { writeText("not an image") }

        resizeAndCompressAndRotateImage(CompressSetting(text, context.cacheDir))
    }

    @Test
    fun anAvatarTapReachesTheAppsReceiver() {
        val author = Author(7, null, "小明")

        CommunityOutEventManager.sendAuthorAvatarClickEvent(context, author)

        val intent = shadowOf(context).broadcastIntents.single { it.action == OutEvent.ACTION }
        assertEquals(OutEvent.AuthorAvatarClick(author), intent.getParcelableExtra<OutEvent>(OutEvent.EVENT))
        val receivers = context.packageManager.queryBroadcastReceivers(intent, 0)
        assertEquals(listOf(FindingBrokerCommunityOutEventReceiver::class.java.name), receivers.map { it.activityInfo.name })
    }
}
