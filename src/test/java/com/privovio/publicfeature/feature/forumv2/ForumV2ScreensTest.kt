/*
 * Runs the forum V2 pages under Robolectric against a MockWebServer, whose dispatcher logs every
 * request and answers the forum, profile and authorization paths the pages call. Before each test,
 * serve starts the server and saves the manager the app registered in Koin. It then swaps in a
 * manager built around the recording articlePage, points the backend settings at the server and
 * stores a member token. Tests drive activities or Compose content and poll with waitFor. The
 * dispatcher reads the request log, phoneBound and the image map on server threads while the test
 * thread reads and changes them.
 */
package com.privovio.publicfeature.feature.forumv2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import android.util.Base64
import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.findingbroker.view.forum.v2.ForumArticleDetailV2Activity
import com.privovio.findingbroker.view.login.GuestRegistrationActivity
import com.privovio.loginlibrary.view.visitbind.base.VisitBindActivity
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.manager.PublicFeatureForumManagerImplV2
import com.privovio.publicfeature.datacenter.repository.websetting.WebSettingRepository
import com.privovio.publicfeature.feature.forumv2.news.view.content.ForumNewsArticleContentScreen
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.ForumNewsArticleContentViewModel
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsArticleContentUiRequest
import com.privovio.publicfeature.feature.forumv2.model.manager.PublicFeatureForumManagerV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.ForumArticleDetailActivityV2
import com.privovio.publicfeature.feature.forumv2.view.common.text.ForumWhiteListLinkifyTextV2
import com.privovio.publicfeature.feature.forumv2.view.contract.article.PublicFeatureForumArticleActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.post.ForumPostActivityV2
import com.privovio.publicfeature.feature.forumv2.view.post.contract.ForumPostActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostAnalysisEventParameterV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOpenActionV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostParameterV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.clickText
import com.privovio.testing.layOut
import com.privovio.testing.png
import com.privovio.testing.memberAccessToken
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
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
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.privovio.testing.allNodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import okio.Buffer
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * Forum V2's post editor and article page as the start binds them (the contracts' intents, the forum V2 Koin
 * module), against a local forum server; the news article page, which no page hosts, in a plain activity, with
 * its zoom steps; forum text, which links only white-listed hosts.
 */
@RunWith(RobolectricTestRunner::class)
class ForumV2ScreensTest {

    /**
     * One server per test instance: serve starts it and stop shuts it down.
     */
    private val server = MockWebServer()
    /**
     * The dispatcher adds to this list on the server's threads while the test thread counts and
     * searches it, so a copy-on-write list gives the test a stable snapshot while requests still
     * arrive.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * Saved in serve before the Koin override, so tests can check the app's own wiring or put it
     * back.
     */
    private lateinit var startManager: PublicFeatureForumManagerV2
    private val openedArticles = CopyOnWriteArrayList<PublicFeatureForumArticleActivityContractV2.ExtraData>()
    /**
     * The dispatcher reads this on every Me request, so setting it to false before the editor
     * opens makes the bound-phone check fail.
     */
    private var phoneBound = true
    /**
     * Request path to PNG bytes. A path listed here is served as an image unless an earlier branch
     * in the dispatcher matched it first.
     */
    private val images = mutableMapOf<String, ByteArray>()

    /** The article page the host app hands the forum V2 manager. */
    private val articlePage = object : PublicFeatureForumArticleActivityContractV2() {
        // Records the input and returns an intent that nothing launches, so article openings can
        // be asserted without starting a page.
        override fun createIntent(context: Context, input: ExtraData): Intent =
            Intent("forum.article").also { openedArticles += input }

        // Results are ignored; this only fills the contract's abstract member.
        override fun parseResult(resultCode: Int, intent: Intent?) = Unit
    }

