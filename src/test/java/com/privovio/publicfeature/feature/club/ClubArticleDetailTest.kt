/*
 * Runs the club's normal article detail against a MockWebServer that stands in for the forum
 * domain. setUp rebinds GlobalBackend2Manager in Koin to a manager whose forum adapter points at
 * the server, and sets a member token. tearDown destroys the activity, drains the main looper,
 * closes the forum repository scope and rebinds the app's own manager, so later tests get the
 * original bindings back. The dispatcher answers GET reads from a fixed map, and the volatile
 * articleDown flag lets a test make the article read fail with 500 and then recover.
 */
package com.privovio.publicfeature.feature.club

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.publicfeature.datacenter.di.forum.closeForumRepositoryScope
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumPostUpdated
import com.privovio.publicfeature.feature.club.view.club.normalarticledetail.ForumNormalArticleDetail
import com.privovio.publicfeature.feature.club.view.club.normalarticledetail.ForumNormalArticleDetailIntent
import com.privovio.publicfeature.feature.club.view.club.normalarticledetail.ForumNormalArticleDetailViewModel
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.memberAccessToken
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.time.Duration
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
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A club's normal article page (the club module's detail view model, the forum domain on a local
 * server): it shows the article, its comment count and its comments, and opening it again after a
 * failed load fetches it again.
 */
@RunWith(RobolectricTestRunner::class)
class ClubArticleDetailTest {

    private val server = MockWebServer()
    /**
     * Canned GET bodies keyed by encoded path: article 5 on board 11 of group 7 with commentCount
     * 1, the board and group it refers to, and its single comment.
     */
    private val reads = mapOf(
        "/forum/api/Article/5" to """{"id":5,"articleContent":{"title":"Weekly outlook","text":"Chips lead the market",
            "creatorId":42,"boardId":11,"groupId":7},"createTime":1700000000000,"modifyTime":1700000000000,
            "commentCount":1,"reactionCount":0}""",
        "/forum/api/v2/Board/11" to """{"id":11,"name":"General","groupId":7,"isChatRoom":false}""",
        "/forum/api/v2/Group/7" to """{"id":7,"name":"Club"}""",
        "/forum/api/v2/Group/7/Board" to """[{"id":11,"name":"General","isChatRoom":false}]""",
        "/forum/api/Comment/5/Comments" to """{"comments":[{"id":"1","creatorId":43,"content":{"text":"Agreed on chips"},
            "createTime":1700000100000,"emojiCount":{"2":3},"commentCount":0}],"nextCommentIndex":null,"remainCount":0}"""
    )

    /**
     * Volatile because the test thread sets it while the server's threads read it in dispatch.
     */
    @Volatile
    private var articleDown = false

    /**
     * Holds the app's own manager so tearDown can bind it again.
     */
    private lateinit var appManager: GlobalBackend2Manager
    /**
     * Built but not set up: each test calls setup, and tearDown destroys it through the same
     * controller.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    @Before
    fun setUp() {
        // Taken before the override below replaces the binding.
        appManager = GlobalContext.get().get()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                // Any write gets an empty 204, so only reads carry data.
                if (request.method != "GET") return MockResponse().setResponseCode(204)
                // Only the article read fails while articleDown is set; the board, group and
                // comment reads still succeed.
                if (articleDown && path == "/forum/api/Article/5") return MockResponse().setResponseCode(500)
                // Paths missing from reads get 404.
                return reads[path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        val forumDomain = server.url("/").toString()
        loadKoinModules(module {
            single<GlobalBackend2Manager> {
                GlobalBackend2Manager.Builder(get<BackendSetting>(), get<JwtSetting>())
                    .setForumOceanSettingAdapter(object : ForumOceanSettingAdapter {
                        override val domain: String = forumDomain
                        // Every path in reads starts with /forum/, which fits this path name.
                        override val pathName: String = "forum/"
                    })
                    .build()
            }
        })
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun tearDown() {
        // The activity goes through pause, stop and destroy, so its composition is disposed before
        // the looper is drained.
        activity.pause().stop().destroy()
        // Compose's frame dispatch left queued on the main looper would stall every later test's recomposition
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.shutdown()
        // Closes the forum repository scope so its repositories are not carried into the next
        // test.
        closeForumRepositoryScope()
        // Binds the manager taken in setUp again, undoing the override.
        loadKoinModules(module { single<GlobalBackend2Manager> { appManager } })
    }

    @Test
    fun theArticlePageShowsTheArticleAndItsComments() {
        val activity = activity.setup().get()
        activity.setContent {
            PublicFeatureTheme {
                ForumNormalArticleDetail(
                    id = 5L,
                    intent = ForumNormalArticleDetailIntent.ARTICLE,
                    postUpdated = ForumPostUpdated(),
                    onArticleStateChange = {},
                    goBack = {},
                    goToCommodityInfo = {},
                    goToImageDetail = { _, _ -> },
                    goToArticleEditPage = {},
                    goToArticleEditHistory = {},
                    goToWeb = {}
                )
            }
        }
        val root = activity.window.decorView

        // Both the article title and the comment text must appear; screenText is read again on
        // each poll.
        waitFor { "Weekly outlook" in screenText(root) && "Agreed on chips" in screenText(root) }
        // The count shown comes from commentCount 1 in the article read.
        assertTrue("1則留言" in screenText(root))
    }

    @Test
    fun openingTheArticleAgainAfterAFailedLoadFetchesItAgain() {
        // The activity is only set up with no content; the view model is driven directly.
        activity.setup()
        val viewModel = GlobalContext.get().get<ForumNormalArticleDetailViewModel>()
        // An observer that is never removed keeps article active for the whole test.
        viewModel.article.observeForever { }
        // Set before initialize, so the first load gets the 500.
        articleDown = true
        viewModel.initialize(id = 5L, isAsc = true, postUpdated = ForumPostUpdated(), stockTagMarketTypes = emptyList())
        // isLoading turning false marks the end of the failed load.
        waitFor { viewModel.isLoading.value == false }

        articleDown = false
        // The same id with isAsc flipped; the test expects this second call to fetch the article
        // again instead of keeping the failed state.
        viewModel.initialize(id = 5L, isAsc = false, postUpdated = ForumPostUpdated(), stockTagMarketTypes = emptyList())

        // The title comes only from the article read, so it can appear only after a successful
        // second fetch.
        waitFor { viewModel.article.value?.title == "Weekly outlook" }
    }
}
