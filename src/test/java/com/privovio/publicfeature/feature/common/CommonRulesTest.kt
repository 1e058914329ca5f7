/*
 * Checks several rules under Robolectric, each on inputs built in the test itself: KD values over
 * a synthetic bar series in both smoothing forms, how domain notification item types map onto UI
 * rows, which URLs count as note articles, whether the one-shot event flow delivers and replays,
 * and the click handling of the industrial chain list model. The last test takes that model from
 * the global Koin context, so a started Koin context is required. It writes straight into the
 * model's state flow, subscribes to its events before clicking, and closes the model's scope at
 * the end.
 */
package com.privovio.publicfeature.feature.common

import android.os.Looper
import com.privovio.publicfeature.domain.model.customnotification.item.CustomNotificationItemType as DomainType
import com.privovio.publicfeature.feature.common.extension.isInvestmentNoteArticleUrl
import com.privovio.publicfeature.feature.common.model.klinesubchart.data.CalculateKd
import com.privovio.publicfeature.feature.common.model.klinesubchart.extension.mapKd
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationItemType
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.IndustrialChainStockListModel
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.IndustrialChainStockListModelDelegate
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockListUiEvent
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockListUiState
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockRealtimeData
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import java.util.Calendar
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rules the common screens rest on: the K-line KD sub-chart's values, the custom-notification
 * rows the domain's item types become, which links count as investment-note articles, how
 * one-off UI events reach the screen, and which row a tapped industrial chain stock opens.
 */
@RunWith(RobolectricTestRunner::class)
class CommonRulesTest {

    /**
     * Builds one bar dated now. It is flat (high = low = close) unless a range is passed, so eight
     * default bars at 10 have a zero range.
     */
    private fun day(close: Float, high: Float = close, low: Float = close) =
        CalculateKd(Calendar.getInstance(), high, low, close, 0L)

    @Test
    fun kdStartsAfterNineBarsAndSmoothsFromFifty() {
        // Eight flat bars at 10, then a close at the top of a 10..20 range: RSV 100.
        val bars = List(8) { day(10f) } + day(close = 20f, high = 20f, low = 10f) + day(close = 15f, high = 20f, low = 10f)
        // The trailing identity lambda passes each computed item through unchanged, so kd lines up
        // one-to-one with bars.
        val kd = bars.mapKd(isExponentialMovingAverage = true) { it }

        // None of the first eight bars has a full nine-bar window, so K and D stay NaN there. NaN
        // never equals itself, so isNaN is used rather than assertEquals.
        assertTrue(kd.take(8).all { it.kValue.isNaN() && it.dValue.isNaN() })
        // K = 2/3 * 50 + 1/3 * 100, D = 2/3 * 50 + 1/3 * K.
        assertEquals(200f / 3, kd[8].kValue, 0.001f)
        // With K ≈ 66.667, D = (2·50 + 66.667) / 3 ≈ 55.556; the 0.001 tolerance absorbs float
        // rounding.
        assertEquals((100f + 200f / 3) / 3, kd[8].dValue, 0.001f)
        // The next close sits mid-range: RSV 50.
        assertEquals((2 * 200f / 3 + 50f) / 3, kd[9].kValue, 0.001f)
        // Each result carries its bar's position. Here K = (2·66.667 + 50) / 3 ≈ 61.111, since the
        // window for bar 9 spans 10..20 and its close of 15 gives RSV 50.
        assertEquals(9, kd[9].index)

        // The simple form averages the last three RSVs, then the last three Ks.
        val simple = bars.mapKd(isExponentialMovingAverage = false) { it }
        // Only bars 8 and 9 have an RSV (100 and 50), so the average covers just those two: (100 +
        // 50) / 2 = 75.
        assertEquals(75f, simple[9].kValue, 0.001f)
        // D averages the two Ks that exist: 100 at bar 8 (its only RSV) and 75 at bar 9, giving
        // 87.5.
        assertEquals((100f + 75f) / 2, simple[9].dValue, 0.001f)
    }

