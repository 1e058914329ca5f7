package com.privovio.findingbroker.view.main

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.findingbroker.R
import com.privovio.findingbroker.service.monitor.MonitorService
import com.privovio.findingbroker.view.main.keybroker.KeyBrokerFragment
import com.privovio.findingbroker.view.main.monitor.MonitorPage
import com.privovio.findingbroker.view.main.monitor.MonitorWrapperFragment
import com.privovio.findingbroker.view.main.monitor.notification.MonitorNotificationFragment
import com.privovio.findingbroker.view.main.monitor.setting.MonitorSettingFragment
import com.privovio.findingbroker.view.statisticalperiod.StatisticalPeriod
import com.privovio.testing.memberAccessToken
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import java.net.URLDecoder
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** The launcher as the app opens it: MainActivity shows MainPage's tabs, and a tap on each tab shows its page. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun launch(): MainActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    }

    /** The shown (resumed) page of a ViewPager2, once its view holds [text]. */
    private fun waitForPage(fragments: FragmentManager, text: String): Fragment {
        val end = System.currentTimeMillis() + 30_000
        fun page() = fragments.fragments.firstOrNull { it.isResumed && it.view?.let(::screenText)?.contains(text) == true }
        while (page() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return page() ?: throw AssertionError("no shown page with \"$text\" in ${fragments.fragments}")
    }

    /** Taps tab [index] of the TabLayout beside [pager] (the pages hold TabLayouts of the same id). */
    private fun tapTab(pager: View, index: Int) =
        (pager.parent as ViewGroup).children.filterIsInstance<TabLayout>().single().getTabAt(index)!!.view.performClick()

    @Test
    fun theLauncherShowsTheMainPageTabsAndTheFirstTabsPage() {
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idle()

        val root = activity.window.decorView
        assertTrue(screenText(root).containsAll(MainPage.displays.map { it.title }))
        assertTrue(activity.supportFragmentManager.fragments.any { it is KeyBrokerFragment })
    }

    /** Each tab's page; the combination and monitor pages load from a server that cannot be reached here. */
    @Test
    fun eachTabShowsItsPage() {
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<View>(R.id.viewPager2)!!
        val shows = mapOf(
            MainPage.KEY_BROKER to "關鍵券商",
            MainPage.BROKER_TRACKER to "追蹤分點",
            MainPage.BROKER_COMBINATION to StatisticalPeriod.default.name,
            MainPage.MONITOR to MonitorPage.NOTIFICATION.title,
            MainPage.SEARCH to "搜尋",
            MainPage.OTHER to "系統設定"
        )
        for (page in MainPage.displays.reversed()) {
            tapTab(pager, page.index)
            val shown = waitForPage(activity.supportFragmentManager, shows.getValue(page))
            assertEquals(page.createFragment().javaClass, shown.javaClass)
        }

        // The monitor tab's own setting page.
        tapTab(pager, MainPage.MONITOR.index)
        val monitor = waitForPage(activity.supportFragmentManager, MonitorPage.SETTING.title) as MonitorWrapperFragment
        tapTab(monitor.requireView().findViewById<View>(R.id.viewPager2)!!, MonitorPage.SETTING.index)
        assertTrue(waitForPage(monitor.childFragmentManager, "監控(0/0)") is MonitorSettingFragment)
    }

    /** The monitor tab's first page: the member's monitor notifications (a local server), by stock and broker name. */
    @Test
    fun theMonitorTabShowsTheMembersNotifications() {
        val now = System.currentTimeMillis() / 1000
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    path.startsWith("/notification/History?") -> MockResponse().setBody(
                        """{"items":[{"notificationId":"7","body":"永豐金 買超 500 張","hasClicked":false,"createTime":$now,""" +
                            """"link":"brokerk://stock?stockId=2330&brokerId=9A00"}]}"""
                    )
                    path.startsWith("/BrokerDataTransmissionService/Brokers") -> MockResponse().setBody(
                        """{"brokers":[{"brokerId":"9A00","brokerName":"永豐金","shortName":"永豐金","displayOrder":1}]}"""
                    )
                    // The stock tables over the dtno service.
                    "DtNo=95723283" in URLDecoder.decode(request.body.readUtf8(), "UTF-8") ->
                        MockResponse().setBody("""{"Title":["股票代號","股票名稱","股票性質"],"Data":[["2330","台積電","1"]]}""")
                    request.method == "POST" -> MockResponse().setBody("""{"Title":["股票代號","股票名稱"],"Data":[]}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        try {
            pointBackendAt(server.url("/").toString())
            loadKoinModules(module {
                single<MonitorService> {
                    get<Retrofit>(BACKEND2_RETROFIT_V2).newBuilder().baseUrl(server.url("/")).build().create(MonitorService::class.java)
                }
            })
            GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
            val activity = launch()
            shadowOf(Looper.getMainLooper()).idle()
            tapTab(activity.findViewById<View>(R.id.viewPager2)!!, MainPage.MONITOR.index)
            val monitor = waitForPage(activity.supportFragmentManager, MonitorPage.NOTIFICATION.title) as MonitorWrapperFragment
            val page = waitForPage(monitor.childFragmentManager, "台積電 (2330) 分點監控")
            assertTrue(page is MonitorNotificationFragment)
            assertTrue("【 永豐金 】" in screenText(page.requireView()))
        } finally {
            server.shutdown()
        }
    }
}
