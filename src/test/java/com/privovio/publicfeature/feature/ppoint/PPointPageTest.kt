package com.privovio.publicfeature.feature.ppoint

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.feature.ppoint.application.view.root.PPointRootActivity
import com.privovio.publicfeature.feature.ppoint.application.view.store.PPointStoreFragment
import com.privovio.publicfeature.feature.ppoint.application.view.store.Product
import com.privovio.publicfeature.feature.ppoint.application.view.store.UiState
import com.privovio.testing.memberAccessToken
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.privovio.testing.pointBackendAt

/**
 * The point page as the start binds it, against a local server: the balance from the member
 * profile, the store's products with their states, and an exchange that reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class PPointPageTest {

    private val koin get() = GlobalContext.get()
    private val server = MockWebServer()
    private val posts = CopyOnWriteArrayList<String>()

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    path.endsWith("/Exchange") -> MockResponse().setResponseCode(204).also { posts += path }
                    "ProfileService/GraphQL/Me" in path -> MockResponse().setBody("""{"pCoin":500}""")
                    "LastExchangeTime" in path -> MockResponse().setBody("""{"lastExchangeTime":{}}""")
                    path.endsWith("ExchangeProduct") -> MockResponse().setBody(
                        """{"list":[
                          {"exchangeId":7,"bonus":300,"name":"七天權限","conditions":{"reacquire_days":"7"},
                           "extraInfo":{"order":"1","gainAlertTitle":"兌換成功","gainAlertDeepLink":"app://gift"}},
                          {"exchangeId":8,"bonus":900,"name":"三十天權限","conditions":{"reacquire_days":"7"},"extraInfo":{"order":"2"}}
                        ]}"""
                    )
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        pointBackendAt(server.url("/").toString())
        koin.get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun stop() = server.shutdown()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun theBalanceAndStoreAreShownAndAnAffordableProductIsExchanged() {
        val intent = PPointRootActivity.createIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(PPointRootActivity::class.java, intent).setup().get()
        val balance = activity.findViewById<android.widget.TextView>(
            com.privovio.publicfeature.feature.ppoint.application.R.id.p_point_textView
        )
        waitFor { balance.text.toString() == "500" }
        val store = activity.supportFragmentManager.fragments.filterIsInstance<PPointStoreFragment>().single()
        waitFor { store.viewModel.uiState.value.products.size == 2 }
        // 300 points fit a balance of 500, 900 do not.
        assertEquals(
            listOf(7L to Product.State.ENABLE, 8L to Product.State.UNABLE),
            store.viewModel.uiState.value.products.map { it.exchangeId to it.state }
        )

        store.viewModel.confirmExchange(store.viewModel.uiState.value.products.first())

        waitFor { store.viewModel.uiState.value.exchangeState is UiState.ExchangeState.Success }
        assertEquals(listOf("/VirtualAssetsService/ExchangeProduct/7/Exchange"), posts.toList())
        val alert = (store.viewModel.uiState.value.exchangeState as UiState.ExchangeState.Success).gainAlertInfo!!
        assertEquals("兌換成功" to 300L, alert.title to alert.costPPoint)
    }
}
