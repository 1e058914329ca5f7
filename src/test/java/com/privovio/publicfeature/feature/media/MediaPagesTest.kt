package com.privovio.publicfeature.feature.media

import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.streamingmedia.model.StreamingMediaSettingAdapter
import com.privovio.publicfeature.feature.media.view.video.channel.VideoChannelActivity
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The video channel page as the start declares it: its channel's videos come from the streaming
 * media service (a local server) and the page shows the channel taken from the first video and
 * each video's title.
 */
@RunWith(RobolectricTestRunner::class)
class MediaPagesTest {

    private val server = MockWebServer()
    private val asked = CopyOnWriteArrayList<String>()

    @Before
    fun serveTheChannel() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                asked += request.path.orEmpty()
                if (request.path?.startsWith("/StreamingMediaService.Api/api/v1/VideoChannel/ch1/videos") != true) {
                    return MockResponse().setResponseCode(404)
                }
                return MockResponse().setBody(
                    """[{"title":"第一支影片","description":"","type":"video","youtubeVideoId":"yt1","thumbNail":"",
                        "pubDate":1700000000,"seconds":120,"views":5,
                        "videoChannel":{"id":"ch1","name":"投資頻道","description":"每週市場回顧","thumbNail":"","isFollowed":false},
                        "categories":[]}]"""
                )
            }
        }
        server.start()
        val koin = GlobalContext.get()
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        // The manager's streaming media domain is fixed when it is built; this machine's server stands in for it.
        val domain = server.url("/").toString()
        GlobalBackend2Manager::class.java.getDeclaredField("streamingMediaSettingAdapter").apply { isAccessible = true }
            .set(koin.get<GlobalBackend2Manager>(), object : StreamingMediaSettingAdapter {
                override val domain: String = domain
            })
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun theChannelPageShowsItsChannelAndVideos() {
        val activity = Robolectric.buildActivity(
            VideoChannelActivity::class.java,
            VideoChannelActivity.createIntent(ApplicationProvider.getApplicationContext(), "ch1")
        ).setup().get()
        val root = activity.window.decorView

        waitFor { "第一支影片" in screenText(root) }
        assertTrue("投資頻道" in screenText(root))
        assertTrue(asked.any { it.contains("amount=") })
    }
}