    @Before
    fun serve() {
        // The branches are checked in order and the first match wins. Any path that is not listed
        // and not in images gets a 404, and the failing-article test relies on that for article
        // 42.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Logged before answering, so even requests that end in a 404 can be counted.
                requests += request
                return when {
                    // Posting first checks that the member is not banned and has a bound phone.
                    request.path == "/forum/api/Member/BanState" -> MockResponse().setBody("""{"isBan":false}""")
                    // Ahead of Me, whose path begins the same.
                    "ProfileService/GraphQL/Members" in request.path.orEmpty() ->
                        MockResponse().setBody("""[{"id":43,"nickname":"Ann","image":"${server.url("/ann.png")}"}]""")
                    "ProfileService/GraphQL/Me" in request.path.orEmpty() ->
                        MockResponse().setBody("""{"isBindingCellphone":$phoneBound}""")
                    "AuthorizationService/Authorization/" in request.path.orEmpty() ->
                        MockResponse().setBody("""{"hasAuthorization":false}""")
                    // Only a POST to this exact path creates an article. Id 501 in the answer is
                    // the id the post test expects the article page to receive.
                    request.method == "POST" && request.path == "/forum/api/Article" ->
                        MockResponse().setBody("""{"articleId":501}""")
                    // Article 61 has creator 43 and one image at /post.png; the picture test needs
                    // both to be served.
                    request.path == "/forum/api/Article/61" -> MockResponse().setBody("""{"id":61,"articleContent":{"text":"看圖",
                        "creatorId":43,"multiMedia":[{"type":"Image","url":"${server.url("/post.png")}"}]},"createTime":1700000000000}""")
                    // A prefix match, so comment requests with any suffix after this path get an
                    // empty list.
                    request.path.orEmpty().startsWith("/forum/api/Comment/61/Comments") -> MockResponse().setBody("""{"comments":[]}""")
                    // An exact match, query included: only the relationship lookup for member 43
                    // gets an answer.
                    request.path == "/forum/api/Relationship/WithMe?memberIds=43" -> MockResponse().setBody("[]")
                    // Serves the stored bytes as image/png for whichever listed path was
                    // requested.
                    request.path.orEmpty() in images ->
                        MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(images.getValue(request.path!!)))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // Started before url() is called, so the URLs built from it carry the server's port.
        server.start()
        // The server's root serves as the domain for the forum and authorization settings alike.
        val forumDomain = server.url("/").toString()
        // Read before loadKoinModules replaces the definition, so this is the manager the app's
        // start registered.
        startManager = GlobalContext.get().get()
        // A manager whose article contract is articlePage, so any article page the forum code
        // opens is recorded in openedArticles.
        loadKoinModules(module {
            single<PublicFeatureForumManagerV2> {
                PublicFeatureForumManagerImplV2.Builder().apply { articleActivityContract = articlePage }.build()
            }
        })
        // With path name "forum/" on the server's root, forum requests arrive under /forum/, the
        // prefix the dispatcher matches.
        pointBackendAt(forumDomain, object : ForumOceanSettingAdapter {
            override val domain: String = forumDomain
            override val pathName: String = "forum/"
        }, object : AuthorizationSettingAdapter {
            override val domain: String = forumDomain
        })
        // A member token, so the pages treat the user as signed in. The guest test replaces it.
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Builds the intent through the contract, as a caller would: a regular post with the given
     * content, no open action and empty analysis parameters. setup() then takes the activity
     * through create, start and resume.
     */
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
        // Waits for the draft text and the publish button, so the click below finds a composed
        // screen.
        waitFor { "今天大盤不錯" in screenText(root) && "發佈" in screenText(root) }

        clickText(root, "發佈")

        // The activity finishing is the sign that posting finished; the checks below then look at
        // what it sent and returned.
        waitFor { activity.isFinishing }
        // single fails if the article was posted zero times or more than once.
        val post = requests.single { it.method == "POST" && it.path == "/forum/api/Article" }
        assertEquals("今天大盤不錯", JSONObject(post.body.readUtf8()).getString("text"))
        // Exactly one article is opened: id 501 from the server's answer, not a board article.
        assertEquals(listOf(501L to false), openedArticles.map { it.articleId to it.isBoardArticle })
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result is parsed by the same contract instance the caller used, so this checks the
        // contract's own mapping of result code and intent.
        assertEquals(ForumPostActivityContractV2.ResultData(isPostSuccess = true),
            contract.parseResult(result.resultCode, result.resultIntent))
    }

    @Test
    fun backLeavesABlankDraftAtOnceButAsksBeforeDroppingText() {
        // An empty draft leaves at once and returns a canceled result.
        val blank = openEditor(ForumPostActivityContractV2(), "")
        waitFor { "發文" in screenText(blank.window.decorView) }
        blank.onBackPressedDispatcher.onBackPressed()
        waitFor { blank.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).resultCode)

