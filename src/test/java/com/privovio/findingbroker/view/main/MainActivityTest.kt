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
import com.privovio.findingbroker.R
import com.privovio.findingbroker.view.main.keybroker.KeyBrokerFragment
import com.privovio.findingbroker.view.main.monitor.MonitorPage
import com.privovio.findingbroker.view.main.monitor.MonitorWrapperFragment
import com.privovio.findingbroker.view.main.monitor.setting.MonitorSettingFragment
import com.privovio.findingbroker.view.statisticalperiod.StatisticalPeriod
import com.privovio.testing.screenText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
}
