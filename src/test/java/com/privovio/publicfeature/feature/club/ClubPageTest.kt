/*
 * Renders the club page and the article edit page under Robolectric, with the forum domain on a
 * MockWebServer. Unlike the detail test, reads starts empty and each test fills it with the bodies
 * it needs, keyed by method and path. POST reads are served the same way, and anything not listed
 * gets 404. setUp and tearDown rebind and restore GlobalBackend2Manager in Koin around each test,
 * and drain the main looper after the activity is destroyed. The club test checks the tabs, the
 * first board's articles and the detail callback; the edit page test adds nothing to reads.
 */
package com.privovio.publicfeature.feature.club

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.publicfeature.datacenter.di.forum.closeForumRepositoryScope
import com.privovio.publicfeature.feature.club.view.club.articleeditpage.ForumArticleEditPage
import com.privovio.publicfeature.feature.club.view.club.club.ForumClubView
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumContentState
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumPostUpdated
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumRelation
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUser
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUserType
import com.privovio.publicfeature.feature.club.view.club.normalarticledetail.ForumNormalArticleDetailIntent
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.clickText
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import com.privovio.testing.layOut
import java.time.Duration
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
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The club page as the club module binds its view models, over the forum domain (a local server):
 * a manager sees the club's boards as tabs and the first board's articles, and a tapped article is
 * handed on to the detail page. The article edit page, which no page hosts, opens with the article in a plain
 * activity.
 */
@RunWith(RobolectricTestRunner::class)
class ClubPageTest {

    private val server = MockWebServer()
    /**
     * Keys are "METHOD /path". Each test fills the map before content is set, because the
     * dispatcher reads it from the server's threads.
     */
    private val reads = mutableMapOf<String, String>()

    private lateinit var appManager: GlobalBackend2Manager
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    @Before
    fun setUp() {
        appManager = GlobalContext.get().get()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The query string is cut off, so a key holds only the method and the path.
                val path = request.path!!.substringBefore('?')
                return reads["${request.method} $path"]?.let { MockResponse().setBody(it) }
                    ?: MockResponse().setResponseCode(404)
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
        // A fixed token; the server never checks it.
        GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun tearDown() {
        activity.pause().stop().destroy()
        // Compose's frame dispatch left queued on the main looper would stall every later test's recomposition
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.shutdown()
        closeForumRepositoryScope()
        loadKoinModules(module { single<GlobalBackend2Manager> { appManager } })
    }

    @Test
    fun aManagerSeesTheBoardsAsTabsAndTheFirstBoardsArticlesAndATapOpensOne() {
        // The member role read answers with role 2.
        reads["GET /forum/api/v2/Group/7/Member/0/Role"] = """{"roles":[2]}"""
        // The group defines role 2 as Manager and lists it in myRoleIds as the caller's own role.
        reads["GET /forum/api/v2/Group/7"] =
            """{"id":7,"name":"Club","myRoleIds":[2],"roles":[{"id":1,"name":"member","role":"NormalMember"},{"id":2,"name":"manager","role":"Manager"}]}"""
        // Managers (role 2) may read the first board.
        val general = """{"id":11,"groupId":7,"name":"General","isChatRoom":false,"roleAuths":[{"roleId":2,"hasRead":true}]}"""
        // A second board, also readable by role 2, so there are two tabs to check.
        val news = """{"id":13,"groupId":7,"name":"News","isChatRoom":false,"roleAuths":[{"roleId":2,"hasRead":true}]}"""
        reads["GET /forum/api/v2/Group/7/Board"] = "[$general,$news]"
        reads["GET /forum/api/v2/Board/11"] = general
        reads["GET /forum/api/v2/Board/13"] = news
        // Articles are read by POST; article 301 is on board 11, the first board.
        reads["POST /forum/api/Article/GetChannelsArticleByWeight"] =
            """[{"id":301,"weight":9,"createTime":1700000000000,"modifyTime":1700000000000,"commentCount":0,
                "articleContent":{"text":"Hello club","boardId":11,"creatorId":5}}]"""
        // Records what goToDetail receives instead of navigating.
        val opened = mutableListOf<Pair<Long, ForumNormalArticleDetailIntent>>()
        val activity = activity.setup().get()
        activity.setContent {
            PublicFeatureTheme {
                ForumClubView(
                    clubId = 7,
                    memberId = 5L,
                    postUpdated = ForumPostUpdated(),
                    goToDetail = { article, intent, _ -> opened += article.id to intent },
                    goToCommodityInfo = {},
                    goToImageDetail = { _, _ -> },
                    goToArticleCreatingPage = {},
                    goToArticleEditPage = {},
                    goToArticleEditHistory = {},
                    goToSubscribe = {},
                    goToLogin = {},
                    goToWeb = {}
                )
            }
        }
        val root = activity.window.decorView

        // layOut runs on each poll so newly composed content is measured before its text is read.
        waitFor { layOut(root); "Hello club" in screenText(root) }
        // Both boards' names must be on screen as tab labels.
        assertTrue(screenText(root).containsAll(listOf("General", "News")))

        clickText(root, "Hello club")

        // Exactly one call: article 301 with the ARTICLE intent.
        assertEquals(listOf(301L to ForumNormalArticleDetailIntent.ARTICLE), opened)
    }

    @Test
    fun theArticleEditPageOpensWithTheArticlesTitleAndContent() {
        // The article is built locally; no read is listed for this page.
        val author = ForumUser(1L, "發文者", 0L, 0, "", 0, "", true, ForumRelation.NONE, ForumUserType.USER, false)
        val article = ForumNormalArticle(
            id = 42L, appId = 1, author = author, createdTime = 0L, stockTags = emptyList(), title = "盤後心得",
            content = "今天加碼一張", media = emptyList(), isCollected = false, myReaction = ForumReactionType.NONE,
            reactions = emptyMap(), reactionCount = 0, updatedTime = 0L, collectedCount = 0,
            state = ForumContentState.NONE, commentCount = 0, isReported = false,
        )
        // The edit page is hosted directly in the plain activity.
        activity.setup().get().setContent {
            PublicFeatureTheme { ForumArticleEditPage(article = article, onImageEdit = { _, _ -> }, onUpdated = {}, goBack = {}) }
        }
        val root = activity.get().window.decorView
        // The page heading and the article's title and content must all be on screen.
        waitFor { layOut(root); screenText(root).containsAll(listOf("編輯文章", "盤後心得", "今天加碼一張")) }
    }
}
