/*
 * Drives the community module through the app's Koin graph against a MockWebServer. Its dispatcher
 * answers forum, note, media and stock-table paths with fixed JSON and logs every request. Two
 * volatile fields let a test change answers before or during its run: joined for the club
 * membership check and announced for the pinned announcements, which a DELETE also shrinks. Tests
 * host CommunityMainFragment via openMain, launch detail activities, or call Koin repositories
 * directly. They then poll with waitUntil, advancing the main clock, and check visible texts, view
 * boxes, buttons and logged requests.
 */
package com.privovio.community

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.tabs.TabLayout
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.community.di.COMMUNITY_FORUM_REPOSITORY
import com.privovio.community.di.COMMUNITY_NEW_POST_REPOSITORY
import com.privovio.community.di.COMMUNITY_POST_DETAIL_REPOSITORY
import com.privovio.community.model.forum.ForumRepository
import com.privovio.community.model.newpost.NewPostRepository
import com.privovio.community.model.postdetail.PostDetailRepository
import com.privovio.community.page.forum.ForumFragment
import com.privovio.community.page.main.CommunityMainFragment
import com.privovio.community.page.main.dialog.AddableBottomSheetDialogFragment
import com.privovio.community.page.main.dialog.CancelAnnouncementFragment
import com.privovio.community.page.main.dialog.CreateOrUpdateAnnouncementFragment
import com.privovio.community.page.newpost.NewPostActivity
import com.privovio.community.page.postdetail.PostDetailActivity
import com.privovio.community.page.videodetail.VideoDetail
import com.privovio.community.page.videodetail.VideoDetailActivity
import com.privovio.community.page.writingdetail.WritingDetailActivity
import com.privovio.community.style.web.CommunityWebStyle
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.forum.detail.ForumPostDetailStyle
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.CommunityTabSelect
import com.privovio.community.variable.CommunityUseParam
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.forum.post.message.Video
import com.privovio.community.variable.newpost.NewPostNormal
import com.privovio.community.variable.newpost.NewPostPage
import com.privovio.integration.R
import com.privovio.testing.colorBehind
import com.privovio.testing.box
import com.privovio.testing.memberAccessToken
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.privovio.testing.pointBackendAt

