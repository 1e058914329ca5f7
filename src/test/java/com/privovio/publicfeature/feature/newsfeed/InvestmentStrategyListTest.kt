/*
 * Tests InvestmentStrategyListScreen on the trend page against a MockWebServer that answers only
 * the investment-note explore call. The explore answer is built from moreArticles and stockTags
 * when each request arrives, so a test sets them before composing. Every request body is logged in
 * explored. @Before rebinds InvestmentNoteService in Koin to a Retrofit copy whose OkHttp
 * interceptor sends each request to the local server, then sets a token. Each test composes the
 * screen in a bare activity, waits on the drawn text with a local polling waitFor, and checks the
 * callbacks, request bodies or paging.
 */
package com.privovio.publicfeature.feature.newsfeed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.investmentnotes.service.InvestmentNoteService
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.Dtno105115433Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.data.Dtno105115433
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.Dtno105118102Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.data.Dtno105118102
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.InvestmentStrategyListScreen
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.NewsfeedPageType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.allNodes
import com.privovio.testing.clickText
import com.privovio.testing.screenText
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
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
import retrofit2.Retrofit

/**
 * The investment strategy list as the start binds it: the trend page's articles come from the
 * investment-note explore call (a local server), show as cards, and a tapped card hands its article
 * and author on.
 */
@RunWith(RobolectricTestRunner::class)
class InvestmentStrategyListTest {

    private val server = MockWebServer()
    /**
     * Bodies of explore requests, one per page asked; the paging test counts them.
     */
    private val explored = CopyOnWriteArrayList<String>()
    /**
     * Number of extra articles m1 to mN appended after a1; any value above zero also makes
     * hasNextPage true.
     */
    private var moreArticles = 0
    /**
     * JSON array spliced in as a1's stockTags.
     */
    private var stockTags = "[]"

