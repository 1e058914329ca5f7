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
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.findingbroker.R
import com.privovio.findingbroker.repositoryusecase.customcombination.CustomCombinationUseCase
import com.privovio.findingbroker.repositoryusecase.customcombination.RepositoryCombinationId
import com.privovio.findingbroker.view.main.brokercombination.edit.BrokerCombinationEditActivity
import com.privovio.findingbroker.view.main.brokercombination.wrapper.BrokerCombinationWrapperFragment
import com.privovio.findingbroker.view.main.keybroker.KeyBrokerFragment
import com.privovio.findingbroker.view.main.monitor.MonitorPage
import com.privovio.findingbroker.view.main.monitor.MonitorWrapperFragment
import com.privovio.findingbroker.view.main.monitor.edit.MonitorEditActivity
import com.privovio.findingbroker.view.main.monitor.notification.MonitorNotificationFragment
import com.privovio.findingbroker.view.main.monitor.setting.MonitorSettingFragment
import com.privovio.findingbroker.view.main.search.SearchSelectActivity
import com.privovio.findingbroker.view.statisticalperiod.StatisticalPeriod
import com.privovio.testing.memberAccessToken
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.net.URLDecoder
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    /**
     * The monitor tab's first page: the member's monitor notifications, by stock and broker name, from the backend's
     * domain (a local server).
     */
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

    /** The monitor tab's add button opens the monitor editor, whose stock field opens the stock pick page. */
    @Test
    fun theMonitorTabsAddButtonOpensTheEditorAndItsStockPick() {
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idle()
        tapTab(activity.findViewById<View>(R.id.viewPager2)!!, MainPage.MONITOR.index)
        val monitor = waitForPage(activity.supportFragmentManager, MonitorPage.NOTIFICATION.title)
        monitor.requireView().findViewById<View>(R.id.add_imageView)!!.performClick()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(MonitorEditActivity::class.java.name, edit.component?.className)

        val editor = Robolectric.buildActivity(MonitorEditActivity::class.java, edit).setup().get()
        assertTrue("設定監控條件" in screenText(editor.window.decorView))
        editor.findViewById<View>(R.id.search_stock_textView)!!.performClick()
        assertEquals(SearchSelectActivity::class.java.name, shadowOf(editor).nextStartedActivityForResult.intent.component?.className)
    }

    /**
     * The combination tab on a start with two stored groups: a tab for each; the second group's page shows its pairs,
     * and a pair removed in the edit page leaves it.
     */
    @Test
    fun theCombinationTabShowsATabForEachStoredGroup() {
        val combinations = GlobalContext.get().get<CustomCombinationUseCase>()
        runBlocking {
            combinations.create("權值股")
            val second = combinations.create("金融股").getOrThrow()
            combinations.updateContent(second, listOf(RepositoryCombinationId("2881", "9A00"), RepositoryCombinationId("2882", "9A00")))
        }
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idle()
        tapTab(activity.findViewById<View>(R.id.viewPager2)!!, MainPage.BROKER_COMBINATION.index)
        val page = waitForPage(activity.supportFragmentManager, StatisticalPeriod.default.name) as BrokerCombinationWrapperFragment
        val tabs = page.requireView().findViewById<TabLayout>(R.id.tabLayout)!!
        waitFor { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } == listOf("權值股", "金融股") }
        tabs.getTabAt(1)!!.view.performClick()
        val group = waitForPage(page.childFragmentManager, "2881  9A00")
        assertTrue("2882  9A00" in screenText(group.requireView()))

        page.requireView().findViewById<View>(R.id.edit_imageView)!!.performClick()
        val edit = Robolectric.buildActivity(BrokerCombinationEditActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitFor { "2881  9A00" in screenText(edit.window.decorView) }
        val remove = ArrayList<View>().also { edit.window.decorView.findViewsWithText(it, "刪除", View.FIND_VIEWS_WITH_TEXT) }
        remove.first().performClick()
        waitFor { screenText(group.requireView()).let { "2881  9A00" !in it && "2882  9A00" in it } }
    }
}
