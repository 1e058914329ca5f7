/*
 * Each test opens the forum post editor from ForumPostActivityContract's intent, with a member
 * token, against a MockWebServer started in the @Before method and shut down in the @After one.
 * The same setup registers a Koin module whose forum manager opens articles through a recording
 * contract, so the article opened after a post can be checked. The server's dispatcher records
 * each article POST and answers it with postAnswer, which a test may replace before it posts.
 * waitFor pumps the main looper while the server answers on its own thread.
 */
package com.privovio.publicfeature.feature.forum

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.publicfeature.feature.forum.model.manager.PublicFeatureForumManager
import com.privovio.publicfeature.feature.forum.model.manager.PublicFeatureForumManagerImpl
import com.privovio.publicfeature.feature.forum.view.contract.article.PublicFeatureForumArticleActivityContract
import com.privovio.publicfeature.feature.forum.view.post.ForumPostActivity
import com.privovio.publicfeature.feature.forum.view.post.ForumPostViewModel
import com.privovio.publicfeature.feature.forum.view.post.contract.ForumPostActivityContract
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostAnalysisEventParameter
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostOpenAction
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostParameter
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiRequest
import com.privovio.testing.clickText
import com.privovio.testing.memberAccessToken
import com.privovio.testing.screenText
import com.privovio.testing.viewModelOf
import java.time.Duration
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
 * The forum post editor as the start binds it (its contract's intent, the forum Koin module), posting to a
 * local forum server; a video deleted from the draft is not posted.
 */
@RunWith(RobolectricTestRunner::class)
class ForumPostScreenTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server, record list and
     * answer.
     */
    private val server = MockWebServer()
    /**
     * A CopyOnWriteArrayList because the dispatcher adds to it on the server's thread while the
     * test reads it.
     */
    private val posted = java.util.concurrent.CopyOnWriteArrayList<RecordedRequest>()
    private val openedArticles = mutableListOf<PublicFeatureForumArticleActivityContract.ExtraData>()

    /** The article page the host app hands the forum manager (the forum's own default refuses to open one). */
    private val articlePage = object : PublicFeatureForumArticleActivityContract() {
        // Records each request to open an article and returns a bare action intent.
        override fun createIntent(context: Context, input: ExtraData): Intent =
            Intent("forum.article").also { openedArticles += input }

        // The article page's result is ignored.
        override fun parseResult(resultCode: Int, intent: Intent?) = Unit
    }
    /**
     * A var read at dispatch time, so a test that sets it before posting changes the answer the
     * server gives.
     */
    private var postAnswer = MockResponse().setBody("""{"articleId":501}""")

    @Before
    fun serve() {
        // Paths other than the ban check, the profile query and the article POST get 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                // Posting first checks that the member is not banned and has a bound phone.
                request.path == "/forum/api/Member/BanState" -> MockResponse().setBody("""{"isBan":false}""")
                "ProfileService/GraphQL/Me" in request.path.orEmpty() -> MockResponse().setBody("""{"isBindingCellphone":true}""")
                // Only a POST to the article path is recorded; the request is kept so its body can
                // be read afterwards.
                request.method == "POST" && request.path == "/forum/api/Article" -> {
                    posted += request
                    postAnswer
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The server must be started before its URL is read.
        server.start()
        val forumDomain = server.url("/").toString()
        // Registers a single forum manager built with articlePage as its article contract.
        loadKoinModules(module {
            single<PublicFeatureForumManager> {
                PublicFeatureForumManagerImpl.Builder().apply { articleActivityContract = articlePage }.build()
            }
        })
        // pathName "forum/" puts the forum API under /forum/, which is why the dispatcher matches
        // paths starting with /forum/api.
        pointBackendAt(forumDomain, object : ForumOceanSettingAdapter {
            override val domain: String = forumDomain
            override val pathName: String = "forum/"
        })
        // Posting is checked for a member, so a member token is set.
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Polls for up to 10 seconds, each round idling the main looper by 20 ms and then sleeping 20
     * ms so the server thread can answer; the final assertTrue fails the test on timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Opens the editor with a regular post whose content is already filled in, no open action and
     * an empty analysis parameter, taken to resumed by setup().
     */
    private fun openEditor(contract: ForumPostActivityContract): ForumPostActivity {
        val intent = contract.createIntent(
            ApplicationProvider.getApplicationContext(),
            ForumPostActivityContract.ExtraData(
                ForumPostParameter.Regular(content = "今天大盤不錯"),
                ForumPostOpenAction.None,
                ForumPostAnalysisEventParameter.EMPTY
            )
        )
        return Robolectric.buildActivity(ForumPostActivity::class.java, intent).setup().get()
    }

    @Test
    fun theDraftIsPostedAndThePageClosesWithASuccessResult() {
        val contract = ForumPostActivityContract()
        val activity = openEditor(contract)
        val root = activity.window.decorView
        // The draft text and the post button must both be on screen.
        waitFor { "今天大盤不錯" in screenText(root) && "發文" in screenText(root) }

        clickText(root, "發文")

        waitFor { activity.isFinishing }
        // The single recorded POST carries the draft as its text field.
        assertEquals("今天大盤不錯", JSONObject(posted.single().body.readUtf8()).getString("text"))
        // The new article's page is opened before the editor closes.
        assertEquals(listOf(501L), openedArticles.map { it.articleId })
        // The shadow exposes the result code and intent the page set.
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Parsed through the same contract that built the intent, the result reports a successful
        // post.
        assertEquals(ForumPostActivityContract.ResultData(isPostSuccess = true),
            contract.parseResult(result.resultCode, result.resultIntent))
    }

    @Test
    fun aRefusedPostShowsTheDailyLimitDialogAndKeepsTheDraft() {
        // The answer is set before the editor opens, so the one post gets a 403.
        postAnswer = MockResponse().setResponseCode(403)
        val activity = openEditor(ForumPostActivityContract())
        waitFor { "發文" in screenText(activity.window.decorView) }

        clickText(activity.window.decorView, "發文")

        // The dialog is a window of its own; the draft page behind it stays open.
        waitFor { posted.size == 1 && "您今日的發言數可能已達上限" in dialogText() }
        assertTrue(!activity.isFinishing)
        // The draft text is still on the editor page.
        assertTrue("今天大盤不錯" in screenText(activity.window.decorView))
    }

    @Test
    fun aVideoDeletedFromTheDraftIsNotPostedWithIt() {
        val activity = openEditor(ForumPostActivityContract())
        val root = activity.window.decorView
        waitFor { "發文" in screenText(root) }
        val viewModel = activity.viewModelOf<ForumPostViewModel>()
        // Setting the URL and then adding the video puts it into the draft.
        viewModel.setUiRequest(ForumPostUiRequest.UpdateYoutubeUrl("https://youtu.be/abcdefghijk"))
        viewModel.setUiRequest(ForumPostUiRequest.AddYoutubeVideo)
        // The video id parsed from the URL must be in the post content before it is deleted.
        waitFor { viewModel.uiState.value.postContent.youtubeId == "abcdefghijk" }

        viewModel.setUiRequest(ForumPostUiRequest.DeleteYoutubeVideo)
        clickText(root, "發文")

        // Posting still happens once.
        waitFor { posted.size == 1 }
        // The whole request body is searched as text, so the id appears nowhere in it.
        assertTrue("abcdefghijk" !in posted.single().body.readUtf8())
    }

    /**
     * Only a dialog that is still showing counts; otherwise no text is returned.
     */
    private fun dialogText(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::screenText).orEmpty()
}