    @Before
    fun serveTheArticles() {
        // Epoch seconds shared by every article as both created and updated time.
        val created = System.currentTimeMillis() / 1000
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Any other path, or a null one, gets 404 and is not recorded.
                if (request.path?.endsWith("api/Article/Explore") != true) return MockResponse().setResponseCode(404)
                // readUtf8 drains the body, so it is read just once, here.
                explored += request.body.readUtf8()
                // With moreArticles = 14 the array holds a1 plus m1 to m14, 15 articles, with
                // hasNextPage true and endCursor c1. With 0 it holds a1 alone and hasNextPage is
                // false.
                return MockResponse().setBody(
                    """{"summaryArticles":[
                      {"articleId":"a1","authorId":"u1","title":"起漲點怎麼找","tags":[],"stockTags":$stockTags,"previewImgUrl":"",
                       "updatedAt":$created,"createdAt":$created,"totalViews":12345,"pricingModel":"normal","bonusPoint":0,"unitIds":[]}
                    ${(1..moreArticles).joinToString("") { n -> """,{"articleId":"m$n","authorId":"u1","title":"第${n}篇",
                       "tags":[],"stockTags":[],"previewImgUrl":"","updatedAt":$created,"createdAt":$created,"totalViews":1,
                       "pricingModel":"normal","bonusPoint":0,"unitIds":[]}""" }}
                    ],"pageInfo":{"hasNextPage":${moreArticles > 0},"startCursor":null,"endCursor":"c1"},"totalArticles":99}"""
                )
            }
        }
        server.start()
        // The investment-note host is fixed by the domain adapter; its calls are sent to the local server.
        val koin = GlobalContext.get()
        // The copy keeps this Retrofit's converter and base URL; only its client is swapped.
        val retrofit = koin.get<Retrofit>(BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2)
        val toServer = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        // The screen resolves the service after this rebinding, because each test composes it only
        // after @Before has run.
        loadKoinModules(module {
            single<InvestmentNoteService> { retrofit.newBuilder().client(toServer).build().create(InvestmentNoteService::class.java) }
        })
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Polls for up to 10 seconds. Each round runs main-looper tasks due within 20 ms of shadow
     * time, then sleeps 20 ms of real time so the server thread can answer. The final assertTrue
     * checks once more and fails on timeout. The condition may run many times, so it must not
     * change state.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun theTrendArticlesShowAndATappedCardOpensItsArticle() {
        // Set by the card's callback as articleId to authorId.
        var opened: Pair<String, String>? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PublicFeatureTheme {
                InvestmentStrategyListScreen(
                    pageType = NewsfeedPageType.Trend,
                    onNavigateToStock = {},
                    onNavigateToArticleContent = { articleId, authorId -> opened = articleId to authorId },
                )
            }
        }
        val root = activity.window.decorView
        waitFor { "起漲點怎麼找" in screenText(root) }
        // The trend page's configured title keywords go to the explore call; the views show grouped.
        assertTrue(explored.isNotEmpty() && explored.all { it.contains("起漲點") })
        assertTrue("12,345" in screenText(root))

        clickText(root, "起漲點怎麼找")

        waitFor { opened != null }
        // a1 and u1 are the ids the server gave the first article.
        assertEquals("a1" to "u1", opened)
    }

    @Test
    fun theNextPageIsAskedForOnlyWhenTheListIsScrolledNearItsEnd() {
        // Set before composing, so the first page holds 15 articles and reports a next page.
        moreArticles = 14
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PublicFeatureTheme {
                InvestmentStrategyListScreen(
                    pageType = NewsfeedPageType.Trend,
                    onNavigateToStock = {},
                    onNavigateToArticleContent = { _, _ -> },
                )
            }
        }
        val root = activity.window.decorView
        waitFor { "起漲點怎麼找" in screenText(root) }
        // One more second of shadow time lets any early next-page request be sent before the count
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, explored.size)

        // The list is the first node in the tree that offers a ScrollToIndex action.
        val list = allNodes(root).first { SemanticsActions.ScrollToIndex in it.config }
        // rowCount - 1 is the last row, 14 when 15 rows are shown; SemanticsConfiguration.get
        // throws if that node has no CollectionInfo.
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(list.config[SemanticsProperties.CollectionInfo].rowCount - 1)
        // The scroll must bring exactly one more explore request.
        waitFor { explored.size == 2 }
    }

    @Test
    fun aStockTagShowsItsNameAndOpensItsStock() {
        // Tags come as "name(id)"; the commodity lookup knows the listed stock 2330.
        stockTags = """["台積電(2330)"]"""
        // Both lookups are wrapped by delegation: every other member goes to the original, and
        // only getByStockIds is replaced.
        val koin = GlobalContext.get()
        val stocks = koin.get<Dtno105115433Repository>()
        val emerging = koin.get<Dtno105118102Repository>()
        loadKoinModules(module {
            single<Dtno105115433Repository> {
                object : Dtno105115433Repository by stocks {
                    /**
                     * Each asked id maps to a listed stock only when it is 2330; any other id maps
                     * to null.
                     */
                    override suspend fun getByStockIds(stockIds: List<String>) = Result.success(
                        stockIds.associateWith { id ->
                            Dtno105115433(id, "台積電", Dtno105115433.Type.Stock, Dtno105115433.Market.Tse).takeIf { id == "2330" }
                        }
                    )
                }
            }
            single<Dtno105118102Repository> {
                object : Dtno105118102Repository by emerging {
                    /**
                     * The emerging-stock lookup knows no ids, so the tag resolves only through the
                     * listed-stock lookup.
                     */
                    override suspend fun getByStockIds(stockIds: List<String>) = Result.success(emptyMap<String, Dtno105118102?>())
                }
            }
        })
        var tapped: InvestmentStrategyArticleItem.StockTag? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PublicFeatureTheme {
                InvestmentStrategyListScreen(
                    pageType = NewsfeedPageType.Trend,
                    onNavigateToStock = { tapped = it },
                    onNavigateToArticleContent = { _, _ -> },
                )
            }
        }
        val root = activity.window.decorView
        waitFor { "起漲點怎麼找" in screenText(root) }
        waitFor { "台積電" in screenText(root) }

        clickText(root, "台積電")

        waitFor { tapped != null }
        // The tapped tag carries the id taken from inside the parentheses.
        assertEquals("2330", tapped!!.id)
    }
}
