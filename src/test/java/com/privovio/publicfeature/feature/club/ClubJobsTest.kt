package com.privovio.publicfeature.feature.club

import android.os.Looper
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.publicfeature.feature.club.view.club.club.ForumBoardViewModel
import com.privovio.publicfeature.feature.club.view.club.club.ForumClubViewModel
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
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
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The club's view models as the club module binds them, talking to the forum domain (a local
 * server): a non-member opening a club asks to join it, and a reported board article is sent.
 */
@RunWith(RobolectricTestRunner::class)
class ClubJobsTest {

    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += "${request.method} ${request.path} ${request.body.readUtf8()}"
                // Only writes succeed; every read (member roles, boards) fails.
                return MockResponse().setResponseCode(if (request.method == "GET") 404 else 204)
            }
        }
        server.start()
        val forumDomain = server.url("/").toString()
        loadKoinModules(module {
            single<GlobalBackend2Manager> {
                GlobalBackend2Manager.Builder(get<BackendSetting>(), get<JwtSetting>())
                    .setForumOceanSettingAdapter(object : ForumOceanSettingAdapter {
                        override val domain: String = forumDomain
                        override val pathName: String = "forum/"
                    })
                    .build()
            }
        })
        GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun tearDown() = server.shutdown()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @Test
    fun aNonMemberOpeningAClubAsksToJoinItAndGetsNoBoards() {
        val viewModel = GlobalContext.get().get<ForumClubViewModel>()

        viewModel.initialize(clubId = 7)

        waitFor { viewModel.boards.value != null }
        // The role lookup fails, so the user counts as a non-member and asks to join.
        assertTrue(requests.contains("""POST /forum/api/v2/Group/7/Join {"applyReason":""}"""))
        assertFalse(viewModel.isAdmin.value)
        assertEquals(emptyList<Any>(), viewModel.boards.value)
        assertEquals(emptyList<Boolean>(), viewModel.canBoardsPost.value)
    }

    @Test
    fun reportingABoardArticleSendsTheReason() {
        val viewModel = GlobalContext.get().get<ForumBoardViewModel>()
        val events = CopyOnWriteArrayList<ForumOperationResult>()
        val scope = CoroutineScope(Dispatchers.Main)
        viewModel.reportEvent.onEach { events += it }.launchIn(scope)

        viewModel.reportArticle(id = 42L, type = 2)

        waitFor { events.isNotEmpty() }
        scope.cancel()
        assertEquals(ForumOperationResult.Success, events.single())
        val report = requests.single { it.startsWith("POST /forum/api/Article/42/Report") }
        assertTrue(report.contains("\"reasonType\":2"))
    }
}
