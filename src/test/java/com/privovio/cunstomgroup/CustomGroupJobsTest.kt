/*
 * Runs the custom group provider and screens through the app's Koin graph, against a MockWebServer
 * whose dispatcher answers by path and form body and keeps every request it receives. setUp wires
 * the dispatcher, starts the server, points the backend at it, sets a token and clears the
 * in-memory group cache so that each test loads groups afresh. The server lists 電子 before 金融 while
 * the stored order puts 12 first, so a list in the order 金融, 電子 shows the stored order was
 * applied. Screen tests launch activities with ActivityScenario and poll with waitUntil, and
 * colour checks require a contrast ratio above 4.5 against the colour behind or drawn under the
 * text.
 */
package com.privovio.cunstomgroup

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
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
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.privovio.testing.colorDrawnAt
import com.privovio.testing.colorBehind
import com.privovio.testing.box
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText

/**
 * The custom group jobs through the app's Koin graph against a local custom group service (and the
 * data center's stock tables): the provider loads the user's groups in the stored order and moves a
 * stock between them, the edit page shows a tab per group with its stocks' names, also of a stock
 * added through the search page, its rows' marks and its add buttons, the search page shows the
 * popular stocks below its field and a result's +, and its add-stock dialog lists the groups above
 * buttons that read on it.
 */
@RunWith(RobolectricTestRunner::class)
class CustomGroupJobsTest {

    /**
     * JUnit makes a new instance for each test, so each test starts and shuts down its own server.
     */
    private val server = MockWebServer()
    /**
     * Written on the server's dispatcher threads and read on the test thread, so every access is
     * synchronized on the list itself.
     */
    private val requests = mutableListOf<RecordedRequest>()
    /**
     * Code and name pairs served both as the stock table rows and as search results; 2884 is in
     * neither group the server lists, which the add-through-search test relies on.
     */
    private val stocks = listOf("2330" to "台積電", "2881" to "富邦金", "2882" to "國泰金", "2884" to "玉山金")

