/*
 * Runs the club's view models as Koin binds them against a MockWebServer that answers for the
 * forum domain. setUp rebinds GlobalBackend2Manager to a builder whose forum adapter points at
 * that server. Every request is recorded as method, path and body, writes get 204, and reads
 * succeed only where the reads map has a body for the path. Each test therefore decides which
 * lookups succeed by filling reads before it fetches its view model. tearDown shuts the server,
 * closes the forum repository scope and restores the app's manager, so the next test builds fresh
 * clients.
 */
package com.privovio.publicfeature.feature.club

import android.net.Uri
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.publicfeature.datacenter.di.forum.closeForumRepositoryScope
import com.privovio.publicfeature.feature.club.view.club.articleeditpage.ForumArticleEditPageViewModel
import com.privovio.publicfeature.feature.club.view.club.club.ForumBoardViewModel
import com.privovio.publicfeature.feature.club.view.club.club.ForumClubViewModel
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumArticleType
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMediaType
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import com.privovio.publicfeature.feature.club.view.club.postpublisher.ForumPostPublisherViewModel
import com.privovio.testing.waitFor
import java.io.File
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
import org.robolectric.RuntimeEnvironment

/**
 * The club's view models as the club module binds them, talking to the forum domain (a local
 * server): a non-member opening a club asks to join it, a manager gets the boards but the chat rooms,
 * each open to posts, a reported board article is sent, a post or edit whose picture cannot be
 * uploaded is not sent, and an edit keeps the article's own pictures.
 */
@RunWith(RobolectricTestRunner::class)
class ClubViewModelsTest {

    private val server = MockWebServer()
    /**
     * Copy-on-write because the dispatcher appends on server threads while the test reads; each
     * entry is one "METHOD path body" string, which tests match exactly or by prefix.
     */
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Keyed by full request path; tests fill it before the view model starts requesting, and a
     * missing key means that read fails.
     */
    private val reads = mutableMapOf<String, String>()

    /**
     * Kept so tearDown can put the app's own manager back after setUp replaces the binding.
     */
    private lateinit var appManager: GlobalBackend2Manager