    @Test
    fun eachDomainItemTypeBecomesTheRowOfTheSameNameWithItsTexts() {
        // toUiType keeps the nested case name, so the domain's EntireRange becomes the UI's
        // EntireRange. itemName is the label the row shows.
        val legal = CustomNotificationItemType.toUiType(DomainType.LegalPersonUnusual.EntireRange)
        assertEquals(CustomNotificationItemType.LegalPersonUnusual.EntireRange, legal)
        assertEquals("法人買賣超異常", legal.itemName)

        val deposit = CustomNotificationItemType.toUiType(DomainType.InventoryStockDividendDeposit.SubRange)
        assertEquals(CustomNotificationItemType.InventoryStockDividendDeposit.SubRange, deposit)

        // Every inventory-stock subtype lands in the one UI InventoryStock group, whatever the
        // subtype.
        val inventory = CustomNotificationItemType.toUiType(DomainType.ImportantEvent.InventoryStock.EntireInventoryStock)
        assertEquals("庫存股", inventory.itemName)
        assertTrue(
            CustomNotificationItemType.toUiType(DomainType.ImportantEvent.InventoryStock.LargeTransaction)
                is CustomNotificationItemType.ImportantEvent.InventoryStock
        )

        val filling = CustomNotificationItemType.toUiType(DomainType.DividendFillTracking.EntireRange)
        // The cast throws if the mapping produced any other type. The flag is read from the mapped
        // row.
        assertTrue((filling as CustomNotificationItemType.DividendFillTracking).isVipOnly)
        assertEquals("填息追蹤", filling.itemName)
    }

    @Test
    fun onlyAPublisherNotesPageWithANoteIdIsAnInvestmentNoteArticle() {
        // Counts only with both the notes content path and an nid query parameter.
        assertTrue("https://www.publisher.example/notes/onlynotecontent.aspx?nid=123".isInvestmentNoteArticleUrl())
        // The same page without nid is rejected.
        assertFalse("https://www.publisher.example/notes/onlynotecontent.aspx".isInvestmentNoteArticleUrl())
        // On the same host, an nid on another path is not enough.
        assertFalse("https://www.publisher.example/member/purchase/?nid=1".isInvestmentNoteArticleUrl())
        // The notes path with an nid on another host is rejected too.
        assertFalse("https://notes.example/notes/a?nid=1".isInvestmentNoteArticleUrl())
    }

    @Test
    fun aUiEventReachesTheCollectorThenIsGone() = runBlocking {
        // The flow comes from the project helper; this test relies on it keeping no replay.
        val events = eventSharedFlow<String>()
        // UNDISPATCHED runs the block on this thread up to its first suspension, so first() starts
        // collecting before async returns.
        val received = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) { events.first() }
        // Spins until the subscriber is registered. A no-replay SharedFlow with no subscribers
        // accepts tryEmit but loses the value.
        while (events.subscriptionCount.value == 0) Thread.yield()
        // tryEmit, as a click handler would send it, is not dropped while a screen listens.
        assertTrue(events.tryEmit("saved"))
        // The timeout turns a lost event into a failure rather than a hang.
        assertEquals("saved", withTimeout(5_000) { received.await() })
        // Nothing is replayed to a screen that starts listening later.
        assertNull(withTimeoutOrNull(200) { events.first() })
    }

    @Test
    fun tappingAStockWhoseQuoteHasSinceChangedStillOpensItsRow() = runBlocking {
        // Cast to the concrete class to reach its state flow and scope, which the delegate type
        // does not expose.
        val model = GlobalContext.get().get<IndustrialChainStockListModelDelegate>() as IndustrialChainStockListModel
        // Seeds the state directly; the list order is what selectedIndex and stockIds are checked
        // against.
        model._uiState.value = IndustrialChainStockListUiState(
            industrialChainStockRealtimeDataList = listOf(
                IndustrialChainStockRealtimeData(stockId = "2330", stockName = "台積電", closePrice = 601.0),
                IndustrialChainStockRealtimeData(stockId = "2317", stockName = "鴻海", closePrice = 180.0),
            )
        )
        // Subscribes before the click, for the same reason as the event-flow test above.
        val event = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) {
            model.industrialChainStockListUiEvent.first()
        }
        // The row was drawn before the 601 quote came in.
        model.onClickStock(IndustrialChainStockRealtimeData(stockId = "2330", stockName = "台積電", closePrice = 600.0))
        // Runs whatever the click posted to the main looper, so the event can be emitted.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if any other event type arrives.
        val link = withTimeout(5_000) { event.await() } as IndustrialChainStockListUiEvent.LinkToIndustrialChainStockPage
        // The clicked item's closePrice (600) differs from the listed one (601), so whole-object
        // equality would not find it; the test still expects row 0.
        assertEquals(0, link.selectedIndex)
        assertEquals(listOf("2330", "2317"), link.stockIds)
        // The model lives in the shared Koin context, so its scope is closed here to stop its work
        // after the test.
        model.industrialChainStockListCoroutineScope.close()
    }
}
