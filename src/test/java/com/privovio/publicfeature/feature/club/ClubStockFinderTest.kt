/*
 * Drives the post editor's Taiwan stock finder end to end under Robolectric. A MockWebServer
 * dispatcher answers the stock search with a fixed three-item list and records each search body,
 * and setUp points the backend and an access token at that server. The test then builds the
 * finder's view model from Koin and hosts the page in a Compose activity. It types a keyword
 * through the semantics tree, waits on the screen text and taps a result. The recorded bodies and
 * the screen text together show what was asked and which results the finder kept, and the
 * onTagSelected callback collects the pick.
 */
package com.privovio.publicfeature.feature.club

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.Language
import com.privovio.publicfeature.domain.usecase.club.stocktag.SearchForumStockTagUseCaseFactory
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.posteditorstockfinder.ForumPostEditorStockFinderPage
import com.privovio.publicfeature.feature.club.view.club.posteditorstockfinder.ForumPostEditorStockFinderPageViewModel
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.clickText
import com.privovio.testing.screenText
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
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
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.privovio.testing.pointBackendAt

/**
 * The post editor's stock finder: a typed keyword goes to the custom-group stock search (a local
 * server), the Taiwan finder keeps only its whitelisted markets, and a tapped result is handed on.
 */
@RunWith(RobolectricTestRunner::class)
class ClubStockFinderTest {

    private val server = MockWebServer()
    /**
     * Copy-on-write because the dispatcher appends on the server's threads while the test thread
     * reads; it gets one entry per request that reached the search path.
     */
    private val searched = CopyOnWriteArrayList<String>()

    @Before
    fun serveTheSearch() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Any other path gets a 404 and is not recorded, so the later single() check
                // counts only search calls.
                if (request.path != "/CustomGroupService/Stocks/Search") return MockResponse().setResponseCode(404)
                // The body is decoded as UTF-8 so the typed keyword can be matched with contains.
                searched += request.body.readUtf8()
                // A listed stock, an index outside the Taiwan finder's whitelist, and a stock with no market.
                return MockResponse().setBody(
                    """[{"id":"2330","name":"台積電","marketType":2,"subType":90},
                        {"id":"TWB99","name":"台積指數","marketType":2,"subType":1},
                        {"id":"9999","name":"台積無市","marketType":null,"subType":null}]"""
                )
            }
        }
        // The server must be started before server.url is called, since its port is only fixed at
        // start.
        server.start()
        val koin = GlobalContext.get()
        // The search path in the dispatcher is matched against requests that resolve from this
        // root URL.
        pointBackendAt(server.url("/").toString())
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Polls for up to 10 seconds. Each round advances the main looper by 20 ms of fake time and
     * sleeps 20 ms of real time, so both posted UI work and the network threads make progress. The
     * final assertTrue fails the test if the condition never held, after roughly 500 rounds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun typeInto(root: View, text: String) {
        // Depth-first search for the first semantics node that offers a SetText action, which is
        // the editable field.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null) n else n.children.firstNotNullOfOrNull(::find)
        // Walks the view tree until it meets a Compose root, then searches its unmerged semantics
        // so the action is found on the field itself and not on a merged parent.
        fun findIn(v: View): SemanticsNode? = (v as? ViewRootForTest)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findIn(g.getChildAt(it)) } }
        // checkNotNull throws if no editable node or no action is found; SetText replaces the
        // field's text in one step, as if the whole keyword had been typed.
        checkNotNull(checkNotNull(findIn(root)).config.getOrNull(SemanticsActions.SetText)?.action).invoke(AnnotatedString(text))
    }

    @Test
    fun aTypedKeywordShowsTheWhitelistedStocksAndATappedOneIsPicked() {
        val picked = mutableListOf<ForumStockTag>()
        // The club view-model module's Taiwan finder.
        val viewModel = GlobalContext.get().get<ForumPostEditorStockFinderPageViewModel> {
            // The Koin parameters select the Taiwan stock search and language; the page below is
            // given the same market type.
            parametersOf(SearchForumStockTagUseCaseFactory.Type.TW_STOCK, Language.TW)
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PublicFeatureTheme {
                ForumPostEditorStockFinderPage(
                    marketType = SearchForumStockTagUseCaseFactory.Type.TW_STOCK,
                    onTagSelected = { picked += it; true },
                    viewModel = viewModel
                )
            }
        }
        val root = activity.window.decorView
        // Lets the first composition run before the text field is searched for.
        shadowOf(Looper.getMainLooper()).idle()

        typeInto(root, "台積")

        // Waits for the listed stock to appear, which needs the request, the response and a
        // recomposition; the request list is only checked after that.
        waitFor { "台積電" in screenText(root) }
        // single() also asserts that exactly one search was sent.
        assertTrue(searched.single().contains("台積"))
        // The index and the market-less stock came back in the same response, so their absence
        // comes from the finder's filtering and not from the server.
        assertFalse("台積指數" in screenText(root))
        assertFalse("台積無市" in screenText(root))

        clickText(root, "台積電")

        // The selection may arrive on a later frame, hence the wait before reading picked.
        waitFor { picked.isNotEmpty() }
        // single() also fails if the tap picked more than one tag.
        assertEquals("2330", picked.single().id)
    }
}
