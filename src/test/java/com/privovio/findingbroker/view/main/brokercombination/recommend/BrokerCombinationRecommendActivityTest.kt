/*
 * Tests the combination recommend page under Robolectric against a local MockWebServer. open()
 * installs a dispatcher that answers by the decoded form body: one DtNo value gets a branch table,
 * another gets a stock table, and anything else gets an empty table. It then points the backend at
 * the server, builds the activity with two CombinationIds, and returns once every stock and branch
 * name is on screen. The layout test reads window positions on a 320×470 dp screen. The tick test
 * draws the tick images of two rows to bitmaps and compares the pixels.
 */
package com.privovio.findingbroker.view.main.brokercombination.recommend

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.privovio.findingbroker.R
import com.privovio.findingbroker.internal.CombinationId
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.net.URLDecoder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The combination recommend page: the recommended stock and branch pairs by name, each ticked to be added. */
@RunWith(RobolectricTestRunner::class)
class BrokerCombinationRecommendActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which open()
     * starts.
     */
    private val server = MockWebServer()

    /**
     * Runs after each test, so the server started in open() does not outlive the test that opened
     * it.
     */
    @After
    fun stop() = server.shutdown()

    /** The page for two pairs, over a local server that serves the stock and branch tables. */
    private fun open(): Activity {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The request body is URL-encoded form data, so it is decoded before the DtNo
                // value is matched; readUtf8 consumes the body, so it is read only once here.
                val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                // Unmatched forms get an empty Data array rather than an error, so any other
                // lookup the page makes renders nothing instead of failing.
                return when {
                    "DtNo=18928743" in form -> MockResponse().setBody(
                        """{"Title":["分公司代號","分公司名稱","總公司代號","券商名稱"],"Data":[["9A00","永豐金","9A00","永豐金"],["9800","元大","9800","元大"]]}"""
                    )
                    "DtNo=95723283" in form ->
                        MockResponse().setBody("""{"Title":["股票代號","股票名稱","股票性質"],"Data":[["2330","台積電","1"],["2881","富邦金","1"]]}""")
                    else -> MockResponse().setBody("""{"Title":["股票代號","股票名稱"],"Data":[]}""")
                }
            }
        }
        server.start()
        // This must run before the activity is built, so that its first table requests already
        // reach this server.
        pointBackendAt(server.url("/").toString())
        val intent = BrokerCombinationRecommendActivity.createIntent(
            ApplicationProvider.getApplicationContext(), "外資推薦組合", listOf(CombinationId("2330", "9800"), CombinationId("2881", "9A00")), "外資"
        )
        // setup() drives the activity through create, start, resume and visible, so the views are
        // laid out when it returns.
        val activity = Robolectric.buildActivity(BrokerCombinationRecommendActivity::class.java, intent).setup().get()
        // The tables arrive in the background. Waiting for both stock names and both branch names
        // means both codes of each pair have been resolved.
        waitFor { screenText(activity.window.decorView).containsAll(listOf("台積電", "元大", "富邦金", "永豐金")) }
        return activity
    }

    /** On a small phone the page reads from the top: its title, the pairs, then 取消 and 加入自訂群組 on the screen. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun theTitleIsOnTopAndTheButtonsUnderThePairs() {
        val activity = open()
        // getLocationInWindow fills [x, y], so index 1 is the view's top edge in window
        // coordinates.
        fun top(id: Int) = IntArray(2).also { activity.findViewById<View>(id).getLocationInWindow(it) }[1]
        val list = activity.findViewById<View>(R.id.recyclerView)
        val add = activity.findViewById<View>(R.id.add_to_custom_group_materialButton)
        assertTrue(top(R.id.title_textView) < top(R.id.recyclerView))
        // The list's bottom edge is its top plus its height. Each button must start at or below
        // that edge.
        assertTrue(top(R.id.cancel_materialButton) >= top(R.id.recyclerView) + list.height && top(R.id.add_to_custom_group_materialButton) >= top(R.id.recyclerView) + list.height)
        // The add button's bottom edge, its top plus its height, must fit within the decor view,
        // so it is fully on the 470 dp screen.
        assertTrue(top(R.id.add_to_custom_group_materialButton) + add.height <= activity.window.decorView.height)
    }

    /** Both pairs start ticked; the one tapped looks unlike the other. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anUntickedPairLooksUnlikeATickedOne() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and the !!
        // then fails the test at that point.
        fun tick(row: Int) = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.is_added_imageView)
        // Renders the view into a fresh ARGB bitmap of its own size, so that sameAs can compare
        // the pixels of two rows.
        fun look(row: Int) = tick(row).let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
        tick(0).performClick()
        // Row 1 stays ticked. Once the click's redraw lands, the two tick images must differ, so
        // the test polls rather than checking at once.
        waitFor { !look(0).sameAs(look(1)) }
    }
}
