/*
 * Checks the community module's rules with Robolectric on the app's own context, using native
 * graphics so real JPEG encoding and EXIF data are in play. Each test builds its own input: files
 * in the cache directory, a fresh adapter inside a real activity, or a new page manager and
 * filter. The test owns only two helpers, page and post, which build the forum data that several
 * tests share. The post helper gives every post the same author, and the supervisor test relies on
 * that author's id.
 */
package com.privovio.community

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.community.model.forum.AnnouncementPostFilter
import com.privovio.community.model.forum.ForumPageManager
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.outevent.OutEvent
import com.privovio.community.page.forum.ForumPostListAdapter
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.forum.promotion.CommunityForumPageWithAnnouncement
import com.privovio.compress_image.CompressSetting
import com.privovio.compress_image.resizeAndCompressAndRotateImage
import com.privovio.findingbroker.FindingBrokerCommunityOutEventReceiver
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The rules the community's jobs rest on: an image to upload is turned upright and fitted into the
 * allowed box and size, a file that is no image is refused, what a page sends out reaches the
 * app's receiver, and the forum list stays whole when its header rows change during a diff.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityRulesTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun anImageIsTurnedUprightAndFittedIntoTheBox() {
        // The bitmap is 4000 by 1000, so it is four times wider than tall before the orientation
        // tag is honoured.
        val photo = File(context.cacheDir, "photo.jpg")
        photo.outputStream().use {
            Bitmap.createBitmap(4000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // Only the EXIF tag says to rotate 90 degrees, while the pixels stay landscape. The
        // upright result is 1000 by 4000, and the expected 480 by 1920 is that size scaled by
        // 0.48, keeping the 1:4 ratio.
        ExifInterface(photo.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        val out = File(context.cacheDir, "out")

        // The size limit is 204800 bytes, and the output must land in the out directory, not
        // beside the source.
        val result = resizeAndCompressAndRotateImage(CompressSetting(photo, out, maxSize = 200 * 1024))

        // Only the header is decoded, so the size is checked without loading the pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        result.inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        assertEquals(480 to 1920, bounds.outWidth to bounds.outHeight)
        assertEquals(out, result.parentFile)
        assertTrue(result.length() <= 200 * 1024)
        // The source photo must still exist after the call.
        assertTrue(photo.exists())
    }

    @Test(expected = IOException::class)
    fun aFileThatIsNoImageIsRefused() {
        // The name ends in .jpg but the content is text, so the call must refuse the file by its
        // content and not by its extension.
        val text = File(context.cacheDir, "note.jpg").apply { writeText("not an image") }

        resizeAndCompressAndRotateImage(CompressSetting(text, context.cacheDir))
    }

    @Test
    fun anAvatarTapReachesTheAppsReceiver() {
        val author = Author(7, null, "小明")

        CommunityOutEventManager.sendAuthorAvatarClickEvent(context, author)

        // single fails the test if zero broadcasts or more than one carry the event action.
        val intent = shadowOf(context).broadcastIntents.single { it.action == OutEvent.ACTION }
        assertEquals(OutEvent.AuthorAvatarClick(author), intent.getParcelableExtra<OutEvent>(OutEvent.EVENT))
        // The broadcast has to resolve to exactly this one receiver declared for the app.
        val receivers = context.packageManager.queryBroadcastReceivers(intent, 0)
        assertEquals(listOf(FindingBrokerCommunityOutEventReceiver::class.java.name), receivers.map { it.activityInfo.name })
    }

    @Test
    fun announcementsArrivingWhileThePostsAreDiffedKeepTheForumListWhole() {
        // setup takes the activity through its lifecycle so Glide.with can be bound to it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ForumPostListAdapter(
            contentWidth = 320,
            postView = WeakReference(null),
            promotionView = WeakReference(null),
            style = CommunityForumStyle(isShowAnnounce = true),
            requestManager = Glide.with(activity),
            forumPageSelect = ForumPageSelect(),
            announceView = WeakReference(null)
        )
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // The list first shows post 1, and the layout gives the adapter bound rows before the diff
        // begins.
        adapter.updatePage(page(listOf(post(1))))
        layOut(list)

        // Post 2 is new and goes ahead of post 1.
        adapter.updatePage(page(listOf(post(2), post(1))))
        // The announcements come while the posts' diff result waits on the main thread.
        val end = System.currentTimeMillis() + 10_000
        // The loop polls every 5 ms until the main looper has a pending task, and gives up after
        // ten seconds.
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < end) Thread.sleep(5)
        // The same posts now arrive together with announcement 9, before the queued diff result
        // has run.
        adapter.updatePage(page(listOf(post(2), post(1)), announcements = listOf(post(9, isAnnouncement = true))))
        layOut(list)
        // Running the queued work applies the older diff after the newer page, and the two layouts
        // show the list before and after that.
        shadowOf(Looper.getMainLooper()).idle()
        layOut(list)

        // promotion, announcement title, the announcement, the posts' title and the two posts
        assertEquals(6, adapter.itemCount)
        // The child count matches the item count only if every row was laid out in the
        // 4000-pixel-tall list.
        assertEquals(6, list.childCount)
    }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 4000)
    }

    @Test
    fun aSupervisorTakenOffTheBoardIsRankedNormalAgain() = runBlocking {
        // With an unconfined dispatcher the callbacks run in the calling thread, so page can be
        // read right after the call.
        val manager = ForumPageManager(Dispatchers.Unconfined)
        val owner = Author(1, null, "版主")
        manager.initMerge(listOf(post(1))) {}
        // Author 7 wrote every post from the helper, so this makes the post's own author a
        // supervisor.
        manager.updateUserRank(owner, listOf(Author(7, null, "小明"))) {}
        var page: CommunityForumPage? = null

        // An empty list takes author 7 off again. getOrThrow rethrows a failure, and page stays
        // null if the callback never runs.
        manager.updateUserRank(owner, emptyList()) { page = it.getOrThrow() }

        assertEquals(Author.UserRanking.Normal, page!!.posts.single().header.author.ranking)
    }

    @Test
    fun theAnnouncementFilterHandsOnOnlyTheAnnouncementsOrTheFailure() = runBlocking {
        val filter = AnnouncementPostFilter()
        val failure = IOException("offline")

        // Of posts 1 and 2 only post 2 is an announcement, so its id alone is expected.
        assertEquals(
            listOf(2L),
            filter.filterAnnouncements(Result.success(CommunityForumPage(listOf(post(1), post(2, isAnnouncement = true)))))
                .getOrThrow().map { it.id }
        )
        // The failure must come out as the same exception it went in as.
        assertEquals(failure, filter.filterAnnouncements(Result.failure(failure)).exceptionOrNull())
    }

    /**
     * Announcements are switched on so the adapter adds their rows.
     */
    private fun page(posts: List<ForumPost>, announcements: List<ForumPost> = emptyList()) =
        CommunityForumPageWithAnnouncement(CommunityForumPage(posts), announcements, isShowAnnouncement = true)

    /**
     * Both timestamps are the current time, and the text carries the id.
     */
    private fun post(id: Long, isAnnouncement: Boolean = false) = ForumPost(
        id = id,
        createTime = Calendar.getInstance(),
        updateTime = Calendar.getInstance(),
        header = PostHeader(Author(7, null, "小明"), null),
        message = PostMessage(text = "貼文$id", images = null, video = null),
        footer = PostFooter(likeCount = 0, replyCount = 0, likeIsHighlight = false, isBookmark = false),
        isAnnouncement = isAnnouncement
    )
}
