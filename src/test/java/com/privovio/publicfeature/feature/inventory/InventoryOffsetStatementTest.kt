/*
 * Tests the offset statement in four ways. Its view model, built from the use cases the app
 * registers in Koin, ends a fetch for an empty broker list as Loaded with no items. The
 * holding-day thresholds and the ROI text are checked as plain functions. The statement's content
 * cell is composed alone to check that its price field follows a new value, and that confirming an
 * unchanged buy date keeps the same day in a time zone ahead of UTC.
 */
package com.privovio.publicfeature.feature.inventory

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableDoubleStateOf
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.InventoryOffsetStatementViewModel
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiRequest
import com.privovio.publicfeature.feature.inventory.view.offset.statement.table.InventoryOffsetStatementContentCell
import com.privovio.publicfeature.feature.inventory.view.offset.statement.table.previewInventoryOffsetStatementItems
import com.privovio.publicfeature.feature.inventory.view.offset.statement.table.toInventoryOffsetStatementRoiText
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.testing.clickText
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

/**
 * The inventory's offset (realized profit) statement: its view model, built from the use
 * cases the app registers, fetches the statement of the given brokers (none: loaded, no rows); the
 * holding period picks the trade type and the ROI text keeps two decimals with a sign.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryOffsetStatementTest {

    @Test
    fun aFetchForNoBrokersEndsLoadedWithNoRows() = runBlocking {
        val koin = GlobalContext.get()
        // Built by hand from the four use cases Koin provides, so only the view model's own fetch
        // flow is exercised.
        val model = InventoryOffsetStatementViewModel(
            getBrokerInventoryAllDealPointsUseCase = koin.get(),
            getAppCommoditiesUseCase = koin.get(),
            updateBrokerInventoryDealPointUseCase = koin.get(),
            deleteBrokerInventoryDealPointUseCase = koin.get(),
        )
        // There are no brokers to fetch for; the fetch must still end in Loaded rather than stay
        // loading.
        model.setUiRequest(InventoryOffsetStatementUiRequest.FetchOffsetStatement(brokers = emptyList()))
        // Polls for up to 5 s, idling the main looper between checks.
        withTimeout(5_000) {
            while (model.uiState.value.workingState != WorkingState.Loaded) {
                ShadowLooper.idleMainLooper()
                delay(10)
            }
        }
        assertTrue(model.uiState.value.offsetStatementItems.isEmpty())
    }

    @Test
    fun theHoldingPeriodPicksTheTradeTypeAndTheRoiKeepsTwoSignedDecimals() {
        // 366 days is the first Long and 365 is still Swing, so the boundary sits just above 365.
        assertEquals(InventoryOffsetTradeType.Long, InventoryOffsetTradeType.getFromHoldingDays(366))
        assertEquals(InventoryOffsetTradeType.Swing, InventoryOffsetTradeType.getFromHoldingDays(365))
        assertEquals(InventoryOffsetTradeType.Short, InventoryOffsetTradeType.getFromHoldingDays(14))
        // A negative day count gives None.
        assertEquals(InventoryOffsetTradeType.None, InventoryOffsetTradeType.getFromHoldingDays(-1))
        // The third decimal is cut off, not rounded: 12.3456 gives 12.34 where rounding would give
        // 12.35, and a positive value carries a plus sign.
        assertEquals("+12.34%", 12.3456.toInventoryOffsetStatementRoiText())
    }

    @Test
    fun aNewAverageBuyPriceFromTheStatementReplacesTheOneInItsField() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Read inside setContent, so a change to this state recomposes the cell with a new item.
        val price = mutableDoubleStateOf(12.5)
        activity.setContent {
            InventoryOffsetStatementContentCell(
                column = InventoryOffsetStatementColumn.AverageBuyPrice,
                item = previewInventoryOffsetStatementItems.first().copy(averageBuyPrice = price.doubleValue),
                onAverageBuyPriceChange = {},
                onAverageSellPriceChange = {},
                onBuyDateChange = {},
                onSellDateChange = {},
                onDeleteClick = {},
            )
        }
        val root = activity.window.decorView
        // The field first shows the initial price.
        waitFor { screenText(root).any { "12.5" in it } }

        // The new price arrives from outside the field, not from typing in it.
        price.doubleValue = 987.65

        // The field must now show the new value instead of keeping its earlier text.
        waitFor { screenText(root).any { "987.65" in it } }
        // Drains the remaining main-looper work before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aBuyDateConfirmedUnchangedEarlyInATaipeiMorningStaysOnItsDay() {
        // The default zone is saved here and restored in the finally block, so later tests in the
        // same JVM keep their zone.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"))
        // The date picker's dialog animates without end: frames come at the frame rate, and the page closes before
        // they resume.
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        try {
            // clear() zeroes every field first, so the time is exactly 05:00 local; in Taipei, 8
            // hours ahead of UTC, that is 21:00 the previous day in UTC, so a picker working in
            // UTC would land one day early.
            val buyDate = Calendar.getInstance().apply { clear(); set(2024, Calendar.MAY, 10, 5, 0) }
            // Collects every buy-date callback, so the check below also fails if none or more than
            // one arrives.
            val edited = mutableListOf<Calendar>()
            controller.get().setContent {
                InventoryOffsetStatementContentCell(
                    column = InventoryOffsetStatementColumn.HoldingPeriod,
                    item = previewInventoryOffsetStatementItems.first().copy(buyDate = buyDate),
                    onAverageBuyPriceChange = {},
                    onAverageSellPriceChange = {},
                    onBuyDateChange = { edited += it },
                    onSellDateChange = {},
                    onDeleteClick = {},
                )
            }
            val root = controller.get().window.decorView
            // Waits until the buy date is shown in its year/month/day form.
            waitFor { "2024/05/10" in screenText(root) }

            // Tapping the date opens the picker dialog, and idling lets the dialog attach.
            clickText(root, "2024/05/10")
            shadowOf(Looper.getMainLooper()).idle()
            // Waits for the newest dialog to show its confirm button.
            waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "確定" in screenText(it) } == true }
            // Confirms without changing the selection.
            clickText(ShadowDialog.getLatestDialog().window!!.decorView, "確定")
            shadowOf(Looper.getMainLooper()).idle()

            // Exactly one callback must arrive, and it must still be on day 10.
            assertEquals(listOf(10), edited.map { it.get(Calendar.DAY_OF_MONTH) })
        } finally {
            // Teardown runs even when the test fails: the page is destroyed, frames resume, a
            // second of main-looper time drains what they posted, and the old zone comes back.
            controller.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            TimeZone.setDefault(zone)
        }
    }

}