/**
 * The community's jobs through the app's Koin graph against a local forum server: the main page
 * opens on the forum with the server's posts whose 讚 / 留言 / 分享 read, the post detail shows a post
 * with its replies (and lays out a post's images and video), and posting, replying, liking and
 * reporting reach their server calls.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityJobsTest {

    /**
     * A new server per test instance; started in setUp after its dispatcher is set, shut down in
     * tearDown.
     */
    private val server = MockWebServer()
    /**
     * Appended on the server's thread and read on the test thread, so every access locks on the
     * list itself.
     */
    private val requests = mutableListOf<RecordedRequest>()
    /**
     * Set by a test before its page opens and read by the dispatcher thread; true unless a test
     * says otherwise.
     */
    @Volatile private var joined = true
    /**
     * The pinned announcement ids the club lists; a DELETE removes one, so the next fetch no
     * longer includes it.
     */
    @Volatile private var announced = emptyList<Int>()

    /**
     * Article 101 is built once and served both in the latest-article list and as the detail's
     * article.
     */
    private val article = articleJson(101, "第一篇貼文")

    @Before
    fun setUp() {
        // The dispatcher is set before start() so no request reaches the default queue.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every request is logged before matching, including ones that end in 404.
                synchronized(requests) { requests.add(request) }
                // Paths carry their query strings, so most branches match on a prefix.
                val path = request.path.orEmpty()
                return when {
                    // The creator's channel id 7 is the same id openMain and post() give the
                    // signed-in author.
                    path.startsWith("/OceanService/Club/55/Managers") -> MockResponse().setBody(
                        """{"creator":{"channelId":7,"channelName":"小明","image":""},"managers":[]}"""
                    )
                    // The later an announcement is pinned, the higher it is listed: 901 above 902.
                    path == "/OceanService/Club/55/Announcement" -> MockResponse().setBody(
                        """{"list":[${announced.joinToString { """{"article":${articleJson(it, "公告$it")},"isPinned":true,"pinnedTime":${2000 - it}}""" }}]}"""
                    )
                    // Re-pinning answers success without touching announced, so the announcement
                    // stays listed as before.
                    request.method == "PUT" && path.startsWith("/OceanService/Club/55/Announcement/") ->
                        MockResponse().setBody("""{"isSuccess":true}""")
                    request.method == "DELETE" && path.startsWith("/OceanService/Club/55/Announcement/") -> {
                        // For "/OceanService/Club/55/Announcement/901?isPinned=true",
                        // substringAfterLast gives "901?isPinned=true" and substringBefore gives
                        // "901", so [901, 902] becomes [902].
                        announced = announced - path.substringAfterLast('/').substringBefore('?').toInt()
                        MockResponse().setBody("""{"isSuccess":true}""")
                    }
                    // Answers from joined, so the forum's join prompt can be tested by setting it
                    // false.
                    path.startsWith("/OceanService/Club/55/HasJoined") -> MockResponse().setBody("""{"isJoin":$joined}""")
                    // Answers every page request with the one article, whatever baseArticleId and
                    // count are.
                    path.startsWith("/OceanService/Channel/LatestArticle") -> MockResponse().setBody("""{"articles":[$article]}""")
                    // The '?' keeps this from matching the impeach path below, and post 102's
                    // detail falls through to 404.
                    path.startsWith("/OceanService/Article/101?") -> MockResponse().setBody(
                        """{"data":{"article":$article,"commentResult":[{"articleId":201,"createTime":1700000100,
                           "authorInfo":{"channelId":8,"channelName":"小華","image":""},"content":"第一則留言","likeCount":0,"isLike":false}]}}"""
                    )
                    path.startsWith("/OceanService/Article/101/Impeach") -> MockResponse().setBody("""{"isSuccess":true}""")
                    // New posts get id 301, the id the posting test expects back.
                    path == "/MobileOceanService/Article" -> MockResponse().setBody("""{"IsSuccess":true,"NewArticleId":301}""")
                    // Replies get id 202.
                    path == "/MobileOceanService/Article/Reply" ->
                        MockResponse().setBody("""{"IsSuccess":true,"NewArticleId":202,"ResponseCode":1}""")
                    path.startsWith("/MobileOceanService/Article/Like") -> MockResponse().setBody("""{"IsSuccess":true}""")
                    // One note, id 501, which the comment-count and comment-create paths below
                    // also use.
                    path.startsWith("/NotesService/Notes/GetNotesByTags") -> MockResponse().setBody(
                        """[{"NoteId":501,"Title":"選股筆記","Image":"","CreateTime":1700000000000,"Price":0,
                           "ViewCount":12,"CoAuthorName":"小明"}]"""
                    )
                    path.startsWith("/MediaService/MediaListByAppId") -> MockResponse().setBody(
                        """[{"Id":601,"Title":"盤後解析","Subtitle":"","PreviewImageUrl":"","StartTime":1700000000,
                           "ReleaseTimeMills":1700000000,"ExpireTime":1800000000,"AuthorName":"小明","ViewCount":3,
                           "IsVIP":false,"HasAuth":true,"Price":0}]"""
                    )
                    // 3 comments of which 1 is deleted; the writing detail test expects the page
                    // to show 2.
                    path.startsWith("/NoteExtension/api/Note/GetNoteCommentCount/501") ->
                        MockResponse().setBody("""[{"noteId":501,"count":3,"deletedCount":1}]""")
                    path == "/NoteExtension/api/Comment/Create/501" -> MockResponse().setBody("""{"commentIndex":9}""")
                    // The body is a JSON string, quotes included; the video page must load the
                    // address inside it.
                    path == "/MediaService/Media/601/Url" -> MockResponse().setBody(""""https://video.example/601.mp4"""")
                    // Two stock rows, so a search for "2330" can be checked to show one and hide
                    // the other.
                    path == "/MobileService/ashx/GetDtnoData.ashx" -> MockResponse().setBody(
                        """{"Title":["股票代號","股票名稱"],"Data":[["2330","台積電"],["2317","鴻海"]]}"""
                    )
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        val koin = GlobalContext.get()
        // Both the backend address and the member token must be in place before any page or
        // repository makes its first call.
        pointBackendAt(server.url("/").toString())
        koin.get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun mainPageOpensOnTheForumWithTheServersPosts() {
        // All tabs except course, the forum first, as the tab assertion below expects.
        val activity = openMain(CommunityTabSelect(isShowCourse = false))

        waitUntil { texts(activity.window.decorView).contains("第一篇貼文") }

        val tabs = activity.findViewById<TabLayout>(com.privovio.integration.R.id.communityMainTabLayout)
        assertEquals(listOf("討論", "相片", "文章", "影音"), (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text })
        assertTrue(texts(activity.window.decorView).contains("小明"))
        // The first forum page asks from article 0 for 20 articles.
        assertTrue(paths().any { it.startsWith("/OceanService/Channel/LatestArticle?baseArticleId=0&count=20") })
    }

    @Test
    fun theForumRowsLikeDiscussAndShareReadOnTheCard() {
        val host = openMain(CommunityTabSelect(isShowCourse = false))
        waitUntil { texts(host.window.decorView).contains("第一篇貼文") }

        // findViewById returns the first match, so these are the first card's three buttons.
        val buttons = listOf(R.id.likeButton, R.id.discussButton, R.id.thirdOptionButton).map { host.findViewById<Button>(it) }
        assertEquals(listOf("讚", "留言", "分享"), buttons.map { it.text.toString() })
        // Each label's color must contrast above 4.5 with the color colorBehind reports for the
        // button.
        buttons.forEach { assertTrue(ColorUtils.calculateContrast(it.currentTextColor, colorBehind(it)) > 4.5) }
    }

    @Test
    fun theForumTellsANonMemberToJoinTheClub() {
        // Set before the page opens, so the membership check answers false from the start.
        joined = false
        val activity = openMain(CommunityTabSelect(isShowCourse = false))

        waitUntil { texts(activity.window.decorView).contains("加入社團後即可查看討論區") }
    }

    @Test
    fun photoTabShowsThePhotos() {
        val activity = openMain(CommunityTabSelect(isShowForum = false, isShowWriting = false, isShowVideo = false, isShowCourse = false))

        // The lookup may return null until the tab's view exists, hence the nullable type and the
        // 0 default.
        waitUntil {
            val photos = activity.findViewById<RecyclerView?>(com.privovio.integration.R.id.photosRecyclerView)
            (photos?.adapter?.itemCount ?: 0) == 20
        }
    }

    @Test
    fun writingTabShowsTheServersArticles() {
        val activity = openMain(CommunityTabSelect(isShowForum = false, isShowPhoto = false, isShowVideo = false, isShowCourse = false))

        waitUntil { texts(activity.window.decorView).contains("選股筆記") }
        // The notes request must carry the tags parameter in its URL-encoded form.
        assertTrue(paths().any { it.startsWith("/NotesService/Notes/GetNotesByTags") && it.contains("tags=%E5%8F%B0%E8%82%A1") })
    }

    @Test
    fun videoTabShowsTheServersVideos() {
        val activity = openMain(CommunityTabSelect(isShowForum = false, isShowPhoto = false, isShowWriting = false, isShowCourse = false))

        waitUntil { texts(activity.window.decorView).contains("盤後解析") }
        assertTrue(paths().any { it.startsWith("/MediaService/MediaListByAppId?appId=") })
    }

    @Test
    fun postDetailShowsThePostAndItsReplies() {
        // Opens post 101 with user ranking for author 7; its detail and one reply come from the
        // server.
        val intent = PostDetailActivity.createIntent(
            RuntimeEnvironment.getApplication(), post(), null, ForumPostDetailStyle(), ShowUserRanking(7), false
        )
        ActivityScenario.launch<PostDetailActivity>(intent).use { scenario ->
            var shown = emptyList<String>()
            waitUntil {
                // Texts are read inside onActivity, which runs on the main thread.
                scenario.onActivity { shown = texts(it.window.decorView) }
                shown.contains("第一則留言")
            }
            assertTrue(shown.contains("第一篇貼文"))
            assertTrue(shown.contains("小華"))
        }
    }

    @Test
    fun aPostsFiveImagesShowThreeSideBySideAndTheCountOfTheRest() {
        // Five image addresses on the mock server; those paths answer 404, so only the layout is
        // checked.
        val images = (1..5).map { Image(server.url("/img/$it").toString(), server.url("/img/$it").toString()) }
        showDetail(PostMessage(text = "五張圖", images = images, video = null)) { page ->
            val (left, top, bottom, more) = listOf(
                R.id.contentLeftThreeMoreImageView, R.id.contentRightTopThreeMoreImageView,
                R.id.contentRightBottomThreeMoreImageView, R.id.threeMoreImagesTextView
            ).map { page.findViewById<View>(it).box() }
            // The left image sits beside the top one with tops aligned, the top one above the
            // bottom one, and the bottom one ends level with the left.
            assertTrue(left.right <= top.left && left.top == top.top && top.bottom <= bottom.top && bottom.bottom == left.bottom)
            // Five images with three shown leave 2 more, shown as "+2".
            assertTrue(texts(page.window.decorView).contains("+2"))
            // The count text covers exactly the bottom-right image's box.
            assertEquals(bottom, more)
            assertTrue(footerBox(page).top >= bottom.bottom)
        }
    }

    @Test
    fun aPostsThreeImagesShowNoCountNorDimAndTheFooterBelowThem() {
        val images = (1..3).map { Image(server.url("/img/$it").toString(), server.url("/img/$it").toString()) }
        showDetail(PostMessage(text = "三張圖", images = images, video = null)) { page ->
            assertFalse(page.findViewById<View>(R.id.threeMoreImagesTextView).isShown)
            assertFalse(page.findViewById<View>(R.id.threeMoreImagesFilterView).isShown)
            val bottom = page.findViewById<View>(R.id.contentRightBottomThreeMoreImageView).box()
            assertTrue(footerBox(page).top >= bottom.bottom)
        }
    }

    @Test
    fun aVideoPostShowsItsPlayerOverItsThumbnailAndItsFooterRightBelow() {
        // A video with its address, thumbnail and 100 by 100 size; the detail lays out a player
        // for it.
        val video = Video(server.url("/video/1.mp4").toString(), server.url("/img/1").toString(), 100, 100)
        showDetail(PostMessage(text = "一段影片", images = null, video = video)) { page ->
            val thumbnail = page.findViewById<View>(R.id.videoThumbnailImageView).box()
            val player = page.findViewById<View>(R.id.video_play_container_frameLayout).box()
            assertTrue(thumbnail.height() > 0)
            // The player container must take exactly the thumbnail's box.
            assertEquals(thumbnail, player)
            // The footer must start exactly where the player ends, with no gap.
            assertEquals(player.bottom, footerBox(page).top)
        }
    }

    @Test
    fun writingDetailShowsTheCommentCountAndSendsAComment() {
        // Note 501, the note the server has comment counts for.
        val intent = WritingDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 501, "https://notes.example/501")
        ActivityScenario.launch<WritingDetailActivity>(intent).use { scenario ->
            var count = ""
            waitUntil {
                scenario.onActivity { count = it.findViewById<TextView>(com.privovio.integration.R.id.replyCommentCountTextView).text.toString() }
                // Expects 2, the 3 comments less the 1 deleted.
                count == "2"
            }
            scenario.onActivity {
                // Entering the text and clicking send both run on the main thread, in that order.
                it.findViewById<TextView>(com.privovio.integration.R.id.replyEditText).text = "寫得好"
                it.findViewById<View>(com.privovio.integration.R.id.replySendImageView).performClick()
            }
            waitUntil { paths().contains("/NoteExtension/api/Comment/Create/501") }
            // The comment text must reach the create request's body.
            assertTrue(request("/NoteExtension/api/Comment/Create/501").body.readUtf8().contains("寫得好"))
        }
    }

    @Test
    fun videoDetailPlaysTheVideosAddress() {
        val intent = VideoDetailActivity.createIntent(
            RuntimeEnvironment.getApplication(), "盤後解析", "", VideoDetail.CMoneyVideo(601), CommunityWebStyle()
        )
        ActivityScenario.launch<VideoDetailActivity>(intent).use { scenario ->
            var loaded: String? = null
            waitUntil {
                // The shadow WebView's lastLoadedUrl stays null until the page loads a URL.
                scenario.onActivity { loaded = shadowOf(it.findViewById<WebView>(com.privovio.integration.R.id.webView)).lastLoadedUrl }
                loaded != null
            }
            // The page loads the address the media URL call returned.
            assertEquals("https://video.example/601.mp4", loaded)
        }
    }

    @Test
    fun newPostFindsAStockTagToLabelThePostWith() {
        val activity = Robolectric.buildActivity(NewPostActivity::class.java).setup().get()
        activity.findViewById<View>(com.privovio.integration.R.id.communityLabelStockImageButton).performClick()
        // Opening the stock label search fetches the stock table first.
        waitUntil { paths().contains("/MobileService/ashx/GetDtnoData.ashx") }

        var shown = emptyList<String>()
        waitUntil {
            // The query is set again each round, so filtering runs again after the table has
            // arrived.
            activity.findViewById<TextView>(com.privovio.integration.R.id.labelStockSearchEditText).text = "2330"
            shown = texts(activity.window.decorView)
            shown.contains("台積電")
        }
        // The "2317" row must be filtered out by the "2330" query.
        assertTrue(!shown.contains("鴻海"))
    }

    @Test
    fun anEmptyPostCannotBeSent() {
        val activity = Robolectric.buildActivity(NewPostActivity::class.java).setup().get()
        val send = activity.findViewById<View>(com.privovio.integration.R.id.sendTouchButton)

        // An empty post starts with send disabled.
        assertFalse(send.isEnabled)
        activity.findViewById<TextView>(com.privovio.integration.R.id.newPostTextContentEditText).text = "新的貼文"
        // Checked without idling the looper, so send must become enabled as soon as the text
        // changes.
        assertTrue(send.isEnabled)
    }

    @Test
    fun aSentPostShowsInTheForumListOnReturn() {
        // Opened as a pro user; the header's write button then starts the editor for a result.
        val host = openMain(CommunityTabSelect(isShowCourse = false), isProUser = true)
        waitUntil { texts(host.window.decorView).contains("第一篇貼文") }

        host.findViewById<View>(com.privovio.integration.R.id.communityHeaderPostWriteTextConstraintLayout).performClick()
        // Robolectric records the started activity instead of running it; the editor is built by
        // hand from its intent.
        val started = shadowOf(host).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(NewPostActivity::class.java, started.intent).setup().get()
        editor.findViewById<TextView>(com.privovio.integration.R.id.newPostTextContentEditText).text = "新的貼文"
        editor.findViewById<View>(com.privovio.integration.R.id.sendTouchButton).performClick()
        // Sending posts the article and the editor finishes itself once the call returns.
        waitUntil { editor.isFinishing }
        // Hands the editor's result back to the host by hand, since Robolectric does not deliver
        // it.
        shadowOf(host).receiveResult(started.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)

        waitUntil { texts(host.window.decorView).contains("新的貼文") }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The post listed before stays below the new one.
        host.findViewById<RecyclerView>(com.privovio.integration.R.id.forumPostRecyclerView).scrollToPosition(2)
        waitUntil { texts(host.window.decorView).contains("第一篇貼文") }
    }

    @Test
    fun theClubOwnersFirstVisitGetsTheOwnersMenuWhoseEditOpensTheEditPage() {
        val host = openMain(CommunityTabSelect(isShowCourse = false))
        waitUntil { texts(host.window.decorView).contains("第一篇貼文") }
        // The forum fragment is a child of the single main fragment.
        val forum = host.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<ForumFragment>().single()

        // The first more-action view is the first post's, whose author is the club creator.
        host.findViewById<View>(com.privovio.integration.R.id.moreActionTouchView).performClick()
        waitUntil { forum.childFragmentManager.findFragmentByTag("AddableBottomSheetDialogFragment") != null }
        val sheet = forum.childFragmentManager.findFragmentByTag("AddableBottomSheetDialogFragment") as AddableBottomSheetDialogFragment
        val buttons = buttons(sheet.requireDialog().window!!.decorView)
        // The owner gets delete, report and edit, in that order.
        assertEquals(listOf("刪除貼文", "檢舉貼文", "編輯貼文"), buttons.map { it.text.toString() })
        buttons.single { it.text == "編輯貼文" }.performClick()

        // Choosing edit opens the announcement edit dialog under its TAG.
        waitUntil { forum.childFragmentManager.findFragmentByTag(CreateOrUpdateAnnouncementFragment.TAG) != null }
    }

    @Test
    fun theClubOwnerCancelsOneOfTwoAnnouncements() {
        // Two pinned announcements; the cancel must remove 901 and keep 902.
        announced = listOf(901, 902)
        // The announcement list is shown only when the forum style enables it.
        val host = openMain(CommunityTabSelect(isShowCourse = false), CommunityMainStyle(forumStyle = CommunityForumStyle(isShowAnnounce = true)))
        waitUntil { texts(host.window.decorView).contains("公告901") }
        val forum = host.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<ForumFragment>().single()
        val rows = host.findViewById<RecyclerView>(com.privovio.integration.R.id.forumPostRecyclerView)
        // Picks the laid-out row that shows announcement 901, so its own more-action view is
        // clicked.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("公告901") }

        row.findViewById<View>(com.privovio.integration.R.id.moreActionTouchView).performClick()
        waitUntil { forum.childFragmentManager.findFragmentByTag("AddableBottomSheetDialogFragment") != null }
        val sheet = forum.childFragmentManager.findFragmentByTag("AddableBottomSheetDialogFragment") as AddableBottomSheetDialogFragment
        buttons(sheet.requireDialog().window!!.decorView).single { it.text == "取消公告" }.performClick()
        waitUntil { forum.childFragmentManager.findFragmentByTag(CancelAnnouncementFragment.TAG) != null }
        val confirm = forum.childFragmentManager.findFragmentByTag(CancelAnnouncementFragment.TAG) as CancelAnnouncementFragment
        buttons(confirm.requireDialog().window!!.decorView).single { it.text == "確定" }.performClick()

        // Waits for the DELETE; the dispatcher drops 901 from announced when it answers.
        waitUntil { synchronized(requests) { requests.any { it.method == "DELETE" } } }
        // Exactly one DELETE, for 901, with isPinned=true.
        assertEquals("/OceanService/Club/55/Announcement/901?isPinned=true", synchronized(requests) { requests.single { it.method == "DELETE" }.path })
        // Runs what the DELETE's answer posted to the main thread before polling the list again.
        shadowOf(Looper.getMainLooper()).idle()
        // The refreshed list shows 902 and no longer 901.
        waitUntil { texts(host.window.decorView).let { it.contains("公告902") && !it.contains("公告901") } }
    }

    @Test
    fun theClubOwnerSetsAnAnnouncementAgainAndItIsListedOnce() {
        // One pinned announcement; setting it again must not add a second row.
        announced = listOf(901)
        val host = openMain(CommunityTabSelect(isShowCourse = false), CommunityMainStyle(forumStyle = CommunityForumStyle(isShowAnnounce = true)))
        waitUntil { texts(host.window.decorView).contains("公告901") }
        val forum = host.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<ForumFragment>().single()
        val rows = host.findViewById<RecyclerView>(com.privovio.integration.R.id.forumPostRecyclerView)
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("公告901") }
        // Row count before the edit, compared after the list has settled.
        val listed = rows.adapter!!.itemCount

        row.findViewById<View>(com.privovio.integration.R.id.moreActionTouchView).performClick()
        waitUntil { forum.childFragmentManager.findFragmentByTag("AddableBottomSheetDialogFragment") != null }
        val sheet = forum.childFragmentManager.findFragmentByTag("AddableBottomSheetDialogFragment") as AddableBottomSheetDialogFragment
        buttons(sheet.requireDialog().window!!.decorView).single { it.text == "編輯貼文" }.performClick()
        waitUntil { forum.childFragmentManager.findFragmentByTag(CreateOrUpdateAnnouncementFragment.TAG) != null }
        val confirm = forum.childFragmentManager.findFragmentByTag(CreateOrUpdateAnnouncementFragment.TAG) as CreateOrUpdateAnnouncementFragment
        // Confirming sends the PUT, which the server answers with success.
        buttons(confirm.requireDialog().window!!.decorView).single { it.text == "確定" }.performClick()

        val done = host.getString(com.privovio.integration.R.string.community_announcement_post_success)
        // The success toast shows that the update finished.
        waitUntil { ShadowToast.getTextOfLatestToast() == done }
        // The list is diffed off the main thread: give it time to land before counting its rows.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
        // The same count shows the announcement still appears once.
        assertEquals(listed, rows.adapter!!.itemCount)
    }

    @Test
    fun postingSendsTheArticleToTheServer() {
        // Taken from Koin by its qualifier, so it uses the app's client against the mock server.
        val repository = GlobalContext.get().get<NewPostRepository>(COMMUNITY_NEW_POST_REPOSITORY)
        val page = NewPostPage(
            header = PostHeader(Author(7, null, "小明"), null),
            newPost = NewPostNormal(clubChannelId = 55, content = "新的貼文", mentionTags = null, images = null)
        )
        var result: Result<ForumPost>? = null

        // The callback runs inside runBlocking, so result is set when it returns.
        runBlocking { repository.newPost(page) { result = it } }

        // The id comes from the server's NewArticleId.
        assertEquals(301L, result!!.getOrThrow().id)
        val body = request("/MobileOceanService/Article").body.readUtf8()
        assertTrue(body.contains("新的貼文"))
    }

    @Test
    fun replyingSendsTheReplyAndAddsItToTheDetail() {
        val repository = GlobalContext.get().get<PostDetailRepository>(COMMUNITY_POST_DETAIL_REPOSITORY)
        val user = GlobalContext.get().get<User>()
        // Loads post 101's detail, with its one reply, into the repository before replying.
        runBlocking { repository.fetchDetail(post()) {} }
        var replies = emptyList<String?>()

        runBlocking {
            repository.replyPost(user, post(), "我也這麼想", emptyList(), Calendar.getInstance()) { result ->
                replies = result.getOrThrow().replies.map { it.message.text }
            }
        }

        // The new reply is listed first, above the one the detail already had.
        assertEquals(listOf("我也這麼想", "第一則留言"), replies)
        assertTrue(request("/MobileOceanService/Article/Reply").body.readUtf8().contains("我也這麼想"))
    }

    @Test
    fun likingAPostCountsItAndReachesTheServer() {
        val repository = GlobalContext.get().get<ForumRepository>(COMMUNITY_FORUM_REPOSITORY)
        runBlocking {
            // Loads club 55's first page, so the repository holds post 101 before the like.
            repository.getForumPage(55, 0, 20, com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo()) {}
        }
        val likes = mutableListOf<Int>()

        runBlocking { repository.likePost(post()) { page -> likes += page.getOrThrow().posts.single().footer.likeCount } }

        // The first page passed to the callback counts the like: the server's 2 becomes 3.
        assertEquals(3, likes.first())
        // The like goes to the like path with the article id as its query.
        assertEquals("/MobileOceanService/Article/Like?articleId=101", request("/MobileOceanService/Article/Like").path)
    }

    @Test
    fun reportingAPostReachesTheServer() {
        val repository = GlobalContext.get().get<ForumRepository>(COMMUNITY_FORUM_REPOSITORY)

        // Uses the first report reason; only the request is checked.
        val result = runBlocking { repository.impeachPost(101, ImpeachReason.values().first()) }

        assertTrue(result.isSuccess)
        // The reason travels in the cause query parameter.
        assertTrue(request("/OceanService/Article/101/Impeach").path!!.contains("cause="))
    }

    /** The community's main page as the host app shows it, with the given tabs. */
    private fun openMain(tabs: CommunityTabSelect, mainStyle: CommunityMainStyle = CommunityMainStyle(), isProUser: Boolean = false): AppCompatActivity {
        // A bare host activity; the community fragment is added to its content view below.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Community 55 matches the /Club/55 paths, and author 7 matches the club creator's channel
        // id.
        val param = CommunityUseParam(
            appId = 114,
            guid = "guid",
            author = Author(id = 7, profileUrl = null, displayName = "小明"),
            communityId = 55,
            providerAuthority = "com.privovio.findingbroker.provider",
            course = "",
            tabSelect = tabs,
            notesTags = listOf("台股"),
            isProUser = isProUser,
            mainStyle = mainStyle
        )
        // commitNow adds the fragment at once, so its views exist when openMain returns.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CommunityMainFragment.newInstance(param))
            .commitNow()
        return activity
    }

    /**
     * Every article has 2 likes and 1 reply, matching post()'s footer; the like test expects 2 to
     * become 3.
     */
    private fun articleJson(id: Int, content: String) = """{"articleId":$id,"createTime":1700000000,
        "authorInfo":{"channelId":7,"channelName":"小明","image":""},
        "content":"$content","likeCount":2,"replyCount":1,"isLiked":false,"isCollected":false}"""

    /** The post detail of [message], a post the server has no detail of, as [check] finds it laid out. */
    private fun showDetail(message: PostMessage, check: (Activity) -> Unit) {
        // Uses post 102, whose detail request falls through to 404, so the page shows only what
        // the intent carried.
        val intent = PostDetailActivity.createIntent(
            RuntimeEnvironment.getApplication(), post(102, message), null, ForumPostDetailStyle(), ShowUserRanking(7), false
        )
        ActivityScenario.launch<PostDetailActivity>(intent).use { scenario ->
            var shown = emptyList<String>()
            waitUntil {
                scenario.onActivity { shown = texts(it.window.decorView) }
                // Also waits for the detail request for 102, so the check runs after the page's
                // fetch has failed.
                shown.contains(message.text) && paths().any { it.startsWith("/OceanService/Article/102?") }
            }
            // The check runs on the main thread with the activity.
            scenario.onActivity(check)
        }
    }

    /** Where the footer (讚 / 留言 / 分享 and the counts) of the first post on [page] is laid out. */
    private fun footerBox(page: Activity) = (page.findViewById<View>(R.id.likeButton).parent as View).box()

    /**
     * Defaults to post 101 by author 7, with the footer counts articleJson gives it.
     */
    private fun post(id: Long = 101, message: PostMessage = PostMessage(text = "第一篇貼文", images = null, video = null)) = ForumPost(
        id = id,
        createTime = Calendar.getInstance(),
        updateTime = Calendar.getInstance(),
        header = PostHeader(Author(7, null, "小明"), null),
        message = message,
        footer = PostFooter(likeCount = 2, replyCount = 1, likeIsHighlight = false, isBookmark = false)
    )

    /**
     * Copies the paths under the lock, so callers get a list the dispatcher no longer changes.
     */
    private fun paths() = synchronized(requests) { requests.map { it.path.orEmpty() } }

    /**
     * Returns the first logged request whose path starts with pathStart, and throws if there is
     * none.
     */
    private fun request(pathStart: String) = synchronized(requests) { requests.first { it.path!!.startsWith(pathStart) } }

    /**
     * Depth-first texts of visible views only; a hidden group drops its whole subtree and Buttons
     * count as TextViews.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects every Button in the tree, visible or not, in layout order.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls for up to 10 seconds of wall time, advancing the main looper's clock 50 ms before each
     * check.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // The main clock moves on too, for what the pages post with a delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            // On timeout, throws IllegalStateException listing every path requested so far.
            check(System.currentTimeMillis() < end) { "timed out; requests: ${paths()}" }
            Thread.sleep(20)
        }
    }
}