    @Before
    fun setUp() {
        // Read before loadKoinModules overrides the binding; fetched afterwards it would be the
        // test's manager.
        appManager = GlobalContext.get().get()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The body is read for every request, writes included, so assertions can check
                // JSON such as the join reason or the report type.
                requests += "${request.method} ${request.path} ${request.body.readUtf8()}"
                // Writes succeed; a read succeeds only where the test gives its body.
                if (request.method != "GET") return MockResponse().setResponseCode(204)
                // A GET with no entry gets a 404; the first test relies on this to make the role
                // lookup fail.
                return reads[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // The domain ends in a slash and pathName adds "forum/", which is why every expected path
        // starts with /forum/.
        val forumDomain = server.url("/").toString()
        // Replaces the app's GlobalBackend2Manager binding for this test, so view models fetched
        // afterwards talk to the server.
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
    fun tearDown() {
        server.shutdown()
        // The forum scope holds clients to this server; the app's own manager comes back for the next test.
        closeForumRepositoryScope()
        loadKoinModules(module { single<GlobalBackend2Manager> { appManager } })
    }

    @Test
    fun aNonMemberOpeningAClubAsksToJoinItAndGetsNoBoards() {
        val viewModel = GlobalContext.get().get<ForumClubViewModel>()

        viewModel.initialize(clubId = 7)

        // Waits for boards to be set, the point at which the state asserted below is read.
        waitFor { viewModel.boards.value != null }
        // The role lookup fails, so the user counts as a non-member and asks to join.
        assertTrue(requests.contains("""POST /forum/api/v2/Group/7/Join {"applyReason":""}"""))
        assertFalse(viewModel.isAdmin.value)
        // Both lists are empty rather than null: a non-member ends with no boards and no posting
        // rights.
        assertEquals(emptyList<Any>(), viewModel.boards.value)
        assertEquals(emptyList<Boolean>(), viewModel.canBoardsPost.value)
    }

    @Test
    fun aClubManagerSeesTheBoardsButChatRoomsAndMayPostOnEach() {
        // Role id 2 is the group's Manager role in the group read below, so the user resolves to
        // an admin.
        reads["/forum/api/v2/Group/7/Member/0/Role"] = """{"roles":[2]}"""
        reads["/forum/api/v2/Group/7"] = """{"id":7,"name":"Club","roles":[{"id":1,"name":"member","role":"NormalMember"},{"id":2,"name":"manager","role":"Manager"}]}"""
        reads["/forum/api/v2/Group/7/Board"] =
            """[{"id":11,"name":"General","isChatRoom":false},{"id":12,"name":"Chat","isChatRoom":true},{"id":13,"name":"News","isChatRoom":false}]"""
        // Each board is read again on its own.
        reads["/forum/api/v2/Board/11"] = """{"id":11,"name":"General","isChatRoom":false}"""
        reads["/forum/api/v2/Board/12"] = """{"id":12,"name":"Chat","isChatRoom":true}"""
        reads["/forum/api/v2/Board/13"] = """{"id":13,"name":"News","isChatRoom":false}"""
        val viewModel = GlobalContext.get().get<ForumClubViewModel>()

        viewModel.initialize(clubId = 7)

        waitFor { viewModel.boards.value != null }
        assertTrue(viewModel.isAdmin.value)
        // Board 12 is a chat room and is dropped, leaving General and News in server order.
        assertEquals(listOf("General", "News"), viewModel.boards.value!!.map { it.name })
        // One posting flag per kept board, in the same order as boards.
        assertEquals(listOf(true, true), viewModel.canBoardsPost.value)
        // No POST at all shows that a member is not sent to join.
        assertFalse(requests.any { it.startsWith("POST ") })
    }

    @Test
    fun reportingABoardArticleSendsTheReason() {
        val viewModel = GlobalContext.get().get<ForumBoardViewModel>()
        val events = CopyOnWriteArrayList<ForumOperationResult>()
        // launchIn starts collecting before reportArticle is called, so an event that is not
        // replayed is still seen.
        val scope = CoroutineScope(Dispatchers.Main)
        viewModel.reportEvent.onEach { events += it }.launchIn(scope)

        viewModel.reportArticle(id = 42L, type = 2)

        waitFor { events.isNotEmpty() }
        // Cancelling stops the collector so it does not outlive the test.
        scope.cancel()
        assertEquals(ForumOperationResult.Success, events.single())
        // single throws if the report was sent more than once or not at all.
        val report = requests.single { it.startsWith("POST /forum/api/Article/42/Report") }
        // The type argument 2 reaches the request body as reasonType.
        assertTrue(report.contains("\"reasonType\":2"))
    }

    @Test
    fun aPictureThatCannotBeUploadedStopsANewPostAndAnEditFromBeingSent() {
        val app = RuntimeEnvironment.getApplication()
        // The file is never created, so any attempt to read it for upload fails.
        val missingPicture = Uri.fromFile(File(app.cacheDir, "missing-picture.jpg"))
        val publisher = GlobalContext.get().get<ForumPostPublisherViewModel>()
        val editor = GlobalContext.get().get<ForumArticleEditPageViewModel>()

        publisher.publishPost(
            context = app,
            publishType = ForumArticleType.Normal,
            title = "Weekly outlook",
            text = "Chips lead the market",
            tags = emptyList(),
            mediaUriList = listOf(missingPicture)
        )
        // Both calls run at the same time, so each result is waited for separately below.
        editor.update(
            context = app,
            id = 42L,
            title = "Weekly outlook",
            content = "Added one lot today",
            mediaList = listOf(ForumMedia(contentType = ForumMediaType.IMAGE, url = missingPicture.toString()))
        )

        waitFor { publisher.publishResult.value is ForumOperationResult.Failed }
        waitFor { editor.updateEvent.value is ForumOperationResult.Failed }
        // No POST or PUT reached the server: neither an upload nor the article write went out once
        // the picture failed.
        assertFalse(requests.any { it.startsWith("POST ") || it.startsWith("PUT ") })
    }

    @Test
    fun anEditKeepsTheArticlesOwnPicturesWithoutUploadingThem() {
        val editor = GlobalContext.get().get<ForumArticleEditPageViewModel>()
        // An already hosted image URL, which the edit is expected to keep as it is.
        val ownPicture = "https://image.forum-media.example/attachment/post/42-1.jpg"

        editor.update(
            context = RuntimeEnvironment.getApplication(),
            id = 42L,
            title = "Weekly outlook",
            content = "Added one lot today",
            mediaList = listOf(ForumMedia(contentType = ForumMediaType.IMAGE, url = ownPicture))
        )

        // Success depends on the dispatcher answering the PUT with 204.
        waitFor { editor.updateEvent.value == ForumOperationResult.Success }
        // single also proves there was no second PUT, and the one PUT must carry the URL
        // unchanged.
        assertTrue(requests.single { it.startsWith("PUT ") }.contains(ownPicture))
    }
}
