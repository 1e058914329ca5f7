/*
 * Drives the comprehensive search page end to end against a MockWebServer. The server's answers
 * are keyed by method and path, and for the forum's channel articles also by whether the body
 * names a news channel. serve() fills that table and points the backend adapters at the server
 * before each test. searchUntil() opens the page, types the query through Compose's SetText action
 * and lays the page out until a given text shows; each test then taps that text and checks what
 * the tap started. stop() needs the controller that searchUntil sets, so every test calls
 * searchUntil first.
 */
package com.privovio.findingbroker

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.BundleCompat
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.dtno.model.DtnoSettingAdapter
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.backend2.insightengine.model.InsightEngineSettingAdapter
import com.privovio.findingbroker.view.forum.v2.ForumArticleDetailV2Activity
import com.privovio.publicfeature.feature.common.view.web.article.ArticleWebViewActivity
import com.privovio.publicfeature.feature.search.screen.comprehensive.ComprehensiveSearchCommodityActivity
import com.privovio.publicfeature.feature.search.screen.comprehensive.contract.ComprehensiveSearchCommodityActivityContract
import com.privovio.publicfeature.feature.stockguru.screen.StockGuruCommonBottomSheetDialogFragment
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruBottomSheetType
import com.privovio.testing.clickText
import com.privovio.testing.layOut
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The comprehensive search page with the search manager the start's overrideModule binds, against a local server (the
 * insight engine's search and questions, the forum's stock news and popular articles): a tapped forum article opens
 * the app's forum V2 article page, a tapped news item the article web page with its title, url and stock tags, a
 * tapped AI question the stock guru's search sheet with the stock's questions. The screen is tall enough to lay out
 * every section at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SearchResultPagesTest {

    /**
     * JUnit makes a fresh instance for each test, so each test starts and shuts down its own
     * server.
     */
    private val server = MockWebServer()
    /**
     * Maps keys of the form "METHOD /path" to response bodies; a key with no entry is answered
     * with 404.
     */
    private val reads = mutableMapOf<String, String>()
    private lateinit var controller: ActivityController<ComprehensiveSearchCommodityActivity>

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                // The channel articles are told apart by the channel asked: the stock's news or its forum.
                val key = "${request.method} ${request.path!!.substringBefore('?')}" + if ("News-" in body) " news" else ""
                // Example: a POST to /forum/api/Article/GetChannelsArticleByWeight?x=1 whose body
                // contains "News-" is looked up under "POST
                // /forum/api/Article/GetChannelsArticleByWeight news" and gets article 501; the
                // same call without that text gets article 601.
                return reads[key]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        val domain = server.url("/").toString()
        // All three adapters take this server as their domain; the forum and dtno adapters add
        // their path names, which is why those answer keys begin with /forum/ and /dtno/.
        pointBackendAt(domain, object : ForumOceanSettingAdapter {
            override val domain: String = domain
            override val pathName: String = "forum/"
        }, object : InsightEngineSettingAdapter {
            override val domain: String = domain
        }, object : DtnoSettingAdapter {
            override val domain: String = domain
            override val pathName: String = "dtno/"
        })
        // Set before the page opens, so the page's first requests already see this token.
        GlobalContext.get().get<GlobalBackend2Manager>().accessToken = AccessToken("header.payload.signature")
        // One search hit; its key 2330 is the stock that the news, forum and question answers
        // below refer to.
        reads["POST /InsightEngineService/api/search"] =
            """[{"key":"2330","name":"台積電","marketType":2,"type":90,"similarity":100,"isHot":true,"hotRank":1}]"""
        // This one extension question is the text that the AI-question test taps and expects to
        // find in the sheet.
        reads["POST /InsightEngineService/api/questions"] = """{"extensionQuestions":["台積電的護城河是什麼？"]}"""
        // The popular US stocks sheet, which tells the forum a US stock from a Taiwan one.
        reads["POST /AdditionInformationRevisit/OtherQuery"] = """[["AAPL","蘋果"]]"""
        // The forum's Taiwan stock names, which name an article's stock tags.
        reads["POST /dtno/GetDtnoData"] = """{"Title":["股票代號","股票名稱"],"Data":[["2330","台積電"]]}"""
        // Article 501 carries a title, a Source media url and one stock tag; the news test expects
        // these as the web page's title, url and tag ids.
        reads["POST /forum/api/Article/GetChannelsArticleByWeight news"] =
            """[{"id":501,"weight":9,"createTime":1700000000000,"modifyTime":1700000000000,"commentCount":0,
                "articleContent":{"title":"台積電法說會重點","text":"法說會","newsId":77,"publishTime":1700000000000,
                "multiMedia":[{"type":"Source","url":"https://news.example/501"}],
                "commodityTags":[{"commodityKey":"2330","type":"Stock"}]}}]"""
        // Article 601 has no title, so its text is what the forum test waits for and taps.
        reads["POST /forum/api/Article/GetChannelsArticleByWeight"] =
            """[{"id":601,"weight":9,"createTime":1700000000000,"modifyTime":1700000000000,"commentCount":0,
                "articleContent":{"text":"長抱台積電的心得","creatorId":5,
                "commodityTags":[{"commodityKey":"2330","type":"Stock"}]}}]"""
    }

    @After
    fun stop() {
        // The activity is taken down before the server stops.
        controller.pause().stop().destroy()
        server.shutdown()
    }

    /** Opens the page as its contract does, types 台積 and waits until [shown] is laid out. */
    private fun searchUntil(shown: String): View {
        // The intent is built by the page's activity-result contract, so the page gets the same
        // extras its callers pass.
        val intent = ComprehensiveSearchCommodityActivityContract()
            .createIntent(ApplicationProvider.getApplicationContext(), Unit)
        controller = Robolectric.buildActivity(ComprehensiveSearchCommodityActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        // Idling lets the Compose content compose, so its semantics tree exists before the text
        // field is searched for.
        shadowOf(Looper.getMainLooper()).idle()
        typeInto(root, "台積")
        // Robolectric draws no frame; the page is laid out here as a frame would (see SearchCommodityPagesTest).
        waitFor { layOut(root); shown in screenText(root) }
        return root
    }

    private fun typeInto(root: View, text: String) {
        // Depth-first search for the first semantics node that offers SetText, in tree order.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null) n else n.children.firstNotNullOfOrNull(::find)
        // Walks the views until a Compose root turns up and searches that root's unmerged
        // semantics; the first field found wins.
        fun findIn(v: View): SemanticsNode? = (v as? ViewRootForTest)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findIn(g.getChildAt(it)) } }
        // checkNotNull throws if no field or no action is found; invoking the action sets the
        // field's text as typing would.
        checkNotNull(checkNotNull(findIn(root)).config.getOrNull(SemanticsActions.SetText)?.action).invoke(AnnotatedString(text))
    }

    @Test
    fun aTappedForumArticleOpensTheAppsArticlePage() {
        val root = searchUntil("長抱台積電的心得")

        clickText(root, "長抱台積電的心得")

        // nextStartedActivity removes and returns the first intent the page started; if the tap
        // started nothing it returns null and the next line fails.
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ForumArticleDetailV2Activity::class.java.name, started.component?.className)
        // 601 is the forum answer's id; the 0 default is what a missing extra would give.
        assertEquals(601L, started.getLongExtra("argArticleId", 0L))
    }

    @Test
    fun aTappedNewsItemOpensTheArticleWebPageWithItsStockTags() {
        val root = searchUntil("台積電法說會重點")

        clickText(root, "台積電法說會重點")

        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ArticleWebViewActivity::class.java.name, started.component?.className)
        assertEquals("台積電法說會重點", started.getStringExtra("arg_title"))
        assertEquals("https://news.example/501", started.getStringExtra("arg_url"))
        // The single tag id comes from the article's commodityTags.
        assertEquals(listOf("2330"), started.getStringArrayListExtra("arg_tag_ids"))
    }

    @Test
    fun aTappedAiQuestionShowsTheStockGurusSearchSheet() {
        val root = searchUntil("台積電的護城河是什麼？")

        clickText(root, "台積電的護城河是什麼？")
        // Showing the sheet is a fragment transaction, and idling lets it commit before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if no sheet is shown or if more than one is.
        val sheet = controller.get().supportFragmentManager.fragments
            .filterIsInstance<StockGuruCommonBottomSheetDialogFragment>().single()
        val type = BundleCompat.getParcelable(
            sheet.requireArguments(), "ArgStockGuruBottomSheetType", StockGuruBottomSheetType::class.java
        )
        assertEquals(
            StockGuruBottomSheetType.SearchStockGuru(
                StockGuruBottomSheetType.SearchStockGuru.SearchStockGuruPackage(
                    questions = listOf("台積電的護城河是什麼？"),
                    targetQuestion = "台積電的護城河是什麼？"
                )
            ),
            type
        )
        // The sheet is dismissed before stop() destroys the activity.
        sheet.dismiss()
    }
}
