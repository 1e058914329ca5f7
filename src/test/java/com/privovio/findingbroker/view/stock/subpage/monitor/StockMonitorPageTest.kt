/*
 * Drives the stock page's monitor sub-page in Robolectric against a MockWebServer whose dispatcher
 * answers each request by its body or path and records it. Each test calls openOn2330 first. It
 * installs the dispatcher, starts the server, points the backend and authorization at it, sets a
 * member token and runs the monitor use case's init before any fragment exists, so the sub-page
 * only filters what was already loaded. The tests then read the screen's text and the recorded
 * requests.
 */
package com.privovio.findingbroker.view.stock.subpage.monitor

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.findingbroker.R
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.repositoryusecase.monitor.MonitorUseCase
import com.privovio.findingbroker.view.main.monitor.edit.MonitorEditActivity
import com.privovio.findingbroker.view.stock.StockPageBundle
import com.privovio.testing.memberAccessToken
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The stock page's monitor sub-page: of the member's monitors that the monitor tab loaded (from a local server),
 * the ones of the stock the page tells it, with the brokers by name; its add button opens the monitor editor, a
 * row's dialog deletes its monitor.
 */
@RunWith(RobolectricTestRunner::class)
class StockMonitorPageTest {

    private val server = MockWebServer()
    /**
     * The dispatcher fills this on the server's threads while the test thread reads it, hence a
     * copy-on-write list; the delete test picks the one DELETE out of it.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()

    /**
     * Runs after every test; the server is started only inside openOn2330.
     */
    @After
    fun stop() = server.shutdown()

    /** The monitor tab's load against the local server, then the sub-page told the stock 2330. */
    private fun openOn2330(): Pair<MonitorFragment, View> {
        // Branches are tried in order. The branch-table lookup is matched on the request body, and
        // a DELETE gets 204 before the monitor path is checked, so a delete to that path is not
        // answered with the list.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                // A recorded request's path may be null; it then matches no prefix and falls
                // through to 404.
                val path = request.path.orEmpty()
                return when {
                    // The broker branch table over the dtno service.
                    "DtNo=18928743" in request.body.clone().readUtf8() -> MockResponse().setBody(
                        """{"Title":["分公司代號","分公司名稱","總公司代號","券商名稱"],"Data":[["9A00","永豐金","9A00","永豐金"]]}"""
                    )
                    path.startsWith("/AuthorizationService/Authorization/") -> MockResponse().setBody("""{"hasAuthorization":false}""")
                    request.method == "DELETE" -> MockResponse().setResponseCode(204)
                    // Two monitors of 2330: one on broker 9A00, which the branch table names 永豐金,
                    // and one on 1160, which it does not, so that row shows the raw id. The third
                    // belongs to 2317 and must stay off the 2330 list.
                    path.startsWith("/notification/userCondition/Monitor") -> MockResponse().setBody(
                        """[{"conditionId":2,"commKey":"2330","strategyId":5,"condition":{"BrokerId":"9A00","TargetQuantity":50},"isNeedPush":true},""" +
                            """{"conditionId":1,"commKey":"2330","strategyId":6,"condition":{"BrokerId":"1160","TargetQuantity":30},"isNeedPush":false},""" +
                            """{"conditionId":3,"commKey":"2317","strategyId":9,"condition":{"BrokerId":"9A00","TargetQuantity":70},"isNeedPush":true}]"""
                    )
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        val koin = GlobalContext.get()
        // The authorization's host is fixed in the app; here it is this machine.
        pointBackendAt(server.url("/").toString(), object : AuthorizationSettingAdapter {
            override val domain: String = server.url("/").toString()
        })
        // Set before init so the use case's requests carry a member token.
        koin.get<JwtSetting>().accessToken = memberAccessToken()
        // What the monitor tab does when it opens.
        runBlocking { koin.get<MonitorUseCase>().init() }

        // A bare activity is enough to host the fragment; setup drives it to resumed.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MonitorFragment.newInstance()
        // commitNow attaches the fragment and builds its view at once, so the stock can be handed
        // over on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = activity.window.decorView

        fragment.onStockChanged(StockPageBundle(Stock("2330", "台積電")))
        // Polls until the stock name, the named broker and the raw id 1160 are all on screen, that
        // is, until both 2330 rows are bound.
        waitFor { screenText(root).containsAll(listOf("台積電", "永豐金", "1160")) }
        return fragment to root
    }

    @Test
    fun showsTheMonitorsOfTheStockThePageTellsIt() {
        val (fragment, root) = openOn2330()
        val rows = screenText(root)
        // The server listed the 9A00 monitor first, yet the 1160 row must be shown above it, and
        // nothing of 2317 may appear; on failure the message prints the screen text.
        assertTrue(rows.toString(), "2317" !in rows && rows.indexOf("1160") < rows.indexOf("永豐金"))

        // Another stock on the same page: its own monitors only.
        fragment.onStockChanged(StockPageBundle(Stock("2317", "鴻海")))
        // 鴻海's only monitor is on 9A00, so 1160 must vanish while the same fragment stays on the
        // page.
        waitFor { screenText(root).let { "鴻海" in it && "1160" !in it } }

        root.findViewById<View>(R.id.add_materialBtn)!!.performClick()
        // Robolectric records the started intent instead of launching it, so its component names
        // the editor.
        assertEquals(MonitorEditActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component?.className)
    }

    @Test
    fun aMonitorDeletedFromItsDialogLeavesThePage() {
        val (_, root) = openOn2330()
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Row 0 is the 1160 monitor, conditionId 1, per the order the other test checks.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Runs pending main-thread work so the dialog is shown and its list is filled before an
        // item is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        // Position 1 in the dialog's list is the choice that deletes the monitor.
        dialog.listView.performItemClick(null, 1, 1)

        // Only the 1160 row goes; the 9A00 monitor stays.
        waitFor { "1160" !in screenText(root) && "永豐金" in screenText(root) }
        // single also fails if the page sent no DELETE or more than one; the body names the
        // monitor by its conditionId.
        val delete = requests.single { it.method == "DELETE" }.body.readUtf8()
        assertTrue(delete, delete.contains("\"conditionId\":1"))
    }
}
