/*
 * Runs the forum's use cases and repositories against a MockWebServer and checks both the requests
 * they send and how they read the answers. setUp starts the server and rebinds the global backend
 * manager in Koin, so the forum domain is the server's URL with path name forum/. It then sets a
 * fixed access token and only after that fetches the forum client, so the client used here talks
 * to the local server. Each test queues its responses in the order its calls consume them and
 * takes the recorded requests in that same order.
 */
package com.privovio.forum

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.FailureException
import com.privovio.forum.core.aisummary.GetAiSummary
import com.privovio.forum.core.articles.entities.ConstMedia
import com.privovio.forum.core.articles.entities.ConstOpenGraph
import com.privovio.forum.core.articles.entities.ConstStockTag
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.articles.entities.MediaType
import com.privovio.forum.core.notices.GetNoticeCount
import com.privovio.forum.core.notices.IsNoticeSettingEnabled
import com.privovio.forum.core.notices.entities.NoticeType
import com.privovio.forum.core.reactions.ReactToArticle
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.reports.ReportArticle
import com.privovio.forum.core.repositories.CachedRepositoryFactoryImpl
import com.privovio.forum.core.repositories.aisummary.AiSummaryApiRepository
import com.privovio.forum.core.repositories.notices.ForumOceanNoticeRepository
import com.privovio.forum.core.repositories.reactions.ForumOceanReactionRepository
import com.privovio.forum.core.repositories.reports.ForumOceanReportRepository
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The forum's jobs run from the app's start: each use case goes through its repository and the
 * Koin-bound forum client to the forum domain the manager's setting names (a local server here).
 */
@RunWith(RobolectricTestRunner::class)
class ForumJobsTest {

    private val server = MockWebServer()
    /**
     * Fetched from Koin in setUp, after the manager has been rebound.
     */
    private lateinit var web: ForumOceanWeb