        // A draft with text asks before leaving, so the activity must still be running once the
        // dialog shows.
        val written = openEditor(ForumPostActivityContractV2(), "還沒寫完")
        waitFor { "還沒寫完" in screenText(written.window.decorView) }
        written.onBackPressedDispatcher.onBackPressed()
        waitFor { "確定要離開？" in dialogText() }
        assertTrue(!written.isFinishing)
    }

    @Test
    fun anArticleThatCannotBeLoadedShowsTheFailureAndATapAsksAgain() {
        // The server has no route for article 42 (author 7), so loading it returns a 404 and the
        // page shows its failure text.
        val intent = ForumArticleDetailActivityV2.createIntent(ApplicationProvider.getApplicationContext(), 42L, 7L)
        val activity = Robolectric.buildActivity(ForumArticleDetailActivityV2::class.java, intent).setup().get()
        val root = activity.window.decorView
        waitFor { "載入失敗" in screenText(root) }
        // Counted before the tap, so a retry shows up as growth in this count.
        val asked = requests.count { "42" in it.path.orEmpty() }
        assertTrue(asked > 0)

        clickText(root, "載入失敗")

        waitFor { requests.count { "42" in it.path.orEmpty() } > asked }
    }

    @Test
    fun theStartsForumManagerOpensArticlesInTheHostsArticlePageInsteadOfTheThrowingDefault() {
        // Uses the manager the app registered, not the test's replacement, so the intent comes
        // from the app's own article contract.
        val intent = startManager.articleActivityContract.createIntent(
            ApplicationProvider.getApplicationContext(),
            PublicFeatureForumArticleActivityContractV2.ExtraData(articleId = 42L, isBoardArticle = false, from = "")
        )
        assertEquals(ForumArticleDetailV2Activity::class.java.name, intent.component?.className)
    }

    @Test
    fun aGuestWithoutAPhoneWhoGoesToBindIsSentThroughTheAppsGuestRegistrationToGuestBinding() {
        // Set before the editor opens, so the Me lookup reports no bound phone.
        phoneBound = false
        // Puts the app's own manager back for this test, so the binding flow runs through the
        // app's wiring.
        loadKoinModules(module { single<PublicFeatureForumManagerV2> { startManager } })
        // The claims, including is_guest true, are Base64-encoded URL-safe without line wraps, as
        // the middle segment of a token.
        val claims = Base64.encodeToString("""{"sub":"43","exp":4102444800,"is_guest":true}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        // A token of three dot-separated segments, with the guest claims in the middle.
        GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("eyJhbGciOiJub25lIn0.$claims.signature")
        val editor = openEditor(ForumPostActivityContractV2(), "訪客想發文")
        waitFor { "發佈" in screenText(editor.window.decorView) }

        clickText(editor.window.decorView, "發佈")
        waitFor { "前往綁定" in dialogText() }
        // The bind button sits in the latest dialog's own window, not in the editor's view tree.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "前往綁定")

        waitFor { shadowOf(editor).peekNextStartedActivityForResult() != null }
        // Reading nextStartedActivityForResult takes the started intent, which is then used to run
        // the registration page.
        val registration = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(GuestRegistrationActivity::class.java.name, registration.component?.className)
        // Launched with the same intent the editor started; on setup it starts binding for a
        // result.
        val page = Robolectric.buildActivity(GuestRegistrationActivity::class.java, registration).setup().get()
        val binding = shadowOf(page).nextStartedActivityForResult
        assertEquals(VisitBindActivity::class.java.name, binding.intent.component?.className)
        // Handing back a canceled binding makes the registration page finish.
        shadowOf(page).receiveResult(binding.intent, Activity.RESULT_CANCELED, null)
        assertTrue(page.isFinishing)
    }

    @Test
    fun theNewsArticlePageShowsItsTitleAndStockTagsAndLoadsTheArticle() {
        // The web view's loading spinner animates without end: frames come at the frame rate, and the page closes
        // before they resume.
        ShadowChoreographer.setPaused(true)
        // A plain activity hosts the news screen, since no page of the app does.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val root = controller.get().window.decorView
        try {
            controller.get().setContent {
                ForumNewsArticleContentScreen(
                    title = "盤後看法", url = "https://news.example/article/9", stockTags = listOf(StockTagV2("2330", "台積電")),
                    onBack = {}, onNavigateToStockTag = {}, onShareArticle = { _, _ -> },
                )
            }
            // Lays out on each poll, so Compose has measured before the text is read.
            waitFor { layOut(root); screenText(root).containsAll(listOf("盤後看法", "台積電")) }
            // The web view may not exist yet, so the search returns null until it does. The shadow
            // records the last URL it was asked to load.
            waitFor { webViewIn(root)?.let { shadowOf(it).lastLoadedUrl } == "https://news.example/article/9" }
        } finally {
            // Cleanup runs even when a wait fails. Resuming frames and idling afterwards lets any
            // frames still due run.
            controller.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPostsPictureAndItsAuthorsAvatarDrawFromTheServer() {
        // Stored before the page opens, so the dispatcher serves them on the first request.
        images["/post.png"] = png(Color.BLUE)
        images["/ann.png"] = png(Color.RED)
        // Article 61 by member 43, matching the dispatcher's article and members answers.
        val intent = ForumArticleDetailActivityV2.createIntent(ApplicationProvider.getApplicationContext(), 61L, 43L)
        val controller = Robolectric.buildActivity(ForumArticleDetailActivityV2::class.java, intent).setup()
        val root = controller.get().window.decorView
        // Returns false until the node tagged with the given id exists. It then draws the whole
        // window into a bitmap and compares the pixel at the centre of the node's bounds with the
        // colour.
        fun drawn(tag: String, color: Int): Boolean {
            layOut(root)
            val node = allNodes(root).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "android:id/$tag" } ?: return false
            val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            return node.boundsInRoot.center.let { shot.getPixel(it.x.toInt(), it.y.toInt()) } == color
        }
        // Red and blue differ, so each check can only pass when the right image is drawn in its
        // own place.
        waitFor { drawn("article_single_image_view", Color.BLUE) && drawn("author_avatar_view", Color.RED) }
        assertTrue(requests.map { it.path }.containsAll(listOf("/post.png", "/ann.png")))
        controller.pause().stop().destroy()
        // Runs whatever the destroyed page left on the main looper before the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun twoQuickZoomInsOnANewsArticleRaiseTheFontZoomByTwoSteps() {
        val settings = GlobalContext.get().get<WebSettingRepository>()
        // A known starting zoom stored before the view model is created, so it loads 150.
        runBlocking { settings.setFontZoom(150) }
        // The parameters are the title and URL, in that order.
        val viewModel = GlobalContext.get().get<ForumNewsArticleContentViewModel> {
            parametersOf("盤後看法", "https://news.example/article/9")
        }
        // The view model loads the stored zoom asynchronously, so zooming waits until it shows.
        waitFor { viewModel.uiState.value.fontZoom == 150 }

        // Both taps arrive before either zoom has been worked out and stored.
        viewModel.onRequest(ForumNewsArticleContentUiRequest.ZoomIn)
        viewModel.onRequest(ForumNewsArticleContentUiRequest.ZoomIn)

        // If both requests read 150 before either stored its result, both would compute the same
        // one-step value and the state would stop short of 170.
        waitFor { viewModel.uiState.value.fontZoom == 170 }
        // The stored setting must match the state, so the second step was saved too.
        assertEquals(170, runBlocking { settings.getFontZoom() })
    }

    @Test
    fun forumTextLinksOnlyAWhiteListedHost() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val root = controller.get().window.decorView
        controller.get().setContent {
            PublicFeatureTheme {
                // The text holds two URLs, and only the first has a white-listed host.
                ForumWhiteListLinkifyTextV2(
                    text = "看新聞 https://tw.stock.yahoo.com/news/2330 別點 https://n.com/x",
                    onClickLink = {}
                )
            }
        }
        // Finds the content text node by tag and reads its first annotated string. It returns the
        // item of every ForumWhiteListUrlV2 annotation across the whole text, or null while the
        // node is missing.
        fun links(): List<String>? = allNodes(root)
            .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "android:id/article_content_textView" }
            ?.config?.getOrNull(SemanticsProperties.Text)?.firstOrNull()
            ?.let { shown -> shown.getStringAnnotations("ForumWhiteListUrlV2", 0, shown.length).map { it.item } }

        waitFor { layOut(root); links() != null }
        // Only the white-listed URL carries an annotation; the other stays plain text.
        assertEquals(listOf("https://tw.stock.yahoo.com/news/2330"), links())
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search that returns the view itself if it is a WebView, or else the first
     * WebView among its children in order.
     */
    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    /**
     * Empty when there is no dialog or the latest one is not showing, so a wait on it keeps
     * polling until the dialog appears.
     */
    private fun dialogText(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::screenText).orEmpty()
}
