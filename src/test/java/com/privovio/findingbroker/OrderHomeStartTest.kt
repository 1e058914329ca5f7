package com.privovio.findingbroker

import android.content.Context
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.order.feature.home.OrderHomeActivity
import com.privovio.publicfeature.order.feature.home.OrderHomeActivityContract
import com.privovio.testing.memberAccessToken
import com.privovio.testing.clickText
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The order home as the started program opens it through its contract (the servers point at a local one). */
@RunWith(RobolectricTestRunner::class)
class OrderHomeStartTest {

    private val server = MockWebServer()

    @Before
    fun pointTheServersAtTheLocalOne() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                "ProfileService/GraphQL/Me" in request.path.orEmpty() -> MockResponse().setBody("""{"id":7,"nickname":"Amy"}""")
                // the member's one virtual-trade account (1: cash stock, pay type 0: free)
                "account-api/graphql" in request.path.orEmpty() -> MockResponse().setBody(
                    """{"data":{"allAccountInfo":[{"account":1001,"name":"Amy","groupId":1,"memberId":7,"accountPayType":0,"accountType":1,"isDelete":false}]}}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        GlobalContext.get().get<BackendSetting>().domainUrl = server.url("/").toString()
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun theOrderHomeOpensOnTheDefaultBrokerageAndSwitchesTabs() {
        val context: Context = GlobalContext.get().get()
        val intent = OrderHomeActivityContract().createIntent(context, OrderHomeActivityContract.ExtraData(brokerage = null))
        val controller = Robolectric.buildActivity(OrderHomeActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        // The default brokerage is Pocket: its login page shows under the brokerage tabs.
        waitFor { screenText(root).containsAll(listOf("口袋證券", "模擬交易", "身分證字號", "登入", "線上開戶")) }
        // The virtual-trade tab swaps in its home: its login page takes the member's account, then the home shows the
        // account and its order page.
        clickText(root, "模擬交易")
        waitFor { screenText(root).containsAll(listOf("Amy-1001", "下單", "委託", "成交", "庫存", "帳務", "限價", "現股")) }
        controller.pause().stop().destroy()
    }
}