    @Before
    fun setUp() {
        server.start()
        val forumDomain = server.url("/").toString()
        // Re-declares the manager on top of the modules already loaded, so later lookups get the
        // one aimed at the local server.
        loadKoinModules(module {
            single<GlobalBackend2Manager> {
                GlobalBackend2Manager.Builder(get<BackendSetting>(), get<JwtSetting>())
                    .setForumOceanSettingAdapter(object : ForumOceanSettingAdapter {
                        override val domain: String = forumDomain
                        // The path name sits between the domain and the API path, giving the
                        // /forum/api/ prefix that every request path below starts with.
                        override val pathName: String = "forum/"
                    })
                    .build()
            }
        })
        val koin = GlobalContext.get()
        // A fixed token makes the Authorization header predictable: it goes out as Bearer
        // header.payload.signature.
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        web = koin.get()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun postingAnArticleSendsItAndKeepsTheNewArticleInTheCache() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"articleId":501}"""))
        // The cached factory is used so the new article can be read back without another request.
        val articles = CachedRepositoryFactoryImpl().articleRepository()

        // One stock tag, one image and an empty open graph; the last argument is an empty list.
        val id = articles.create(
            "Title", "Body", listOf(ConstStockTag("2330", "TSMC", GuessState.BULL)),
            listOf(ConstMedia(MediaType.IMAGE, "https://img.test/1.png")), ConstOpenGraph(), emptyList()
        ).getOrThrow()

        // The id comes from the articleId field of the answer.
        assertEquals(501L, id)
        val request = server.takeRequest()
        assertEquals("POST /forum/api/Article", "${request.method} ${request.path}")
        val body = JSONObject(request.body.readUtf8())
        assertEquals("Title", body.getString("title"))
        assertEquals("Body", body.getString("text"))
        assertEquals("2330", body.getJSONArray("commodityTags").getJSONObject(0).getString("commodityKey"))
        // MediaType.IMAGE goes out as the string Image.
        assertEquals("Image", body.getJSONArray("multiMedia").getJSONObject(0).getString("type"))
        // The new article is read back from the cache, with no further request.
        assertEquals("Body", articles.getSingleArticle(501L).getOrThrow().content())
        // Only the POST reached the server, so getSingleArticle was answered from the cache.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun commentingSendsTheCommentAndHandsBackItsId() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"commentIndex":7}"""))

        val id = CachedRepositoryFactoryImpl().commentRepository()
            .create(42L, "Nice", listOf("https://img.test/2.png")).getOrThrow()

        // The comment id joins the article id and the returned commentIndex: 42 and 7 give 42-7.
        assertEquals("42-7", id)
        val request = server.takeRequest()
        // The article id is part of the comment path.
        assertEquals("POST /forum/api/Comment/42/Comments", "${request.method} ${request.path}")
        val body = JSONObject(request.body.readUtf8())
        assertEquals("Nice", body.getString("text"))
        assertEquals("https://img.test/2.png", body.getJSONArray("multiMedia").getJSONObject(0).getString("url"))
    }

    @Test
    fun reactToArticleSendsTheReactionForTheArticle() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(204))

        val result = ReactToArticle(ForumOceanReactionRepository(web)).execute(42L, ReactionType.LAUGH)

        // A 204 with no body still counts as success.
        assertTrue(result.isSuccess)
        val request = server.takeRequest()
        assertEquals("PUT", request.method)
        // LAUGH is sent as reactionType=3 in the query, on a PUT to the article's reaction path.
        assertEquals("/forum/api/Interactive/Reaction/42?reactionType=3", request.path)
        assertEquals("Bearer header.payload.signature", request.getHeader("Authorization"))
    }

    @Test
    fun reportArticleSendsTheReasonType() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(204))

        val result = ReportArticle(ForumOceanReportRepository(web)).execute(7L, 2)

        assertTrue(result.isSuccess)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/forum/api/Article/7/Report", request.path)
        // The reason number goes in the JSON body, not in the path.
        assertTrue(request.body.readUtf8().contains("\"reasonType\":2"))
    }

    @Test
    fun getAiSummaryReadsTheStocksSummaryGroups() = runBlocking {
        server.enqueue(
            MockResponse().setBody(
                """{"latestEndTime":200,"endTimeGroups":[{"endTime":200,"sourceCount":3,
                   "summaries":[{"articleIds":[1,2],"title":"t","description":"d","startTime":100,"endTime":200}]}]}"""
            )
        )

        val summary = GetAiSummary(AiSummaryApiRepository(web)).execute("2330").getOrThrow()

        // The stock id is the last path segment.
        assertEquals("/forum/api/AiSummary/2330", server.takeRequest().path)
        assertEquals(200L, summary.latestEndTime())
        // The group's sourceCount is 3 although it holds one summary, so the count is read from
        // the answer, not derived from the list.
        assertEquals(3, summary.endTimeGroups().single().sourceCount())
    }

    @Test
    fun reactingWithNoneTakesTheReactionBack() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(204))

        ReactToArticle(ForumOceanReactionRepository(web)).execute(42L, ReactionType.NONE).getOrThrow()

        // NONE sends a DELETE to take the reaction back, instead of a PUT with a type.
        assertEquals("DELETE", server.takeRequest().method)
    }

    @Test
    fun backendErrorsBecomeFailureExceptionsWithTheirCode() = runBlocking {
        // The first call gets a 400 carrying a JSON error, the second a 500 with a plain-text
        // body.
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"Error":{"Code":1001,"Message":"already reported"}}"""))
        server.enqueue(MockResponse().setResponseCode(500).setBody("oops"))
        val report = ReportArticle(ForumOceanReportRepository(web))

        val badRequest = report.execute(7L, 2).exceptionOrNull() as FailureException
        val serverError = report.execute(7L, 2).exceptionOrNull() as FailureException

        // The code is the HTTP status, 400, not the 1001 inside the error body, while the message
        // is taken from the body's Message.
        assertEquals(400, badRequest.code)
        assertEquals("already reported", badRequest.message)
        assertEquals(500, serverError.code)
        // A body that is not the error JSON leaves the message empty.
        assertEquals("", serverError.message)
    }

    @Test
    fun getNoticeCountReadsTheUnreadCount() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"count":5}"""))

        // The count is read from the count field of the answer.
        val count = GetNoticeCount(ForumOceanNoticeRepository(web)).value().getOrThrow()

        assertEquals(5, count)
        assertEquals("/forum/api/Notify/Count", server.takeRequest().path)
    }

    @Test
    fun aNoticeSettingIsEnabledOnlyWhenTheUsersSettingSaysSo() = runBlocking {
        val settings = """[{"notifySettingKey":"follow","enable":true},{"notifySettingKey":"donate","enable":false}]"""
        // One answer is queued per call, so the test holds whether or not each call fetches the
        // settings again.
        repeat(3) { server.enqueue(MockResponse().setBody(settings)) }
        val isEnabled = IsNoticeSettingEnabled(ForumOceanNoticeRepository(web))

        // follow is enabled in the list, so FOLLOW is true; DONATE is listed as disabled.
        assertTrue(isEnabled.execute(NoticeType.FOLLOW).getOrThrow())
        assertEquals(false, isEnabled.execute(NoticeType.DONATE).getOrThrow())
        // A type the user has no setting for counts as disabled.
        assertEquals(false, isEnabled.execute(NoticeType.INTEREST).getOrThrow())
    }
}
