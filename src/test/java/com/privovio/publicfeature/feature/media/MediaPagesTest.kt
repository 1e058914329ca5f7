/*
 * Drives the video channel, video detail and podcast detail activities against a local
 * MockWebServer that serves streaming media paths, and also checks the YouTube player's lifecycle
 * observer. @Before serves fixed JSON by path and logs every path in asked. It also sets a token
 * and uses reflection to swap the GlobalBackend2Manager's streamingMediaSettingAdapter for one
 * whose domain is the local server. Each test builds its activity with Robolectric and polls
 * screenText until the expected title shows. It then checks the recorded paths, started intents or
 * windows, and several tests tear down and idle the main looper before ending.
 */
package com.privovio.publicfeature.feature.media

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleRegistry
import com.privovio.publicfeature.feature.media.view.video.detail.component.YouTubeIFrameView
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.streamingmedia.model.StreamingMediaSettingAdapter
import com.privovio.publicfeature.feature.media.view.video.channel.VideoChannelActivity
import com.privovio.publicfeature.feature.media.view.podcast.detail.PodcastDetailActivity
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailBundle
import com.privovio.publicfeature.feature.media.view.video.detail.VideoDetailActivity
import com.privovio.testing.clickText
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The media pages as the start declares them, against the streaming media service (a local
 * server): the video channel page shows the channel taken from the first video and each video's
 * title; a tapped video opens its detail page; the podcast page (opened by the mini player) shows
 * its episode and asks for the show's other episodes; left with back, it hands the episode to the
 * floating mini player that the start sets up.
 */
@RunWith(RobolectricTestRunner::class)
class MediaPagesTest {

    private val server = MockWebServer()
    private val asked = CopyOnWriteArrayList<String>()
    /**
     * One video JSON serves both the channel list, wrapped in an array, and the single-video
     * lookup. Its youtubeVideoId yt1 is the path the detail page asks for, and videoChannel
     * supplies the channel name the pages show.
     */
    private val video = """{"title":"第一支影片","description":"","type":"video","youtubeVideoId":"yt1","thumbNail":"",
        "pubDate":1700000000,"seconds":120,"views":5,
        "videoChannel":{"id":"ch1","name":"投資頻道","description":"每週市場回顧","thumbNail":"","isFollowed":false},
        "categories":[]}"""

