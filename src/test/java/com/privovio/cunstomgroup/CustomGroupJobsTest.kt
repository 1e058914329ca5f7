package com.privovio.cunstomgroup

import android.os.Looper
import androidx.test.core.app.ActivityScenario
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.group.cache.CustomGroupCacheInMemoryImpl
import com.privovio.cunstomgroup.page.edit.EditCustomGroupActivity
import com.privovio.cunstomgroup.page.edit.GoToSearchStock
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.integration.R
import kotlinx.coroutines.runBlocking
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.privovio.testing.pointBackendAt

/**
 * The custom group jobs through the app's Koin graph against a local custom group service: the
 * provider loads the user's groups in the stored order, the edit page shows a tab per group, and
 * the search page shows the popular stocks.
 */
@RunWith(RobolectricTestRunner::class)
class CustomGroupJobsTest {

    private val server = MockWebServer()
    private val requests = mutableListOf<RecordedRequest>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(requests) { requests.add(request) }
                val path = request.path.orEmpty()
                return when {
                    path.startsWith("/CustomGroupService/CustomGroup?") -> MockResponse().setBody(
                        """[{"id":"11","docName":"電子","type":"Stock","docStockContractPairs":["2330"]},
                           {"id":"12","docName":"金融","type":"Stock","docStockContractPairs":["2881","2882"]}]"""
                    )
                    path == "/CustomGroupService/UserConfiguration" && request.method == "GET" ->
                        MockResponse().setBody("""{"customGroupOrders":{"12":0,"11":1}}""")
                    path.startsWith("/MobileOceanService/") -> MockResponse().setBody(
                        """{"Stocks":[{"CommKey":"2330","CommName":"台積電","Ranking":1},{"CommKey":"2317","CommName":"鴻海","Ranking":2}],
                           "UpdatedInSeconds":600}"""
                    )
                    path == "/CustomGroupService/Stocks/Search" -> MockResponse().setBody("[]")
                    else -> MockResponse().setResponseCode(204)
                }
            }
        }
        server.start()
        val koin = GlobalContext.get()
        pointBackendAt(server.url("/").toString())
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        runBlocking { CustomGroupCacheInMemoryImpl.getInstance().reset() }
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun providerLoadsTheGroupsInTheStoredOrder() {
        val provider = GlobalContext.get().get<ICustomGroupProvider>()

        val groups = runBlocking { provider.getCustomGroupDataList() }.getOrThrow()

        assertEquals(listOf("金融", "電子"), groups.map { it.docName })
        assertEquals(listOf("2881", "2882"), groups[0].stockList)
        val request = synchronized(requests) { requests.first { it.path!!.contains("CustomGroup?") } }
        assertEquals("/CustomGroupService/CustomGroup?type=Stock", request.path)
        assertEquals("Bearer header.payload.signature", request.getHeader("Authorization"))
    }

    @Test
    fun editPageShowsATabPerGroup() {
        val intent = EditCustomGroupActivity.createIntent(
            RuntimeEnvironment.getApplication(),
            iSearchStock = GoToSearchStock(iGoToSingleDataPage = null)
        )
        ActivityScenario.launch<EditCustomGroupActivity>(intent).use { scenario ->
            waitUntil { scenario.tabs(R.id.edit_stockList_tabLayout) == 2 }
            scenario.onActivity { activity ->
                val tabs = activity.findViewById<TabLayout>(R.id.edit_stockList_tabLayout)
                assertEquals("金融", tabs.getTabAt(0)?.text)
                assertEquals("電子", tabs.getTabAt(1)?.text)
            }
        }
    }

    @Test
    fun searchPageShowsThePopularStocks() {
        val intent = SearchActivity.createIntent(RuntimeEnvironment.getApplication(), iGoToSingleDataPage = null)
        ActivityScenario.launch<SearchActivity>(intent).use { scenario ->
            var chips = 0
            waitUntil {
                scenario.onActivity { chips = it.findViewById<FlexboxLayout>(R.id.hotSearch_flexboxLayout).childCount }
                chips == 2
            }
            assertEquals(2, chips)
        }
    }

    private fun <A : android.app.Activity> ActivityScenario<A>.tabs(id: Int): Int {
        var count = 0
        onActivity { count = it.findViewById<TabLayout>(id).tabCount }
        return count
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }
}
