/*
 * Exercises MainActivity and the pages its tabs show under Robolectric, with MockWebServer
 * answering the backend wherever a test needs data. launch() checks that the manifest's launcher
 * is the login page and then builds MainActivity directly. tapTab() clicks a tab of the TabLayout
 * beside a ViewPager2, and waitForPage() polls a fragment manager until a resumed page shows a
 * given text, since pager pages appear only after the looper runs. Tests that need member data set
 * JwtSetting's token and point the backend at a server before launch(), and they shut the server
 * in finally. Stored combination groups are created through CustomCombinationUseCase before
 * launch.
 */
package com.privovio.findingbroker.view.main

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.findingbroker.R
import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.repositoryusecase.customcombination.CustomCombinationUseCase
import com.privovio.findingbroker.view.login.LoginActivity
import com.privovio.findingbroker.repositoryusecase.customcombination.RepositoryCombinationId
import com.privovio.findingbroker.view.main.brokercombination.edit.BrokerCombinationEditActivity
import com.privovio.findingbroker.view.main.brokercombination.wrapper.BrokerCombinationWrapperFragment
import com.privovio.findingbroker.view.main.keybroker.KeyBrokerFragment
import com.privovio.findingbroker.view.main.monitor.MonitorPage
import com.privovio.findingbroker.view.main.monitor.MonitorWrapperFragment
import com.privovio.findingbroker.view.main.monitor.edit.MonitorEditActivity
import com.privovio.findingbroker.view.main.monitor.edit.MonitorEditBundle
import com.privovio.findingbroker.view.main.monitor.notification.MonitorNotificationFragment
import com.privovio.findingbroker.view.main.monitor.setting.MonitorSettingFragment
import com.privovio.findingbroker.view.main.search.SearchSelectActivity
import com.privovio.findingbroker.view.statisticalperiod.StatisticalPeriod
import com.privovio.testing.colorDrawnAt
import com.privovio.testing.memberAccessToken
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The tabs, as the login page opens them: MainActivity shows MainPage's tabs, and a tap on each tab shows its page. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun launch(): MainActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The !! fails when the manifest has no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        // MainActivity is built from an explicit intent rather than by going through the login
        // page.
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
    }

    /** The shown (resumed) page of a ViewPager2, once its view holds [text]. */
    private fun waitForPage(fragments: FragmentManager, text: String): Fragment {
        // Thirty-second wall-clock limit; each round advances the main looper by 50 ms and also
        // sleeps 50 ms, so work on other threads can deliver.
        val end = System.currentTimeMillis() + 30_000
        // Only a resumed page counts, since the pager keeps neighbouring pages created but not
        // resumed; a fragment without a view is skipped.
        fun page() = fragments.fragments.firstOrNull { it.isResumed && it.view?.let(::screenText)?.contains(text) == true }
        while (page() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // One last check after the deadline; the error lists every fragment present, to show what
        // was there instead.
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
        // containsAll ignores order and any extra text on screen.
        assertTrue(screenText(root).containsAll(MainPage.displays.map { it.title }))
        assertTrue(activity.supportFragmentManager.fragments.any { it is KeyBrokerFragment })
    }

    /** On a small phone each tab's name shows whole, on one line. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTabNamesReadInFullOnASmallPhone() {
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idle()
        // The main pager's tab strip, found the same way tapTab finds it.
        val tabs = (activity.findViewById<View>(R.id.viewPager2)!!.parent as ViewGroup).children.filterIsInstance<TabLayout>().single()
        for (i in 0 until tabs.tabCount) {
            // Each tab view must hold exactly one TextView with its name.
            val name = tabs.getTabAt(i)!!.view.children.filterIsInstance<TextView>().single()
            // A name passes only when it lays out on one line with no characters ellipsized; the
            // name is the failure message.
            assertTrue(name.text.toString(), name.lineCount == 1 && name.layout.getEllipsisCount(0) == 0)
        }
    }

    /** The monitor tab's add and delete, the combination tab's edit and the editor's back: small icons, each unlike the others and the tabs' icons. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAddDeleteEditAndBackIconsLookUnlikeEachOtherAndTheTabIcons() {
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<View>(R.id.viewPager2)!!
        tapTab(pager, MainPage.MONITOR.index)
        // The monitor page is recognised by its notification title and the combination page by the
        // default statistical period's name.
        val monitor = waitForPage(activity.supportFragmentManager, MonitorPage.NOTIFICATION.title).requireView()
        tapTab(pager, MainPage.BROKER_COMBINATION.index)
        val combination = waitForPage(activity.supportFragmentManager, StatisticalPeriod.default.name).requireView()
        // The editor is built on its own, with the create bundle, rather than through a tap.
        val editor = Robolectric.buildActivity(MonitorEditActivity::class.java, MonitorEditActivity.createIntent(activity, MonitorEditBundle.Create, true)).setup().get()
        val icons = listOf<ImageView>(monitor.findViewById(R.id.add_imageView), monitor.findViewById(R.id.delete_imageView),
            combination.findViewById(R.id.edit_imageView), editor.findViewById(R.id.back_imageView))
        // 48dp converted to pixels; each icon's width and height must be at most this.
        val side = 48 * activity.resources.displayMetrics.density
        assertTrue(icons.all { it.width <= side && it.height <= side })
        val tabs = (pager.parent as ViewGroup).children.filterIsInstance<TabLayout>().single()
        // Each drawable, the four icons first and then every tab icon, is drawn into a 24×24
        // bitmap so that sameAs compares pixels at one size.
        val looks = (icons.map { it.drawable } + (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.icon!! }).map { it.toBitmap(24, 24) }
        // Only the four icons are compared: each against every other picture, skipping itself. For
        // icon 0 that means icons 1 to 3 and every tab icon; tab icons are never compared with
        // each other.
        for (i in icons.indices) for (j in looks.indices) if (i != j) assertFalse("$i $j", looks[i].sameAs(looks[j]))
    }

    /** Each tab's page; the combination and monitor pages load from a server that cannot be reached here. */
    @Test
    fun eachTabShowsItsPage() {
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<View>(R.id.viewPager2)!!
        // The text each tab's page shows once it is on screen.
        val shows = mapOf(
            MainPage.KEY_BROKER to "關鍵券商",
            MainPage.BROKER_TRACKER to "追蹤分點",
            MainPage.BROKER_COMBINATION to StatisticalPeriod.default.name,
            MainPage.MONITOR to MonitorPage.NOTIFICATION.title,
            MainPage.SEARCH to "搜尋",
            MainPage.OTHER to "系統設定"
        )
        // Going in reverse taps the first tab, which is shown at launch, last, after the pager has
        // left it.
        for (page in MainPage.displays.reversed()) {
            tapTab(pager, page.index)
            val shown = waitForPage(activity.supportFragmentManager, shows.getValue(page))
            // createFragment builds a fresh instance only so its class can be compared with the
            // shown page's class.
            assertEquals(page.createFragment().javaClass, shown.javaClass)
        }

        // The monitor tab's own setting page.
        tapTab(pager, MainPage.MONITOR.index)
        // The monitor wrapper is recognised by its setting tab's title, which is in its own tab
        // strip.
        val monitor = waitForPage(activity.supportFragmentManager, MonitorPage.SETTING.title) as MonitorWrapperFragment
        // The wrapper has its own ViewPager2 with a TabLayout beside it, so tapTab works inside it
        // too.
        tapTab(monitor.requireView().findViewById<View>(R.id.viewPager2)!!, MonitorPage.SETTING.index)
        // The setting page is looked up in the wrapper's child fragment manager, not the
        // activity's.
        assertTrue(waitForPage(monitor.childFragmentManager, "監控(0/0)") is MonitorSettingFragment)
    }

    /**
     * The monitor tab's first page: the member's monitor notifications, by stock and broker name, from the backend's
     * domain (a local server).
     */
    @Test
    fun theMonitorTabShowsTheMembersNotifications() {
        // In seconds, as the notification's createTime is written.
        val now = System.currentTimeMillis() / 1000
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                // Form bodies are URL-decoded so that the DtNo parameters can be matched as plain
                // text.
                val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                return when {
                    // The history request carries a query string, so it is matched by path prefix,
                    // before any form checks.
                    path.startsWith("/notification/History?") -> MockResponse().setBody(
                        """{"items":[{"notificationId":"7","body":"永豐金 買超 500 張","hasClicked":false,"createTime":$now,""" +
                            """"link":"brokerk://stock?stockId=2330&brokerId=9A00"}]}"""
                    )
                    // The broker branch table and the stock tables over the dtno service.
                    "DtNo=18928743" in form -> MockResponse().setBody(
                        """{"Title":["分公司代號","分公司名稱","總公司代號","券商名稱"],"Data":[["9A00","永豐金","9A00","永豐金"]]}"""
                    )
                    "DtNo=95723283" in form ->
                        MockResponse().setBody("""{"Title":["股票代號","股票名稱","股票性質"],"Data":[["2330","台積電","1"]]}""")
                    // Any other POST gets a table with two columns and no rows.
                    request.method == "POST" -> MockResponse().setBody("""{"Title":["股票代號","股票名稱"],"Data":[]}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        try {
            pointBackendAt(server.url("/").toString())
            // The member token is set before launch().
            GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
            val activity = launch()
            shadowOf(Looper.getMainLooper()).idle()
            tapTab(activity.findViewById<View>(R.id.viewPager2)!!, MainPage.MONITOR.index)
            val monitor = waitForPage(activity.supportFragmentManager, MonitorPage.NOTIFICATION.title) as MonitorWrapperFragment
            // The heading pairs the stock name from the stock table with the code 2330 taken from
            // the notification's link.
            val page = waitForPage(monitor.childFragmentManager, "台積電 (2330) 分點監控")
            assertTrue(page is MonitorNotificationFragment)
            // The broker name is shown in brackets; it comes from the branch table row whose code
            // matches the link's brokerId.
            assertTrue("【 永豐金 】" in screenText(page.requireView()))
        } finally {
            server.shutdown()
        }
    }

    /** Whether all of [view] is on the screen. */
    private fun onScreen(view: View) = Rect().let { view.getGlobalVisibleRect(it) && it.height() == view.height && it.height() > 0 }

    /**
     * The monitor tab's add button opens the monitor editor, whose stock field opens the stock pick page. On a small
     * screen the editor shows its title bar and each field with its label; the disabled 新增 points out what is
     * missing, and a filled form shows in its place the 新增 that saves.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun theMonitorTabsAddButtonOpensTheEditorAndItsStockPick() {
        // The dispatcher runs on the server's thread, so requests go into a thread-safe list.
        val requests = CopyOnWriteArrayList<RecordedRequest>()
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                // Only the save call gets 200; every other request gets 404.
                val save = request.method == "POST" && request.path == "/notification/userCondition/Monitor"
                return MockResponse().setResponseCode(if (save) 200 else 404)
            }
        }
        server.start()
        try {
            pointBackendAt(server.url("/").toString())
            GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
            val activity = launch()
            shadowOf(Looper.getMainLooper()).idle()
            tapTab(activity.findViewById<View>(R.id.viewPager2)!!, MainPage.MONITOR.index)
            val monitor = waitForPage(activity.supportFragmentManager, MonitorPage.NOTIFICATION.title)
            monitor.requireView().findViewById<View>(R.id.add_imageView)!!.performClick()
            // The add button's intent is taken from the host and used to build the editor.
            val edit = shadowOf(activity).nextStartedActivity
            assertEquals(MonitorEditActivity::class.java.name, edit.component?.className)

            val editor = Robolectric.buildActivity(MonitorEditActivity::class.java, edit).setup().get()
            val root = editor.window.decorView
            // On the 320×470dp screen, the back button and the stock label must both be fully
            // visible.
            assertTrue(onScreen(editor.findViewById(R.id.back_imageView)) && onScreen(editor.findViewById(R.id.stock_title_textView)))
            assertTrue(screenText(root).containsAll(listOf("設定監控條件", "股票", "券商分點", "監控條件", "張數", "張", "最少 10 張")))
            val disabledAdd = editor.findViewById<View>(R.id.add_disable_materialBtn)!!
            // Tapping the disabled button brings up the three missing-field messages that are
            // checked next.
            disabledAdd.performClick()
            assertTrue(screenText(root).containsAll(listOf("請選擇股票", "請選擇券商分點", "請輸入 10 張以上")))

            editor.findViewById<View>(R.id.search_stock_textView)!!.performClick()
            // Each pick is answered through receiveResult, with the intent that was started for
            // result, as a returning pick page would answer.
            val stockPick = shadowOf(editor).nextStartedActivityForResult.intent
            assertEquals(SearchSelectActivity::class.java.name, stockPick.component?.className)
            shadowOf(editor).receiveResult(stockPick, Activity.RESULT_OK, Intent().putExtra(SearchSelectActivity.EXTRA_RESULT, Stock("2330", "台積電")))
            editor.findViewById<View>(R.id.search_broker_textView)!!.performClick()
            val brokerPick = shadowOf(editor).nextStartedActivityForResult.intent
            shadowOf(editor).receiveResult(brokerPick, Activity.RESULT_OK, Intent().putExtra(SearchSelectActivity.EXTRA_RESULT, Broker("1480", "美林")))
            val volume = editor.findViewById<EditText>(R.id.volume_editText)!!
            volume.requestFocus()
            volume.setText("100")
            // Idling lets posted updates run before the enabled button is looked up.
            shadowOf(Looper.getMainLooper()).idle()
            val add = editor.findViewById<View>(R.id.add_materialBtn)!!
            assertTrue(onScreen(volume) && onScreen(add))
            // The enabled button takes the disabled one's place: both report the same on-screen
            // rect.
            assertEquals(Rect().also { disabledAdd.getGlobalVisibleRect(it) }, Rect().also { add.getGlobalVisibleRect(it) })
            add.performClick()
            // The save request is found by method and path, not by position, since other requests
            // come before it.
            fun save() = requests.firstOrNull { it.method == "POST" && it.path == "/notification/userCondition/Monitor" }
            waitFor { save() != null }
            val body = save()!!.body.readUtf8()
            // The body is the failure message; the stock, branch and quantity entered above must
            // all appear in it.
            assertTrue(body, listOf("\"commKey\":\"2330\"", "\"BrokerId\":\"1480\"", "\"TargetQuantity\":100").all { it in body })
        } finally {
            server.shutdown()
        }
    }

    /** The broker pick page lists every branch of the data center's branch table; the one tapped is its result. */
    @Test
    fun theBrokerPickPageListsEveryBranch() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if ("DtNo=18928743" !in request.body.readUtf8()) MockResponse().setResponseCode(404)
                else MockResponse().setBody(
                    """{"Title":["分公司代號","分公司名稱","總公司代號","券商名稱"],"Data":[["9800","元大","9800","元大"],""" +
                        """["9200","凱基","9200","凱基"],["1480","美林","1480","美林"],["8440","摩根大通","8440","摩根大通"]]}"""
                )
        }
        server.start()
        try {
            pointBackendAt(server.url("/").toString())
            val intent = SearchSelectActivity.createIntent(ApplicationProvider.getApplicationContext(), isBroker = true)
            val pick = Robolectric.buildActivity(SearchSelectActivity::class.java, intent).setup().get()
            val list = pick.findViewById<ListView>(R.id.result_listView)!!
            // The list's items as a set, so order does not matter; an adapter that is not yet set
            // counts as empty.
            fun shown() = (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it) }.toSet()
            waitFor { shown() == setOf("9800 元大", "9200 凱基", "1480 美林", "8440 摩根大通") }
            // The filtered list is checked right away, with no idling in between.
            pick.findViewById<EditText>(R.id.query_editText)!!.setText("美林")
            assertEquals(setOf("1480 美林"), shown())
            // Position 0 is the only row left after the filter.
            list.performItemClick(null, 0, 0)
            // The tapped branch comes back as a Broker parcelable under EXTRA_RESULT.
            assertEquals(Broker("1480", "美林"), shadowOf(pick).resultIntent.getParcelableExtra(SearchSelectActivity.EXTRA_RESULT, Broker::class.java))
        } finally {
            server.shutdown()
        }
    }

    /** The combination tab's selected group tab: its name reads against the strip behind it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSelectedGroupTabReads() {
        // The group is stored before launch, so the combination tab has it to show.
        runBlocking { GlobalContext.get().get<CustomCombinationUseCase>().create("權值股") }
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idle()
        tapTab(activity.findViewById<View>(R.id.viewPager2)!!, MainPage.BROKER_COMBINATION.index)
        val tabs = waitForPage(activity.supportFragmentManager, StatisticalPeriod.default.name).requireView().findViewById<TabLayout>(R.id.tabLayout)!!
        waitFor { (tabs.getTabAt(0)?.customView as? TextView)?.text == "權值股" }
        val name = (tabs.getTabAt(0)!!.customView as TextView).currentTextColor
        // 4.5:1 is the minimum contrast ratio WCAG sets for normal text; the name's colour is
        // compared with the colour that colorDrawnAt reads from the tab strip.
        assertTrue(ColorUtils.calculateContrast(name, colorDrawnAt(tabs)) > 4.5)
    }

    /** The edit page names a group's pairs by stock and branch name, as the group's page does. */
    @Test
    fun theEditPageNamesTheGroupsPairs() {
        val combinations = GlobalContext.get().get<CustomCombinationUseCase>()
        // A group with one pair, stock 2881 on branch 9A00, stored before the edit page opens.
        val group = runBlocking { combinations.create("金融股").getOrThrow().also { combinations.updateContent(it, listOf(RepositoryCombinationId("2881", "9A00"))) } }
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                return when {
                    "DtNo=18928743" in form -> MockResponse().setBody(
                        """{"Title":["分公司代號","分公司名稱","總公司代號","券商名稱"],"Data":[["9A00","永豐金","9A00","永豐金"]]}"""
                    )
                    "DtNo=95723283" in form ->
                        MockResponse().setBody("""{"Title":["股票代號","股票名稱","股票性質"],"Data":[["2881","富邦金","1"]]}""")
                    else -> MockResponse().setBody("""{"Title":["股票代號","股票名稱"],"Data":[]}""")
                }
            }
        }
        server.start()
        try {
            pointBackendAt(server.url("/").toString())
            val intent = BrokerCombinationEditActivity.createIntent(ApplicationProvider.getApplicationContext(), group)
            val edit = Robolectric.buildActivity(BrokerCombinationEditActivity::class.java, intent).setup().get()
            // The pair is named by its stock name and branch name from the two tables, joined with
            // two spaces.
            waitFor { "富邦金  永豐金" in screenText(edit.window.decorView) }
        } finally {
            server.shutdown()
        }
    }

    /**
     * The combination tab on a start with two stored groups: a tab for each; the second group's page shows its pairs,
     * and a pair removed in the edit page leaves it.
     */
    @Test
    fun theCombinationTabShowsATabForEachStoredGroup() {
        val combinations = GlobalContext.get().get<CustomCombinationUseCase>()
        // Two groups are stored; only the second gets pairs, both on branch 9A00.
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
        // The tabs follow the groups' creation order.
        waitFor { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } == listOf("權值股", "金融股") }
        tabs.getTabAt(1)!!.view.performClick()
        // With no server set up here, the pairs show as codes, stock then branch, two spaces
        // apart.
        val group = waitForPage(page.childFragmentManager, "2881  9A00")
        assertTrue("2882  9A00" in screenText(group.requireView()))

        page.requireView().findViewById<View>(R.id.edit_imageView)!!.performClick()
        val edit = Robolectric.buildActivity(BrokerCombinationEditActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitFor { "2881  9A00" in screenText(edit.window.decorView) }
        // FIND_VIEWS_WITH_TEXT collects every view whose text is 刪除; the first match removes 2881,
        // which the wait below confirms.
        val remove = ArrayList<View>().also { edit.window.decorView.findViewsWithText(it, "刪除", View.FIND_VIEWS_WITH_TEXT) }
        remove.first().performClick()
        // The group's page, still held from before, must drop 2881 and keep 2882, so the edit has
        // to reach the page that is already shown.
        waitFor { screenText(group.requireView()).let { "2881  9A00" !in it && "2882  9A00" in it } }
    }
}
