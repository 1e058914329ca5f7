/*
 * Converts notification item types from the domain model into this package's UI-side item types so
 * the view layer can work with its own hierarchy. The only logic is one extension function on the
 * domain type, kept in this class's companion object. It maps each domain case to the UI case with
 * the same path of names through a single exhaustive when expression. The function reads no shared
 * state and needs no call order, so it can be called anywhere the extension is in scope.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.item

import com.privovio.publicfeature.domain.model.customnotification.item.CustomNotificationItemType as DomainType

/**
 * Abstract base for the UI notification item types; the function below declares it as its return
 * type, so every UI case it returns is a subtype of this class.
 */
abstract class CustomNotificationItemType {

    /**
     * Because the extension sits in the companion object, code outside this class must import it
     * through the companion, for example CustomNotificationItemType.Companion.toUiType, before
     * calling domainType.toUiType().
     */
    companion object {

        // Maps each domain item type to the UI item type of the same name.
        fun DomainType.toUiType(): CustomNotificationItemType =
            when (this) {
                // Families with four scopes map EntireRange, CustomGroupStock, InventoryStock and
                // FocusStock one for one. StockHitLimit through ClosePriceUnusual, ten families in
                // all, follow this pattern.
                DomainType.StockHitLimit.EntireRange -> StockHitLimit.EntireRange
                DomainType.StockHitLimit.CustomGroupStock -> StockHitLimit.CustomGroupStock
                DomainType.StockHitLimit.InventoryStock -> StockHitLimit.InventoryStock
                DomainType.StockHitLimit.FocusStock -> StockHitLimit.FocusStock

                // Branch order does not change the result, because each domain case matches
                // exactly one branch. The order only keeps each family's four scopes together for
                // reading.
                DomainType.StockChangeUnusual.EntireRange -> StockChangeUnusual.EntireRange
                DomainType.StockChangeUnusual.CustomGroupStock -> StockChangeUnusual.CustomGroupStock
                DomainType.StockChangeUnusual.InventoryStock -> StockChangeUnusual.InventoryStock
                DomainType.StockChangeUnusual.FocusStock -> StockChangeUnusual.FocusStock

                DomainType.StockVolumeUnusual.EntireRange -> StockVolumeUnusual.EntireRange
                DomainType.StockVolumeUnusual.CustomGroupStock -> StockVolumeUnusual.CustomGroupStock
                DomainType.StockVolumeUnusual.InventoryStock -> StockVolumeUnusual.InventoryStock
                DomainType.StockVolumeUnusual.FocusStock -> StockVolumeUnusual.FocusStock

                // The three average-break families differ only in the averaging period in their
                // names, and each keeps the same four scopes as the stock families above.
                DomainType.BreakWeekAverage.EntireRange -> BreakWeekAverage.EntireRange
                DomainType.BreakWeekAverage.CustomGroupStock -> BreakWeekAverage.CustomGroupStock
                DomainType.BreakWeekAverage.InventoryStock -> BreakWeekAverage.InventoryStock
                DomainType.BreakWeekAverage.FocusStock -> BreakWeekAverage.FocusStock

                DomainType.BreakMonthAverage.EntireRange -> BreakMonthAverage.EntireRange
                DomainType.BreakMonthAverage.CustomGroupStock -> BreakMonthAverage.CustomGroupStock
                DomainType.BreakMonthAverage.InventoryStock -> BreakMonthAverage.InventoryStock
                DomainType.BreakMonthAverage.FocusStock -> BreakMonthAverage.FocusStock

                DomainType.BreakQuarterAverage.EntireRange -> BreakQuarterAverage.EntireRange
                DomainType.BreakQuarterAverage.CustomGroupStock -> BreakQuarterAverage.CustomGroupStock
                DomainType.BreakQuarterAverage.InventoryStock -> BreakQuarterAverage.InventoryStock
                DomainType.BreakQuarterAverage.FocusStock -> BreakQuarterAverage.FocusStock

                // For example, DomainType.LegalPersonUnusual.FocusStock matches this family's
                // fourth branch and yields LegalPersonUnusual.FocusStock, the UI case in the same
                // position.
                DomainType.LegalPersonUnusual.EntireRange -> LegalPersonUnusual.EntireRange
                DomainType.LegalPersonUnusual.CustomGroupStock -> LegalPersonUnusual.CustomGroupStock
                DomainType.LegalPersonUnusual.InventoryStock -> LegalPersonUnusual.InventoryStock
                DomainType.LegalPersonUnusual.FocusStock -> LegalPersonUnusual.FocusStock

                DomainType.MainForceUnusual.EntireRange -> MainForceUnusual.EntireRange
                DomainType.MainForceUnusual.CustomGroupStock -> MainForceUnusual.CustomGroupStock
                DomainType.MainForceUnusual.InventoryStock -> MainForceUnusual.InventoryStock
                DomainType.MainForceUnusual.FocusStock -> MainForceUnusual.FocusStock

                // The same four-scope layout continues here, so the UI family has to declare all
                // four scope cases for these references to resolve.
                DomainType.DayTradeBrokerStepIn.EntireRange -> DayTradeBrokerStepIn.EntireRange
                DomainType.DayTradeBrokerStepIn.CustomGroupStock -> DayTradeBrokerStepIn.CustomGroupStock
                DomainType.DayTradeBrokerStepIn.InventoryStock -> DayTradeBrokerStepIn.InventoryStock
                DomainType.DayTradeBrokerStepIn.FocusStock -> DayTradeBrokerStepIn.FocusStock

                DomainType.ClosePriceUnusual.EntireRange -> ClosePriceUnusual.EntireRange
                DomainType.ClosePriceUnusual.CustomGroupStock -> ClosePriceUnusual.CustomGroupStock
                DomainType.ClosePriceUnusual.InventoryStock -> ClosePriceUnusual.InventoryStock
                DomainType.ClosePriceUnusual.FocusStock -> ClosePriceUnusual.FocusStock

                // ImportantEvent is nested one level deeper than the other families. Its
                // EntireRange is a single case, but each of the other three scopes has its own set
                // of event kinds. Each set starts with an all-events case for that scope and then
                // lists ten specific announcement kinds, which gives eleven branches per scope.
                DomainType.ImportantEvent.EntireRange -> ImportantEvent.EntireRange
                // EntireCustomGroup is the all-events case for the custom group scope, and the UI
                // type mirrors that name exactly. A specific kind such as MonthRevenueAnnouncement
                // below maps to the same kind under the same scope, never to one under a different
                // scope.
                DomainType.ImportantEvent.CustomGroupStock.EntireCustomGroup -> ImportantEvent.CustomGroupStock.EntireCustomGroup
                DomainType.ImportantEvent.CustomGroupStock.MonthRevenueAnnouncement -> ImportantEvent.CustomGroupStock.MonthRevenueAnnouncement
                DomainType.ImportantEvent.CustomGroupStock.FinancialReportAnnouncement -> ImportantEvent.CustomGroupStock.FinancialReportAnnouncement
                DomainType.ImportantEvent.CustomGroupStock.SelfProfitAnnouncement -> ImportantEvent.CustomGroupStock.SelfProfitAnnouncement
                DomainType.ImportantEvent.CustomGroupStock.ImportantDecisionAnnouncement -> ImportantEvent.CustomGroupStock.ImportantDecisionAnnouncement
                DomainType.ImportantEvent.CustomGroupStock.CashCapitalIncrease -> ImportantEvent.CustomGroupStock.CashCapitalIncrease
                DomainType.ImportantEvent.CustomGroupStock.DisposalAndNoticeEvent -> ImportantEvent.CustomGroupStock.DisposalAndNoticeEvent
                DomainType.ImportantEvent.CustomGroupStock.TradeChangeAnnouncement -> ImportantEvent.CustomGroupStock.TradeChangeAnnouncement
                DomainType.ImportantEvent.CustomGroupStock.ExecutivePersonnelChange -> ImportantEvent.CustomGroupStock.ExecutivePersonnelChange
                DomainType.ImportantEvent.CustomGroupStock.MediaClarification -> ImportantEvent.CustomGroupStock.MediaClarification
                DomainType.ImportantEvent.CustomGroupStock.LargeTransaction -> ImportantEvent.CustomGroupStock.LargeTransaction

                // For the inventory scope, the all-events case is named EntireInventoryStock
                // instead of EntireCustomGroup. Each scope's all-events case carries its own name,
                // so a rename on one side has to be matched under the correct scope.
                DomainType.ImportantEvent.InventoryStock.EntireInventoryStock -> ImportantEvent.InventoryStock.EntireInventoryStock
                DomainType.ImportantEvent.InventoryStock.MonthRevenueAnnouncement -> ImportantEvent.InventoryStock.MonthRevenueAnnouncement
                DomainType.ImportantEvent.InventoryStock.FinancialReportAnnouncement -> ImportantEvent.InventoryStock.FinancialReportAnnouncement
                DomainType.ImportantEvent.InventoryStock.SelfProfitAnnouncement -> ImportantEvent.InventoryStock.SelfProfitAnnouncement
                DomainType.ImportantEvent.InventoryStock.ImportantDecisionAnnouncement -> ImportantEvent.InventoryStock.ImportantDecisionAnnouncement
                DomainType.ImportantEvent.InventoryStock.CashCapitalIncrease -> ImportantEvent.InventoryStock.CashCapitalIncrease
                DomainType.ImportantEvent.InventoryStock.DisposalAndNoticeEvent -> ImportantEvent.InventoryStock.DisposalAndNoticeEvent
                DomainType.ImportantEvent.InventoryStock.TradeChangeAnnouncement -> ImportantEvent.InventoryStock.TradeChangeAnnouncement
                DomainType.ImportantEvent.InventoryStock.ExecutivePersonnelChange -> ImportantEvent.InventoryStock.ExecutivePersonnelChange
                DomainType.ImportantEvent.InventoryStock.MediaClarification -> ImportantEvent.InventoryStock.MediaClarification
                DomainType.ImportantEvent.InventoryStock.LargeTransaction -> ImportantEvent.InventoryStock.LargeTransaction

                // The focus scope repeats the same eleven kinds, beginning with EntireFocusStock.
                // DomainType.ImportantEvent.FocusStock.LargeTransaction, for instance, becomes
                // ImportantEvent.FocusStock.LargeTransaction.
                DomainType.ImportantEvent.FocusStock.EntireFocusStock -> ImportantEvent.FocusStock.EntireFocusStock
                DomainType.ImportantEvent.FocusStock.MonthRevenueAnnouncement -> ImportantEvent.FocusStock.MonthRevenueAnnouncement
                DomainType.ImportantEvent.FocusStock.FinancialReportAnnouncement -> ImportantEvent.FocusStock.FinancialReportAnnouncement
                DomainType.ImportantEvent.FocusStock.SelfProfitAnnouncement -> ImportantEvent.FocusStock.SelfProfitAnnouncement
                DomainType.ImportantEvent.FocusStock.ImportantDecisionAnnouncement -> ImportantEvent.FocusStock.ImportantDecisionAnnouncement
                DomainType.ImportantEvent.FocusStock.CashCapitalIncrease -> ImportantEvent.FocusStock.CashCapitalIncrease
                DomainType.ImportantEvent.FocusStock.DisposalAndNoticeEvent -> ImportantEvent.FocusStock.DisposalAndNoticeEvent
                DomainType.ImportantEvent.FocusStock.TradeChangeAnnouncement -> ImportantEvent.FocusStock.TradeChangeAnnouncement
                DomainType.ImportantEvent.FocusStock.ExecutivePersonnelChange -> ImportantEvent.FocusStock.ExecutivePersonnelChange
                DomainType.ImportantEvent.FocusStock.MediaClarification -> ImportantEvent.FocusStock.MediaClarification
                DomainType.ImportantEvent.FocusStock.LargeTransaction -> ImportantEvent.FocusStock.LargeTransaction

                // The member-broker families have only two scopes, EntireRange and SubRange, with
                // no custom group, inventory or focus cases.
                DomainType.MemberBrokerAccountDaily.EntireRange -> MemberBrokerAccountDaily.EntireRange
                DomainType.MemberBrokerAccountDaily.SubRange -> MemberBrokerAccountDaily.SubRange

                DomainType.MemberBrokerAccountWeeklyReport.EntireRange -> MemberBrokerAccountWeeklyReport.EntireRange
                DomainType.MemberBrokerAccountWeeklyReport.SubRange -> MemberBrokerAccountWeeklyReport.SubRange

                // MemberBrokerStockRoi uses the same two-scope split as the daily and
                // weekly-report families before it.
                DomainType.MemberBrokerStockRoi.EntireRange -> MemberBrokerStockRoi.EntireRange
                DomainType.MemberBrokerStockRoi.SubRange -> MemberBrokerStockRoi.SubRange

                // From here the three-scope families have EntireRange, CustomGroupStock and
                // InventoryStock but no FocusStock branch. For the when to stay exhaustive, the
                // domain type of each of these families must have no focus case either.
                DomainType.WeightedAverageLine.EntireRange -> WeightedAverageLine.EntireRange
                DomainType.WeightedAverageLine.CustomGroupStock -> WeightedAverageLine.CustomGroupStock
                DomainType.WeightedAverageLine.InventoryStock -> WeightedAverageLine.InventoryStock

                DomainType.PyramidAddingMethod.EntireRange -> PyramidAddingMethod.EntireRange
                DomainType.PyramidAddingMethod.CustomGroupStock -> PyramidAddingMethod.CustomGroupStock
                DomainType.PyramidAddingMethod.InventoryStock -> PyramidAddingMethod.InventoryStock

                // The two dividend announcement families keep the three-scope layout, and each
                // domain case maps to its UI counterpart by name.
                DomainType.DividendAnnouncement.EntireRange -> DividendAnnouncement.EntireRange
                DomainType.DividendAnnouncement.CustomGroupStock -> DividendAnnouncement.CustomGroupStock
                DomainType.DividendAnnouncement.InventoryStock -> DividendAnnouncement.InventoryStock

                DomainType.ExDividendDateAnnouncement.EntireRange -> ExDividendDateAnnouncement.EntireRange
                DomainType.ExDividendDateAnnouncement.CustomGroupStock -> ExDividendDateAnnouncement.CustomGroupStock
                DomainType.ExDividendDateAnnouncement.InventoryStock -> ExDividendDateAnnouncement.InventoryStock

                // InventoryStockDividendDeposit returns to the two-scope EntireRange and SubRange
                // split, unlike the three-scope dividend families around it.
                DomainType.InventoryStockDividendDeposit.EntireRange -> InventoryStockDividendDeposit.EntireRange
                DomainType.InventoryStockDividendDeposit.SubRange -> InventoryStockDividendDeposit.SubRange

                // TodayExDividendReminder and DividendFillTracking again have three scopes with no
                // focus case.
                DomainType.TodayExDividendReminder.EntireRange -> TodayExDividendReminder.EntireRange
                DomainType.TodayExDividendReminder.CustomGroupStock -> TodayExDividendReminder.CustomGroupStock
                DomainType.TodayExDividendReminder.InventoryStock -> TodayExDividendReminder.InventoryStock

                DomainType.DividendFillTracking.EntireRange -> DividendFillTracking.EntireRange
                DomainType.DividendFillTracking.CustomGroupStock -> DividendFillTracking.CustomGroupStock
                DomainType.DividendFillTracking.InventoryStock -> DividendFillTracking.InventoryStock

                // ActiveEtfHoldingChange is another two-scope family, mapped by name like the
                // rest.
                DomainType.ActiveEtfHoldingChange.EntireRange -> ActiveEtfHoldingChange.EntireRange
                DomainType.ActiveEtfHoldingChange.SubRange -> ActiveEtfHoldingChange.SubRange

                // The trend reversal families, in-market, after-market and signal confirmation,
                // each have three scopes. Their names differ only in the suffix, so take care to
                // match InMarket with InMarket when editing these branches.
                DomainType.TrendReversalInMarket.EntireRange -> TrendReversalInMarket.EntireRange
                DomainType.TrendReversalInMarket.CustomGroupStock -> TrendReversalInMarket.CustomGroupStock
                DomainType.TrendReversalInMarket.InventoryStock -> TrendReversalInMarket.InventoryStock

                DomainType.TrendReversalAfterMarket.EntireRange -> TrendReversalAfterMarket.EntireRange
                DomainType.TrendReversalAfterMarket.CustomGroupStock -> TrendReversalAfterMarket.CustomGroupStock
                DomainType.TrendReversalAfterMarket.InventoryStock -> TrendReversalAfterMarket.InventoryStock

                // TrendReversalSignalConfirmation is the last family. A new domain family added
                // after it needs its own branches here, or this when stops compiling.
                DomainType.TrendReversalSignalConfirmation.EntireRange -> TrendReversalSignalConfirmation.EntireRange
                DomainType.TrendReversalSignalConfirmation.CustomGroupStock -> TrendReversalSignalConfirmation.CustomGroupStock
                DomainType.TrendReversalSignalConfirmation.InventoryStock -> TrendReversalSignalConfirmation.InventoryStock
            }
    }
}
