/*
 * Supplies four composable lambdas that render InventoryRecentEventContent in the loading, error,
 * empty and fully loaded states. Each one gets a fresh lazy list state and an onAction that
 * ignores every action. Only the state argument differs, so the content's handling of each
 * WorkingState can be checked in isolation. The loaded variant builds filter chips for every event
 * type, then builds the event list from the selected chips, and passes both into one state object
 * so the chips and rows agree. The lambdas are mutable internal vars, so code in the same module
 * can reassign them.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEvent
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventFilterItem
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.taiwanTime

// Preview content: loading state
internal var loadingPreviewContent: @Composable () -> Unit = {
    InventoryRecentEventContent(
        state = InventoryRecentEventUiState(
            workingState = WorkingState.Loading
        ),
        listState = rememberLazyListState(),
        onAction = {}
    )
}

// Preview content: error state
internal var errorPreviewContent: @Composable () -> Unit = {
    InventoryRecentEventContent(
        state = InventoryRecentEventUiState(
            workingState = WorkingState.Error(IllegalStateException("preview"))
        ),
        listState = rememberLazyListState(),
        onAction = {}
    )
}

// Preview content: loaded without any events
internal var emptyPreviewContent: @Composable () -> Unit = {
    InventoryRecentEventContent(
        state = InventoryRecentEventUiState(
            workingState = WorkingState.Loaded,
            inventoryRecentEvents = emptyList()
        ),
        listState = rememberLazyListState(),
        onAction = {}
    )
}

// Preview content: loaded with one sample entry for every event type
internal var loadedPreviewContent: @Composable () -> Unit = {
    val filterStates = InventoryRecentEvent.entries.map {
        // Each enum entry becomes a chip, and all are marked selected, so no event type is
        // filtered out of the sample.
        InventoryRecentEventFilterItem(
            event = it,
            isSelected = true
        )
    }
    val group = mutableListOf<InventoryRecentEventItem>(
        InventoryRecentEventItem.DateHeader(
            time = taiwanTime,
            0L
        )
    ).apply {
        // Because every chip is selected, this filter keeps all entries; setting isSelected to
        // false for one entry drops both its title row and its content row. The explicit element
        // type on mutableListOf above is what allows title and content subtypes to be added after
        // the DateHeader.
        filterStates.filter { it.isSelected }
            .forEach {
                // Each event adds a title row and then its content row after the single date
                // header, so with the 15 event types handled below the list holds 1 + 2 × 15 = 31
                // items.
                add(
                    InventoryRecentEventItem.EventTitle(
                        time = taiwanTime,
                        event = it.event
                    )
                )
                // The when is used as a value and has no else branch, so it must cover every
                // InventoryRecentEvent entry; adding an entry to that enum stops this file
                // compiling until a sample is added here.
                val content = when (it.event) {
                    // Every sample row shares the same companyId and companyName, and every date
                    // field reads taiwanTime, so only the event-specific fields tell the rows
                    // apart.
                    InventoryRecentEvent.MonthlyRevenueAnnounce ->
                        InventoryRecentEventItem.Content.MonthlyRevenueAnnouncement.First(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            revenueInBillionsOfNTD = 1867.63,
                            monthlyChangePercentage = -59.9
                        )

                    // The quarterly and annual samples carry the same eps, 7.82, so the two rows
                    // differ only in their type and title.
                    InventoryRecentEvent.QuarterlyReportAnnounce ->
                        InventoryRecentEventItem.Content.QuarterlyReport(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            eps = 7.82
                        )

                    InventoryRecentEvent.AnnualReportAnnounce ->
                        InventoryRecentEventItem.Content.AnnualReport(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            eps = 7.82
                        )

                    // time, declarationDate and ratioDate all read taiwanTime, so this row's dates
                    // come from the same source.
                    InventoryRecentEvent.DividendAnnounce ->
                        InventoryRecentEventItem.Content.DividendDeclaration.First(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            declarationDate = taiwanTime,
                            ratioDate = taiwanTime,
                            cashDividend = 8.17,
                            stockDividend = 8.17
                        )

                    // estimatedCashIncome is a literal and is not computed from cashDividend and
                    // estimatedShares, so changing either of those leaves the shown income
                    // unchanged.
                    InventoryRecentEvent.ExDividendDate ->
                        InventoryRecentEventItem.Content.ExDividend.First(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            cashDividend = 8.17,
                            estimatedShares = 1000,
                            estimatedCashIncome = 817.0
                        )

                    // As in the ex-dividend sample, estimatedStockIncome is fixed at 100.0
                    // whatever the stockDividend or estimatedShares.
                    InventoryRecentEvent.ExRightDate ->
                        InventoryRecentEventItem.Content.ExRight.First(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            stockDividend = 8.17,
                            estimatedShares = 1000,
                            estimatedStockIncome = 100.0
                        )

                    // Reuses the ex-dividend sample's cashDividend, estimatedShares and
                    // estimatedCashIncome, so the two rows show matching figures.
                    InventoryRecentEvent.CashPaymentDate ->
                        InventoryRecentEventItem.Content.CashPayment.First(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            cashDividend = 8.17,
                            estimatedShares = 1000,
                            estimatedCashIncome = 817.0
                        )

                    // Reuses the ex-right sample's stockDividend, estimatedShares and
                    // estimatedStockIncome.
                    InventoryRecentEvent.SharePaymentDate ->
                        InventoryRecentEventItem.Content.SharePayment.First(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            stockDividend = 8.17,
                            estimatedShares = 1000,
                            estimatedStockIncome = 100.0
                        )

                    InventoryRecentEvent.ShareholdersMeeting ->
                        InventoryRecentEventItem.Content.ShareholdersMeeting(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            location = "臨時會"
                        )

                    InventoryRecentEvent.InvestorConference ->
                        InventoryRecentEventItem.Content.InvestorConference.First(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            content = "16:00",
                            contact = "線上會議"
                        )

                    // shares is passed as a Double here, while estimatedShares in the dividend
                    // samples is an integer literal.
                    InventoryRecentEvent.ShareTransfer ->
                        InventoryRecentEventItem.Content.ShareTransfer.First(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            type = "經紀人配偶",
                            shares = 100000.0,
                            method = "一般交易"
                        )

                    // Like QuarterlyReport and ShareholdersMeeting, this sample is built directly
                    // rather than through a First subtype.
                    InventoryRecentEvent.CapitalIncrease ->
                        InventoryRecentEventItem.Content.CapitalIncrease(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            shares = 4178.0,
                            type = "盈餘增資"
                        )

                    // Both disposal samples use the same type string; the start sample takes
                    // tradeTime and the end sample takes lastTradeTime, and both read taiwanTime.
                    InventoryRecentEvent.DisposalStart ->
                        InventoryRecentEventItem.Content.Disposal.DisposalStart(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            tradeTime = taiwanTime,
                            type = "第一次處置"
                        )

                    InventoryRecentEvent.DisposalEnd ->
                        InventoryRecentEventItem.Content.Disposal.DisposalEnd(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            lastTradeTime = taiwanTime,
                            type = "第一次處置"
                        )

                    // repurchasePeriodStart and repurchasePeriodEnd both read taiwanTime, so the
                    // sample period opens and closes on the same value.
                    InventoryRecentEvent.TreasuryStock ->
                        InventoryRecentEventItem.Content.TreasuryStock(
                            companyId = "1108",
                            companyName = "幸福",
                            time = taiwanTime,
                            repurchasePeriodStart = taiwanTime,
                            repurchasePeriodEnd = taiwanTime,
                            repurchaseQuantityTarget = "普通股",
                            repurchaseVWAP = "維護公司信用及股東權益"
                        )
                }
                // Appending the content straight after its title keeps each event's two rows next
                // to each other in the list.
                add(content)
            }
    }
    InventoryRecentEventContent(
        state = InventoryRecentEventUiState(
            workingState = WorkingState.Loaded,
            inventoryRecentEvents = group,
            filterStates = filterStates
        ),
        listState = rememberLazyListState(),
        onAction = {}
    )
}
