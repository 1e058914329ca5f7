/*
 * Checks four things against a MockWebServer: how the forum repositories read server articles into
 * types, how the cached article changes after the member's own writes, which visibility hiding
 * sends, and how the AI chat stream is parsed or fails. setUp rebinds the backend manager in Koin
 * and sets a fixed token. The forum sits at the server root under forum/, and the AI chat under
 * /ai/. Tests take repositories from RepositoryFactory.findInstance, or from a fresh
 * CachedRepositoryFactoryImpl when the cache itself is under test.
 */
package com.privovio.forum

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.forumocean.model.ForumAiChatSettingAdapter
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.forum.core.aichat.GetAiChatStream
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.comments.HideComment
import com.privovio.forum.core.comments.UnHideComment
import com.privovio.forum.core.repositories.CachedRepositoryFactoryImpl
import com.privovio.forum.core.repositories.RepositoryFactory
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The rules the forum's jobs rest on: how a server's article is told apart by kind, how the cached
 * article follows the member's own writes, which visibility hiding sends, and how the AI chat's
 * answer streams in. The forum and AI chat settings point at a local server.
 */
@RunWith(RobolectricTestRunner::class)
class ForumRulesTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        loadKoinModules(module {
            single<GlobalBackend2Manager> {
                GlobalBackend2Manager.Builder(get<BackendSetting>(), get<JwtSetting>())
                    .setForumOceanSettingAdapter(object : ForumOceanSettingAdapter {
                        override val domain: String = server.url("/").toString()
                        override val pathName: String = "forum/"
                    })
                    .setForumAiChatSettingAdapter(object : ForumAiChatSettingAdapter {
                        // The AI chat gets its own domain under /ai/, so its request paths start
                        // there rather than with /forum/.
                        override val domain: String = server.url("/ai/").toString()
                    })
                    .build()
            }
        })
        GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theJoinRequestListEndsAtAPageWithoutALastTimestamp() = runBlocking {
        // Each next() call yields one page of join requests for space 7.
        val requests = RepositoryFactory.findInstance().spaceRepository().getJoinRequests(7L)
        val page = """{"pendingList":[{"memberId":3,"applyReason":"hi","timestamp":100}]}"""
        server.enqueue(MockResponse().setBody(page))
        // The same page is queued twice. The first page has no last timestamp, so the second
        // next() must return empty without asking. A wrong second request would get this page and
        // fail the empty check instead of hanging.
        server.enqueue(MockResponse().setBody(page))

        assertEquals(listOf(3L), requests.next().getOrThrow().map { it.userId() })
        assertEquals(emptyList<Long>(), requests.next().getOrThrow().map { it.userId() })
        // One request in all: the empty second page came without a server call.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun anArticleIsToldByTheFieldsItCarriesInBothApiVersions() = runBlocking {
        val articles = RepositoryFactory.findInstance().articleRepository()
        // Question: 10 comments less 3 deleted gives the commentCount of 7 checked below; the
        // content carries askPoint.
        server.enqueue(MockResponse().setBody(
            """{"id":5,"commentCount":10,"commentDeletedCount":3,"articleContent":{"text":"why?","askPoint":10,"creatorId":77}}"""
        ))
        // News: the newsId 900 is read as the author id, and publishTime 1234 as the created time,
        // in place of createTime 1.
        server.enqueue(MockResponse().setBody(
            """{"id":6,"createTime":1,"articleContent":{"title":"N","newsId":900,"publishTime":1234}}"""
        ))
        // Shared: the id arrives as the string 8, the author id sits outside the content, and
        // sharedPostsArticleId is set.
        server.enqueue(MockResponse().setBody(
            """{"id":"8","creatorId":77,"articleContent":{"groupId":0,"sharedPostsArticleId":3}}"""
        ))
        // Research, by its topic: the title is empty, so the text up to its first newline, Report,
        // becomes the title, and the rest, a newline then Body, becomes the content.
        server.enqueue(MockResponse().setBody(
            """{"id":"9","articleContent":{"title":"","text":"Report\n\nBody","topics":["研究報告"]}}"""
        ))

        // The four calls take the four queued answers in order.
        val question = articles.getSingleArticle(5L, isIncludingPollContent = false).getOrThrow()
        val news = articles.getSingleArticle(6L, isIncludingPollContent = false).getOrThrow()
        val shared = articles.getSingleArticle(8L, isIncludingPollContent = true).getOrThrow()
        val research = articles.getSingleArticle(9L, isIncludingPollContent = true).getOrThrow()

        assertEquals(Article.Type.QUESTION, question.type())
        assertEquals(7, question.commentCount())
        assertEquals(Article.Type.NEWS, news.type())
        assertEquals(900L to 1234L, news.authorId() to news.createdTime())
        // Group id 0 is no group.
        assertEquals(Article.Type.SHARED, shared.type())
        assertEquals(8L to 77L, shared.id() to shared.authorId())
        assertEquals(Article.Type.RESEARCH, research.type())
        assertEquals("Report" to "\nBody", research.title() to research.content())
    }

    @Test
    fun theCachedArticleFollowsCollectingAndCommenting() = runBlocking {
        // One cached factory serves both the article and the comment repository, so the comment
        // written below shows up in the cached article.
        val factory = CachedRepositoryFactoryImpl()
        val articles = factory.articleRepository()
        // The answers in call order: the article, the collect, the new comment with index 7, and
        // the removal.
        server.enqueue(MockResponse().setBody(
            """{"id":42,"collectCount":2,"commentCount":1,"myCommentIndex":[1],"articleContent":{"text":"t"}}"""
        ))
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setBody("""{"commentIndex":7}"""))
        server.enqueue(MockResponse().setResponseCode(204))

        articles.getSingleArticle(42L).getOrThrow()
        articles.collectArticle(42L).getOrThrow()
        factory.commentRepository().create(42L, "c").getOrThrow()
        val afterWrites = articles.getSingleArticle(42L).getOrThrow()
        articles.removeCollectedArticle(42L).getOrThrow()
        val afterRemoving = articles.getSingleArticle(42L).getOrThrow()

        // Four requests for six calls: both later reads were served from the cache.
        assertEquals(4, server.requestCount)
        // Collecting turns the flag on and lifts collectCount from 2 to 3.
        assertEquals(true to 3, afterWrites.isCollected() to afterWrites.collectedCount())
        // The comment adds one to commentCount and appends its index 7 to the member's [1].
        assertEquals(2 to listOf(1, 7), afterWrites.commentCount() to afterWrites.myCommentIndexes())
        // Removing the collection turns the flag off and takes the count back to 2.
        assertEquals(false to 2, afterRemoving.isCollected() to afterRemoving.collectedCount())
    }

    @Test
    fun hidingAndUnhidingACommentSendTheVisibility() = runBlocking {
        repeat(2) { server.enqueue(MockResponse().setResponseCode(204)) }
        val comments = RepositoryFactory.findInstance().commentRepository()

        // The full comment id, article and index, goes into the path as it is.
        HideComment(comments).execute("42-7").getOrThrow()
        UnHideComment(comments).execute("42-7").getOrThrow()

        // Hiding sends isVisible=false on a PUT; unhiding sends the same with true.
        assertEquals("PUT /forum/api/Comment/42-7/Visible?isVisible=false", server.takeRequest().let { "${it.method} ${it.path}" })
        assertEquals("/forum/api/Comment/42-7/Visible?isVisible=true", server.takeRequest().path)
    }

    @Test
    fun theAiChatAnswerStreamsItsEventsAndAFailedStreamFails() = runBlocking {
        // Two server-sent events, each a data line ended by a blank line: a delta carrying Hel,
        // then done with no content.
        server.enqueue(MockResponse().setHeader("Content-Type", "text/event-stream").setBody(
            "data: {\"type\":\"delta\",\"content\":\"Hel\",\"sessionId\":\"s1\"}\n\n" +
                "data: {\"type\":\"done\",\"sessionId\":\"s1\"}\n\n"
        ))
        // The second stream call gets a 500.
        server.enqueue(MockResponse().setResponseCode(500))
        val stream = GetAiChatStream(RepositoryFactory.findInstance().aiChatRepository())

        val events = stream.execute("c1", "s1").toList()
        // The failure surfaces only when the flow is collected, so runCatching wraps toList.
        val failure = runCatching { stream.execute("c1", "s1").toList() }.exceptionOrNull()

        // The done event has no content field and maps to an empty string.
        assertEquals(listOf("delta" to "Hel", "done" to ""), events.map { it.type to it.content })
        // The first recorded request is the successful stream's.
        val request = server.takeRequest()
        assertEquals("/ai/api/Chat/c1/Session/s1/Stream", request.path)
        assertEquals("text/event-stream", request.getHeader("Accept"))
        // A failed HTTP status ends the stream with an IllegalStateException.
        assertTrue(failure is IllegalStateException)
    }
}
