/*
 * Checks that the media list screens, each set as the content of a bare ComponentActivity, draw
 * what a local MockWebServer returns, and that a tapped item starts VideoDetailActivity with a
 * VideoDetail extra. The @Before dispatcher chooses a body by path and, for GraphQL, by whether
 * the body names filteredMedia. It records every path in asked, then points the backend at the
 * server and puts a token in the Koin JwtSetting. tapIn drives one list: it waits for a title,
 * taps it, captures the started intent and tears the activity down, and the tests then check that
 * intent or the recorded paths.
 */
package com.privovio.publicfeature.feature.media

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.core.content.IntentCompat
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.community.page.videodetail.VideoDetail
import com.privovio.community.page.videodetail.VideoDetailActivity
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.media.view.live.common.LiveType
import com.privovio.publicfeature.feature.media.view.live.list.LiveListScreen
import com.privovio.publicfeature.feature.media.view.member.list.MemberAuthorizedMediaListScreen
import com.privovio.publicfeature.feature.media.view.video.common.VideoType
import com.privovio.publicfeature.feature.media.view.video.list.VideoListScreen
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.clickText
import com.privovio.testing.layOut
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The media lists' contracts that the start's media manager (the app's override) hands in: a tapped media of the
 * member's bought list opens it on the community's video detail page, as does a tapped featured video. No app page
 * hosts the lists; each stands in a plain activity, with the media services on a local server.
 */
@RunWith(RobolectricTestRunner::class)
class MediaListContractsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server and an
     * empty asked list.
     */
    private val server = MockWebServer()
    /**
     * Written from the server's dispatch thread and read from the test thread; a
     * CopyOnWriteArrayList lets both happen without locking.
     */
    private val asked = CopyOnWriteArrayList<String>()

    @Before
    fun serveTheLists() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // A null path becomes empty, which matches no prefix and falls to the 404 branch.
                val path = request.path.orEmpty()
                asked += path
                // Branch order matters: both GraphQL answers share one path prefix, so the
                // filteredMedia test must come first. The body is cloned before it is read, which
                // leaves the recorded request's buffer unread.
                return when {
                    // The paid lives of the app come from the filtered media query.
                    path.startsWith("/ProductDataProvider/graphql") &&
                        "filteredMedia" in request.body.clone().readUtf8() -> MockResponse().setBody(
                        """{"data":{"filteredMedia":{"mediaInfos":[{"mediaId":"701","displayName":"盤後直播",
                            "mediaSourceType":3,"mediaSaleType":1,"authorMemberId":7,"viewCount":5,"mediaTags":[]}],
                            "pageInfo":{"endCursor":"","hasNextPage":false}}}}"""
                    )
                    // Any other GraphQL request, here the member's authorized media query, gets
                    // one media with id 501, which the bought-list test taps.
                    path.startsWith("/ProductDataProvider/graphql") -> MockResponse().setBody(
                        """{"data":{"memberAuthorizedMedia":{"mediaInfos":[{"mediaId":501,"displayName":"存股第一課",
                            "mediaSourceType":0,"mediaSaleType":1,"authorMemberId":7,"mediaPlayUrl":"",
                            "mediaDuration":600,"viewCount":3}],"pageInfo":{"endCursor":"","hasNextPage":false}}}}"""
                    )
                    // The featured feed answers one video, id 601, created at epoch second
                    // 1700000000, which the featured-video test taps.
                    path.startsWith("/CMTalk/Ashx/media.ashx") -> MockResponse().setBody(
                        """{"Media":[{"MediaId":601,"Title":"本週精選","Subtitle":"","CreateTime":1700000000,
                            "Url":"https://video.test/601.m3u8","ThumbnailUrl":"","ViewCount":9,"Duration":"08:40"}]}"""
                    )
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // Once started, the server's root URL becomes the backend base for the services the
        // screens call.
        server.start()
        pointBackendAt(server.url("/").toString())
        // The screens' requests read the token from the shared JwtSetting; this server never
        // checks it.
        GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun stop() = server.shutdown()

    /**
     * title in screenText needs a whole entry to equal the title, while the any check below
     * accepts a substring. alsoShown may therefore be part of a longer label, and the full text
     * list is the failure message. Example: the featured test taps 本週精選 and needs 2023/11/15(三)
     * drawn somewhere first.
     */
    private fun tapIn(title: String, alsoShown: String = title, content: @Composable () -> Unit): Intent {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent { PublicFeatureTheme(themeType = publicFeatureThemeType) { content() } }
        val root = activity.window.decorView
        // Layout is rerun on each poll, so items that arrive after the server answers are measured
        // before the text is read.
        waitFor { layOut(root); title in screenText(root) }
        assertTrue(screenText(root).toString(), screenText(root).any { alsoShown in it })
        clickText(root, title)
        // peek leaves the intent queued; the next line takes it off the queue.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        // The activity is destroyed before returning, so callers work only with the captured
        // intent.
        controller.pause().stop().destroy()
        // A frame left pending when the test ends would keep later tests' Compose effects from starting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return intent
    }

    /**
     * Reads the parcelable under the key video_detail; it is null if the key is absent.
     */
    private fun videoDetailOf(intent: Intent): VideoDetail? =
        IntentCompat.getParcelableExtra(intent, "video_detail", VideoDetail::class.java)

    @Test
    fun aTappedBoughtMediaOpensOnTheVideoDetailPage() {
        val intent = tapIn("存股第一課") { MemberAuthorizedMediaListScreen() }

        assertEquals(VideoDetailActivity::class.java.name, intent.component?.className)
        // The expected detail is built from 501, the mediaId the member list was served.
        assertEquals(VideoDetail.CMoneyVideo(501), videoDetailOf(intent))
        // The page asks the media service for the media's play url.
        val page = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup()
        // Only the request path is checked; this server answers that path with 404.
        waitFor { asked.any { it.startsWith("/MediaService/Media/501/Url") } }
        page.pause().stop().destroy()
    }

    @Test
    fun aTappedFeaturedVideoOpensOnTheVideoDetailPage() {
        // Created at 2023-11-14 22:13 UTC, which is already the 15th, a Wednesday, in Taipei.
        val intent = tapIn("本週精選", alsoShown = "2023/11/15(三)") {
            VideoListScreen(mobileAppId = 114, videoType = VideoType.Featured)
        }

        assertEquals(VideoDetailActivity::class.java.name, intent.component?.className)
        assertEquals(VideoDetail.CMoneyVideo(601), videoDetailOf(intent))
        // The tapped video's title also travels as a plain string extra.
        assertEquals("本週精選", intent.getStringExtra("title"))
    }

    @Test
    fun thePaidLiveListShowsTheAppsPaidLives() {
        // There is no tap here; the list only has to show the live served by the filteredMedia
        // branch.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            PublicFeatureTheme(themeType = publicFeatureThemeType) { LiveListScreen(mobileAppId = 114, liveType = LiveType.Paid) }
        }
        val root = activity.window.decorView
        waitFor { layOut(root); screenText(root).any { "盤後直播" in it } }

        // Shows the lives came through the GraphQL endpoint rather than the media.ashx feed.
        assertTrue(asked.any { it.startsWith("/ProductDataProvider/graphql") })
        controller.pause().stop().destroy()
        // Same settling of pending frames as at the end of tapIn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