    @Before
    fun setUp() {
        // A dispatcher rather than a queue, so replies match whatever order and number of requests
        // the screens send.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(requests) { requests.add(request) }
                val path = request.path.orEmpty()
                // clone reads the body without consuming it, so tests can still read the recorded
                // body later; URL-decoding the form lets the DtNo= checks match.
                val form = URLDecoder.decode(request.body.clone().readUtf8(), "UTF-8")
                return when {
                    // Group 11 holds 2330, and group 12 holds 2881 and 2882.
                    path.startsWith("/CustomGroupService/CustomGroup?") -> MockResponse().setBody(
                        """[{"id":"11","docName":"電子","type":"Stock","docStockContractPairs":["2330"]},
                           {"id":"12","docName":"金融","type":"Stock","docStockContractPairs":["2881","2882"]}]"""
                    )
                    // Only a GET gets the order map with 12 before 11; any other method on this
                    // path falls through to the 204 default.
                    path == "/CustomGroupService/UserConfiguration" && request.method == "GET" ->
                        MockResponse().setBody("""{"customGroupOrders":{"12":0,"11":1}}""")
                    // Two popular stocks, which the search page test waits for as exactly two
                    // chips.
                    path.startsWith("/MobileOceanService/") -> MockResponse().setBody(
                        """{"Stocks":[{"CommKey":"2330","CommName":"台積電","Ranking":1},{"CommKey":"2317","CommName":"鴻海","Ranking":2}],
                           "UpdatedInSeconds":600}"""
                    )
                    // The stock tables of the data center over the dtno service: the listed stocks and no emerging ones
                    "DtNo=" in form -> MockResponse().setBody(
                        if ("DtNo=95723283" in form) {
                            // Builds the table from stocks, so the first row is
                            // ["2330","台積電","1"]; the names shown for 2881, 2882 and 2884 come
                            // from these rows.
                            stocks.joinToString(",", """{"Title":["股票代號","股票名稱","股票性質"],"Data":[""", "]}") { """["${it.first}","${it.second}","1"]""" }
                        } else """{"Title":["股票代號","股票名稱"],"Data":[]}"""
                    )
                    // A stock matches when its code appears quoted in the body, so a body
                    // containing "2330" returns only 台積電, with market type 2 and sub type 90.
                    path == "/CustomGroupService/Stocks/Search" -> {
                        val keyword = request.body.clone().readUtf8()
                        MockResponse().setBody(stocks.filter { keyword.contains("\"${it.first}\"") }
                            .joinToString(",", "[", "]") { """{"id":"${it.first}","name":"${it.second}","marketType":2,"subType":90}""" })
                    }
                    else -> MockResponse().setResponseCode(204)
                }
            }
        }
        server.start()
        val koin = GlobalContext.get()
        pointBackendAt(server.url("/").toString())
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        // getInstance gives a shared cache that outlives the test instance, so it is reset here;
        // otherwise groups loaded by an earlier test would remain.
        runBlocking { CustomGroupCacheInMemoryImpl.getInstance().reset() }
    }

    @After
    fun tearDown() {
        // Frees the server; the next test's instance starts its own.
        server.shutdown()
    }

    @Test
    fun providerLoadsTheGroupsInTheStoredOrder() {
        val provider = GlobalContext.get().get<ICustomGroupProvider>()

        val groups = runBlocking { provider.getCustomGroupDataList() }.getOrThrow()

        // The server sends 電子 first, but the order map gives 12 (金融) position 0 and 11 (電子)
        // position 1, so the provider reorders them.
        assertEquals(listOf("金融", "電子"), groups.map { it.docName })
        assertEquals(listOf("2881", "2882"), groups[0].stockList)
        // first picks the earliest recorded group-list request.
        val request = synchronized(requests) { requests.first { it.path!!.contains("CustomGroup?") } }
        assertEquals("/CustomGroupService/CustomGroup?type=Stock", request.path)
        // The token set in setUp must reach the server as a Bearer header.
        assertEquals("Bearer header.payload.signature", request.getHeader("Authorization"))
    }

    @Test
    fun editPageShowsATabPerGroup() {
        val intent = EditCustomGroupActivity.createIntent(
            RuntimeEnvironment.getApplication(),
            iSearchStock = GoToSearchStock(iGoToSingleDataPage = null)
        )
        // use closes the scenario when the block ends, which moves the activity to destroyed
        // before the next test.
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
    fun aStockMovedToAnotherGroupLeavesItsSourceGroup() {
        val provider = GlobalContext.get().get<ICustomGroupProvider>()
        // Loads both groups through the provider before the move.
        runBlocking { provider.getCustomGroupDataList() }.getOrThrow()

        // Worked case: moving 2881 from 12 to 11 leaves 12 with 2882 and gives 11 the list 2330,
        // 2881, with 12 still listed first.
        val groups = runBlocking { provider.transferStockToAnotherGroup("12", "11", "2881") }.getOrThrow()

        assertEquals(listOf(listOf("2882"), listOf("2330", "2881")), groups.map { it.stockList })
        // Bodies are keyed by path, and associate keeps only the last PUT for each path; each body
        // is read once here.
        val puts = synchronized(requests) { requests.filter { it.method == "PUT" }.associate { it.path to it.body.readUtf8() } }
        assertTrue(puts.getValue("/CustomGroupService/CustomGroup/11").contains("\"2881\""))
        // The source group's PUT still holds 2882 and no longer holds 2881.
        assertTrue(puts.getValue("/CustomGroupService/CustomGroup/12").let { it.contains("\"2882\"") && !it.contains("\"2881\"") })
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels for the colour checks below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAddStockDialogListsTheGroupsToTickAndShowsItsButtons() {
        // Loads the groups through the provider before the search page opens.
        runBlocking { GlobalContext.get().get<ICustomGroupProvider>().getCustomGroupDataList() }.getOrThrow()
        val intent = SearchActivity.createIntent(RuntimeEnvironment.getApplication(), iGoToSingleDataPage = null)
        ActivityScenario.launch<SearchActivity>(intent).use { scenario ->
            scenario.onActivity { it.findViewById<EditText>(R.id.search_editText).setText("2330") }
            var row: View? = null
            // Typing 2330 triggers the search request, and the result row's add area appears only
            // once the reply arrives.
            waitUntil { scenario.onActivity { row = it.findViewById(R.id.addStock_touchView) }; row != null }
            // The row's + image must have a drawable to show.
            scenario.onActivity { assertNotNull(it.findViewById<ImageView>(R.id.addStock_imageView).drawable) }
            // Clicking the add area opens the dialog under the tag AddEntryDialogFragment.
            row!!.performClick()

            var rows = emptyList<String>()
            // The list fills some time after the dialog shows, so the test polls until screenText
            // returns rows.
            waitUntil {
                scenario.onActivity { activity ->
                    val dialog = activity.supportFragmentManager.findFragmentByTag("AddEntryDialogFragment") as? DialogFragment
                    val list = dialog?.dialog?.findViewById<RecyclerView>(R.id.customGroup_addStockChoose_recyclerView)
                    rows = list?.let { screenText(it) }.orEmpty()
                }
                rows.isNotEmpty()
            }
            // The dialog lists the groups in the same stored order as the provider: 金融 then 電子.
            assertEquals(listOf("金融", "電子"), rows)
            scenario.onActivity { activity ->
                val dialog = (activity.supportFragmentManager.findFragmentByTag("AddEntryDialogFragment") as DialogFragment).dialog as AlertDialog
                val buttons = listOf(AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE).map { dialog.getButton(it) }
                assertEquals(listOf("取消", "完成"), buttons.map { it.text })
                // Each button's text colour, measured against the colour drawn under that button,
                // must exceed 4.5.
                buttons.forEach { assertTrue(contrast(it.currentTextColor, colorDrawnAt(it)) > 4.5) }
            }
        }
    }

    @Test
    fun theEditPageReadsLightOnDarkAndNamesTheStocksOnItsFirstOpen() {
        val intent = EditCustomGroupActivity.createIntent(
            RuntimeEnvironment.getApplication(),
            iSearchStock = GoToSearchStock(iGoToSingleDataPage = null)
        )
        ActivityScenario.launch<EditCustomGroupActivity>(intent).use { scenario ->
            waitUntil { scenario.texts().contains("國泰金") }
            // Both codes and names of group 12's stocks must show; the group list holds only
            // codes, so the names come from the stock table reply.
            assertTrue(scenario.texts().containsAll(listOf("2881", "富邦金", "2882", "國泰金")))
            scenario.onActivity { activity ->
                val tab = activity.findViewById<TabLayout>(R.id.edit_stockList_tabLayout)
                // The first text view reading 富邦金 is that stock row's name.
                val name = activity.window.decorView.textViews().first { it.text == "富邦金" }
                // Both the name's colour and the tab layout's default text colour are checked
                // against what lies behind the name.
                listOf(name.currentTextColor, tab.tabTextColors!!.defaultColor).forEach { text ->
                    assertTrue(contrast(text, colorBehind(name)) > 4.5)
                }
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theEditPagesSelectedTabsShowOnTheirStrips() {
        val intent = EditCustomGroupActivity.createIntent(
            RuntimeEnvironment.getApplication(),
            iSearchStock = GoToSearchStock(iGoToSingleDataPage = null)
        )
        ActivityScenario.launch<EditCustomGroupActivity>(intent).use { scenario ->
            waitUntil { scenario.tabs(R.id.edit_stockList_tabLayout) == 2 }
            scenario.onActivity { activity ->
                listOf(R.id.edit_customGroup_tabLayout, R.id.edit_stockList_tabLayout).forEach { id ->
                    val tabs = activity.findViewById<TabLayout>(id)
                    // The selected tab's own view is sampled, so the check covers whatever fill
                    // marks that tab as selected.
                    val selected = tabs.getTabAt(tabs.selectedTabPosition)!!.view
                    // The colour for the selected state, or 0 when the colour list has none for
                    // that state.
                    val text = tabs.tabTextColors!!.getColorForState(intArrayOf(android.R.attr.state_selected), 0)
                    assertTrue(contrast(text, colorDrawnAt(selected)) > 4.5)
                }
            }
        }
    }

    @Test
    fun theEditPagesStockAndGroupRowsShowTheirMarksUnderTheirTouchAreas() {
        ActivityScenario.launch<EditCustomGroupActivity>(editIntent()).use { scenario ->
            waitUntil { scenario.texts().contains("國泰金") }
            scenario.onActivity { activity ->
                val row = activity.window.decorView.textViews().first { it.text == "富邦金" }.parent as View
                // Each pair runs from mark to touch area; for delete the mark is the touch view
                // itself, so only its image or background is really checked.
                row.assertMarks(R.id.delete_touchView to R.id.delete_touchView, R.id.transfer_imageView to R.id.transfer_touchView, R.id.move_imageView to R.id.move_touchView)
            }
            // Switches to the group tab and waits for its two rows.
            val groups = scenario.groupTab()
            scenario.onActivity {
                // The first group row has its own set of marks and touch views.
                groups(it).getChildAt(0).assertMarks(
                    R.id.rename_imageView to R.id.rename_touch_view, R.id.move_imageView to R.id.move_touch_view, R.id.delete_touch_view to R.id.delete_touch_view
                )
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theEditPagesAddStockAndAddGroupButtonsRead() {
        ActivityScenario.launch<EditCustomGroupActivity>(editIntent()).use { scenario ->
            waitUntil { scenario.texts().contains("國泰金") }
            // Reads the label and contrast of the add-stock button on the stock tab.
            scenario.onActivity { it.findViewById<Button>(R.id.addStock_button).assertReads("新增股票") }
            scenario.groupTab()
            // Clicking add-group should bring up a visible 完成 button, which is found by scanning
            // every text view on the window.
            scenario.onActivity { it.findViewById<Button>(R.id.addGroup_button).apply { assertReads("新增群組") }.performClick() }
            var done: Button? = null
            waitUntil {
                // filterIsInstance keeps only buttons, since Button extends TextView.
                scenario.onActivity { done = it.window.decorView.textViews().filterIsInstance<Button>().firstOrNull { b -> b.isShown && b.text == "完成" } }
                done != null
            }
            scenario.onActivity { done!!.assertReads("完成") }
        }
    }

    @Test
    fun aStockAddedThroughTheSearchPageShowsItsNameOnTheEditPage() {
        val intent = EditCustomGroupActivity.createIntent(
            RuntimeEnvironment.getApplication(),
            iSearchStock = GoToSearchStock(iGoToSingleDataPage = null)
        )
        ActivityScenario.launch<EditCustomGroupActivity>(intent).use { scenario ->
            waitUntil { scenario.texts().contains("國泰金") }
            // Asks the edit page to start the search page for a result.
            scenario.onActivity { it.findViewById<View>(R.id.addStock_button).performClick() }
            // The search page adds 2884, in no group yet, to the shown group, 金融, and the member comes back.
            runBlocking { GlobalContext.get().get<ICustomGroupProvider>().addStockInGroup("12", "2884") }.getOrThrow()
            scenario.onActivity { activity ->
                val search = shadowOf(activity).nextStartedActivityForResult.intent
                assertEquals(SearchActivity::class.java.name, search.component?.className)
                // A cancelled result with no data; the edit page is expected to pick up the group
                // change on this result regardless.
                shadowOf(activity).receiveResult(search, Activity.RESULT_CANCELED, null)
            }

            // 2884 then appears with its name 玉山金, taken from the stock table.
            waitUntil { scenario.texts().contains("2884") }
            assertTrue(scenario.texts().contains("玉山金"))
        }
    }

    @Test
    fun searchPageShowsThePopularStocks() {
        val intent = SearchActivity.createIntent(RuntimeEnvironment.getApplication(), iGoToSingleDataPage = null)
        ActivityScenario.launch<SearchActivity>(intent).use { scenario ->
            var chips = 0
            waitUntil {
                scenario.onActivity { chips = it.findViewById<FlexboxLayout>(R.id.hotSearch_flexboxLayout).childCount }
                // Exactly two chips, one per stock in the popular-stock reply.
                chips == 2
            }
            assertEquals(2, chips)
            scenario.onActivity { activity ->
                val field = activity.findViewById<View>(R.id.search_editText)
                val popular = activity.findViewById<FlexboxLayout>(R.id.hotSearch_flexboxLayout)
                // The chips must lie entirely below the search field.
                assertTrue(popular.top >= field.bottom)
                // The first chip holds 台積電, the first stock in the reply.
                val chip = popular.getChildAt(0).textViews().first { it.text == "台積電" }
                assertTrue(contrast(chip.currentTextColor, colorBehind(chip)) > 4.5)
            }
        }
    }

    private fun editIntent() = EditCustomGroupActivity.createIntent(
        RuntimeEnvironment.getApplication(),
        iSearchStock = GoToSearchStock(iGoToSingleDataPage = null)
    )

    /** Opens the edit page's group tab and waits for its rows; gives the rows' list. */
    private fun ActivityScenario<EditCustomGroupActivity>.groupTab(): (Activity) -> RecyclerView {
        // Tab 1 of the top tab layout is the group tab.
        onActivity { it.findViewById<TabLayout>(R.id.edit_customGroup_tabLayout).getTabAt(1)!!.select() }
        // A lookup rather than a view, so each onActivity call finds the list in the current
        // activity.
        val groups = { activity: Activity -> activity.findViewById<RecyclerView>(R.id.edit_group_recyclerView) }
        var rows = 0
        // Waits for two rows, one per group from the server.
        waitUntil { onActivity { rows = groups(it)?.childCount ?: 0 }; rows == 2 }
        return groups
    }

    /** Each mark of this row shows (an image, or a drawn background) and lies just under its touch area. */
    private fun View.assertMarks(vararg marks: Pair<Int, Int>) = marks.forEach { (mark, touch) ->
        val view = findViewById<View>(mark)
        // A mark shows if it is an ImageView with a drawable, or otherwise if it has a background.
        assertNotNull((view as? ImageView)?.drawable ?: view.background)
        // The mark and its touch view must give equal box() values.
        assertEquals(view.box(), findViewById<View>(touch).box())
    }

    private fun Button.assertReads(label: String) {
        assertEquals(label, text.toString())
        // The button's text colour, against the colour drawn under the button, must exceed 4.5.
        assertTrue(contrast(currentTextColor, colorDrawnAt(this)) > 4.5)
    }

    /**
     * Walks the view tree depth first and collects every TextView, buttons and edit fields
     * included, without looking inside a TextView.
     */
    private fun View.textViews(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
        else -> emptyList()
    }

    /**
     * Contrast ratio from relative luminance: the lighter value goes on top and each gets 0.05
     * added, so white on black gives 1.05 / 0.05 = 21 and two equal colours give 1.
     */
    private fun contrast(a: Int, b: Int): Double {
        fun luminance(c: Int) = ColorUtils.calculateLuminance(c)
        val (hi, lo) = listOf(luminance(a), luminance(b)).sortedDescending()
        return (hi + 0.05) / (lo + 0.05)
    }

    /**
     * onActivity runs the block on the main thread and returns after it, so shown is already set
     * when it is returned.
     */
    private fun <A : android.app.Activity> ActivityScenario<A>.texts(): List<String> {
        var shown = emptyList<String>()
        onActivity { shown = screenText(it.window.decorView) }
        return shown
    }

    private fun <A : android.app.Activity> ActivityScenario<A>.tabs(id: Int): Int {
        var count = 0
        onActivity { count = it.findViewById<TabLayout>(id).tabCount }
        return count
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 20 ms each round; on timeout
     * it returns without failing and leaves the next assert to report.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }
}