    @Before
    fun serveTheChannel() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Paths are recorded before matching, so requests answered 404 are logged too.
                asked += request.path.orEmpty()
                val path = request.path.orEmpty()
                return when {
                    // Matching is by prefix, so a query string such as amount= does not change
                    // which body is returned.
                    path.startsWith("/StreamingMediaService.Api/api/v1/VideoChannel/ch1/videos") -> MockResponse().setBody("[$video]")
                    path.startsWith("/StreamingMediaService.Api/api/v1/Video/yt1") -> MockResponse().setBody(video)
                    // Episode 77 belongs to trackId 9, the show id the podcast tests pass along
                    // with it.
                    path.startsWith("/StreamingMediaService.Api/api/v1/Podcast/episode/77") -> MockResponse().setBody(
                        """{"id":77,"title":"第七集：殖利率","description":"","audioUrl":"https://audio.test/77.mp3",
                            "pubDate":1700000000,"seconds":600,"views":3,"categories":[],
                            "podcast":{"artistName":"主持人","imageUrl":"","trackId":9,"trackName":"理財廣播",
                                "description":"","pubDate":1700000000,"followerCount":10,"isFollowed":false}}"""
                    )
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        val koin = GlobalContext.get()
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        // The manager's streaming media domain is fixed when it is built; this machine's server stands in for it.
        val domain = server.url("/").toString()
        // Replaces a private field on the manager instance held by Koin. The name must match the
        // declared field exactly, or getDeclaredField throws NoSuchFieldException. The new adapter
        // stays on that instance after this test.
        GlobalBackend2Manager::class.java.getDeclaredField("streamingMediaSettingAdapter").apply { isAccessible = true }
            .set(koin.get<GlobalBackend2Manager>(), object : StreamingMediaSettingAdapter {
                override val domain: String = domain
            })
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun theChannelPageShowsItsChannelAndVideos() {
        // createIntent with ch1 makes the page ask for VideoChannel/ch1/videos.
        val activity = Robolectric.buildActivity(
            VideoChannelActivity::class.java,
            VideoChannelActivity.createIntent(ApplicationProvider.getApplicationContext(), "ch1")
        ).setup().get()
        val root = activity.window.decorView

        waitFor { "第一支影片" in screenText(root) }
        assertTrue("投資頻道" in screenText(root))
        // The channel list call carries an amount= query; only its presence is checked, not its
        // value.
        assertTrue(asked.any { it.contains("amount=") })
    }

    @Test
    fun aTappedVideoOpensItsDetailPage() {
        val channel = Robolectric.buildActivity(
            VideoChannelActivity::class.java,
            VideoChannelActivity.createIntent(ApplicationProvider.getApplicationContext(), "ch1")
        ).setup().get()
        waitFor { "第一支影片" in screenText(channel.window.decorView) }
        clickText(channel.window.decorView, "第一支影片")
        // Robolectric records started activities instead of launching them, so the captured intent
        // is replayed below in a new controller.
        waitFor { shadowOf(channel).peekNextStartedActivity() != null }
        val intent = shadowOf(channel).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        waitFor { "第一支影片" in screenText(root) }
        // The detail page shows the channel name from the yt1 lookup response.
        assertTrue("投資頻道" in screenText(root))
        assertTrue(asked.any { it.startsWith("/StreamingMediaService.Api/api/v1/Video/yt1") })
        controller.pause().stop().destroy()
        // A frame left pending when the test ends would keep later tests' Compose effects from starting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aYouTubePlayerThatLeavesThePageNoLongerFollowsItsLifecycle() {
        // Counts lifecycle observers with the player composed and again after it leaves
        // composition. The player must add exactly one observer and remove it when it leaves.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val shown = mutableStateOf(true)
        host.get().setContent {
            if (shown.value) YouTubeIFrameView(onPlayerReady = {}, onDurationChanged = {}, onVideoIdChanged = {}, onPlayerError = {})
        }
        // Idling runs the composition, so the player's effects have registered before the count is
        // taken.
        shadowOf(Looper.getMainLooper()).idle()
        // A ComponentActivity's lifecycle is a LifecycleRegistry, which exposes observerCount.
        val lifecycle = host.get().lifecycle as LifecycleRegistry
        val withPlayer = lifecycle.observerCount

        // Flipping the state drops the player from the next composition; idling applies that and
        // runs its disposal.
        shown.value = false
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(withPlayer - 1, lifecycle.observerCount)
        host.pause().stop().destroy()
    }

    @Test
    fun thePodcastPageShowsItsEpisodeAndAsksForTheShowsOtherEpisodes() {
        // PodcastDetailBundle(9, 77) carries show 9 and episode 77; the page fetches the episode
        // by 77 and the show's list by 9.
        val controller = Robolectric.buildActivity(
            PodcastDetailActivity::class.java,
            PodcastDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), PodcastDetailBundle(9, 77))
        ).setup()
        val root = controller.get().window.decorView
        waitFor { "第七集：殖利率" in screenText(root) }
        // The show's episodes must be asked with amount=20 as the first query parameter. The
        // server answers that path with 404, so only the request is checked.
        assertTrue(asked.any { it.startsWith("/StreamingMediaService.Api/api/v1/Podcast/9?amount=20") })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun leavingThePodcastPageHandsTheEpisodeToTheFloatingMiniPlayer() {
        // Overlay permission lets the mini player add a window; it is set back to false near the
        // end so later tests start without it.
        ShadowSettings.setCanDrawOverlays(true)
        val controller = Robolectric.buildActivity(
            PodcastDetailActivity::class.java,
            PodcastDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), PodcastDetailBundle(9, 77))
        ).setup()
        waitFor { "第七集：殖利率" in screenText(controller.get().window.decorView) }

        // Back goes through the dispatcher, so the page's registered callback runs, and the
        // activity must then be finishing.
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(controller.get().isFinishing)
        val windows = ApplicationProvider.getApplicationContext<Context>().getSystemService(WindowManager::class.java)
        // Looks among views added to the application's WindowManager for exactly one visible
        // ComposeView. singleOrNull gives null for zero or several, so waitFor keeps polling in
        // either case.
        fun miniPlayer() = Shadow.extract<ShadowWindowManagerImpl>(windows).views.filterIsInstance<ComposeView>().singleOrNull { it.visibility == View.VISIBLE }
        waitFor { miniPlayer() != null }
        controller.pause().stop().destroy()
        ShadowSettings.setCanDrawOverlays(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
