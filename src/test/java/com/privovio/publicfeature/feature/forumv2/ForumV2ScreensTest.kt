package com.privovio.publicfeature.feature.forumv2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.findingbroker.view.forum.v2.ForumArticleDetailV2Activity
import com.privovio.publicfeature.feature.forumv2.model.manager.PublicFeatureForumManagerImplV2
import com.privovio.publicfeature.feature.forumv2.model.manager.PublicFeatureForumManagerV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.ForumArticleDetailActivityV2
import com.privovio.publicfeature.feature.forumv2.view.contract.article.PublicFeatureForumArticleActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.post.ForumPostActivityV2
import com.privovio.publicfeature.feature.forumv2.view.post.contract.ForumPostActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostAnalysisEventParameterV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOpenActionV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostParameterV2
import com.privovio.testing.clickText
import com.privovio.testing.memberAccessToken
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import com.privovio.testing.pointBackendAt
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
import org.robolectric.shadows.ShadowDialog

/**
 * Forum V2's post editor and article page as the start binds them (the contracts' intents, the forum V2 Koin
 * module), against a local forum server.
 */
@RunWith(RobolectricTestRunner::class)
class ForumV2ScreensTest {

    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    private lateinit var startManager: PublicFeatureForumManagerV2
    private val openedArticles = CopyOnWriteArrayList<PublicFeatureForumArticleActivityContractV2.ExtraData>()

    /** The article page the host app hands the forum V2 manager. */
    private val articlePage = object : PublicFeatureForumArticleActivityContractV2() {
        override fun createIntent(context: Context, input: ExtraData): Intent =
            Intent("forum.article").also { openedArticles += input }

        override fun parseResult(resultCode: Int, intent: Intent?) = Unit
    }

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return when {
                    // Posting first checks that the member is not banned and has a bound phone.
                    request.path == "/forum/api/Member/BanState" -> MockResponse().setBody("""{"isBan":false}""")
                    "ProfileService/GraphQL/Me" in request.path.orEmpty() ->
                        MockResponse().setBody("""{"isBindingCellphone":true}""")
                    request.method == "POST" && request.path == "/forum/api/Article" ->
                        MockResponse().setBody("""{"articleId":501}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        val forumDomain = server.url("/").toString()
        startManager = GlobalContext.get().get()
        loadKoinModules(module {
            single<PublicFeatureForumManagerV2> {
                PublicFeatureForumManagerImplV2.Builder().apply { articleActivityContract = articlePage }.build()
            }
        })
        pointBackendAt(forumDomain, object : ForumOceanSettingAdapter {
            override val domain: String = forumDomain
            override val pathName: String = "forum/"
        })
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun stop() = server.shutdown()

    private fun openEditor(contract: ForumPostActivityContractV2, content: String): ForumPostActivityV2 {
        val intent = contract.createIntent(
            ApplicationProvider.getApplicationContext(),
            ForumPostActivityContractV2.ExtraData(
                ForumPostParameterV2.Regular(content = content),
                ForumPostOpenActionV2.None,
                ForumPostAnalysisEventParameterV2.EMPTY
            )
        )
        return Robolectric.buildActivity(ForumPostActivityV2::class.java, intent).setup().get()
    }

    @Test
    fun theDraftIsPostedAndTheNewArticleOpensWithASuccessResult() {
        val contract = ForumPostActivityContractV2()
        val activity = openEditor(contract, "今天大盤不錯")
        val root = activity.window.decorView
        waitFor { "今天大盤不錯" in screenText(root) && "發佈" in screenText(root) }

        clickText(root, "發佈")

        waitFor { activity.isFinishing }
        val post = requests.single { it.method == "POST" && it.path == "/forum/api/Article" }
        assertEquals("今天大盤不錯", JSONObject(post.body.readUtf8()).getString("text"))
        assertEquals(listOf(501L to false), openedArticles.map { it.articleId to it.isBoardArticle })
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(ForumPostActivityContractV2.ResultData(isPostSuccess = true),
            contract.parseResult(result.resultCode, result.resultIntent))
    }

    @Test
    fun backLeavesABlankDraftAtOnceButAsksBeforeDroppingText() {
        val blank = openEditor(ForumPostActivityContractV2(), "")
        waitFor { "發文" in screenText(blank.window.decorView) }
        blank.onBackPressedDispatcher.onBackPressed()
        waitFor { blank.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).resultCode)

        val written = openEditor(ForumPostActivityContractV2(), "還沒寫完")
        waitFor { "還沒寫完" in screenText(written.window.decorView) }
        written.onBackPressedDispatcher.onBackPressed()
        waitFor { "確定要離開？" in dialogText() }
        assertTrue(!written.isFinishing)
    }

    @Test
    fun anArticleThatCannotBeLoadedShowsTheFailureAndATapAsksAgain() {
        val intent = ForumArticleDetailActivityV2.createIntent(ApplicationProvider.getApplicationContext(), 42L, 7L)
        val activity = Robolectric.buildActivity(ForumArticleDetailActivityV2::class.java, intent).setup().get()
        val root = activity.window.decorView
        waitFor { "載入失敗" in screenText(root) }
        val asked = requests.count { "42" in it.path.orEmpty() }
        assertTrue(asked > 0)

        clickText(root, "載入失敗")

        waitFor { requests.count { "42" in it.path.orEmpty() } > asked }
    }

    @Test
    fun theStartsForumManagerOpensArticlesInTheHostsArticlePageInsteadOfTheThrowingDefault() {
        val intent = startManager.articleActivityContract.createIntent(
            ApplicationProvider.getApplicationContext(),
            PublicFeatureForumArticleActivityContractV2.ExtraData(articleId = 42L, isBoardArticle = false, from = "")
        )
        assertEquals(ForumArticleDetailV2Activity::class.java.name, intent.component?.className)
    }

    private fun dialogText(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::screenText).orEmpty()
}
