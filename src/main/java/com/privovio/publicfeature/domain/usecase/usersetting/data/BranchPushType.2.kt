/*
 * Defines the domain-side set of push-notification categories for branch settings as a sealed
 * class, and translates each one into the repository layer's RepoBranchPushType. Each case is a
 * singleton, either at the top level or nested under a family that splits by stock list
 * (InventoryStock, FocusStock, CustomGroupStock). Each case can carry an optional analyticsId. The
 * companion's mapToRepoType is the single place where a domain case becomes a repository case. Any
 * case added to the hierarchy therefore needs a matching branch there before the module compiles.
 */
package com.privovio.publicfeature.domain.usecase.usersetting.data

import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.RepoBranchPushType

/**
 * Sealed so that the when expression in mapToRepoType can be checked for exhaustiveness at compile
 * time; subclasses outside this module's package and compilation unit rules cannot be added, so
 * the set of cases is closed.
 */
sealed class BranchPushType {

    /**
     * Defaults to null for every case that does not override it, so callers must handle a missing
     * id; overriding cases narrow the type to non-null String.
     */
    open val analyticsId: String? = null

    /**
     * As a data object, equals compares by type and toString yields the plain object name, which
     * is what lets the when branches below match it by value.
     */
    data object ActiveEtfHoldingChange : BranchPushType() {
        /**
         * Fixed id kept as a String literal; it is returned verbatim and never parsed or computed.
         */
        override val analyticsId: String = "240"
    }

    /**
     * No analyticsId override, so analyticsId reads null for this case.
     */
    data object AfterMarketChips : BranchPushType()

    data object DailyInventory : BranchPushType()

    /**
     * No analyticsId override, so analyticsId reads null here as well.
     */
    data object ForumFollowerPost : BranchPushType()

    /**
     * Carries its own fixed analyticsId, unlike its neighbours without an override.
     */
    data object InventoryStockDividendDeposit : BranchPushType() {
        override val analyticsId: String = "233"
    }

    /**
     * Inherits the null analyticsId default.
     */
    data object InvestmentNote : BranchPushType()

    /**
     * Hosts the mapping as an extension with the companion as dispatch receiver. Code outside the
     * class must bring the companion into scope, for example with(BranchPushType) or by importing
     * the member, before calling type.mapToRepoType().
     */
    companion object {

        /**
         * Maps each domain push type to its repository counterpart.
         */
        internal fun BranchPushType.mapToRepoType(): RepoBranchPushType {
            // Used as an expression on a sealed subject, so the when must be exhaustive and needs
            // no else branch. Leaving out a case is a compile error rather than a silent fallback
            // at runtime. Branches match objects by equality, and each input yields exactly one
            // repository value.
            return when (this) {
                // Unknown is mapped like any other case rather than rejected, so an unrecognised
                // setting still round-trips to the repository as its Unknown.
                Unknown -> RepoBranchPushType.Unknown
                AfterMarketChips -> RepoBranchPushType.AfterMarketChips
                DailyInventory -> RepoBranchPushType.DailyInventory
                InvestmentNote -> RepoBranchPushType.InvestmentNote
                ForumFollowerPost -> RepoBranchPushType.ForumFollowerPost
                StockPurchaseApplication -> RepoBranchPushType.StockPurchaseApplication
                LiveBroadcast -> RepoBranchPushType.LiveBroadcast
                InviteToBeVipCampaign -> RepoBranchPushType.InviteToBeVipCampaign
                // Nested families map member by member to the same family and member name on the
                // repository side. For example, BreakMonthAverage.FocusStock becomes
                // RepoBranchPushType.BreakMonthAverage.FocusStock. The stock-list variant must not
                // be swapped between lists.
                BreakMonthAverage.InventoryStock -> RepoBranchPushType.BreakMonthAverage.InventoryStock
                BreakMonthAverage.FocusStock -> RepoBranchPushType.BreakMonthAverage.FocusStock
                BreakMonthAverage.CustomGroupStock -> RepoBranchPushType.BreakMonthAverage.CustomGroupStock
                BreakQuarterAverage.InventoryStock -> RepoBranchPushType.BreakQuarterAverage.InventoryStock
                BreakQuarterAverage.FocusStock -> RepoBranchPushType.BreakQuarterAverage.FocusStock
                BreakQuarterAverage.CustomGroupStock -> RepoBranchPushType.BreakQuarterAverage.CustomGroupStock
                BreakWeekAverage.InventoryStock -> RepoBranchPushType.BreakWeekAverage.InventoryStock
                BreakWeekAverage.FocusStock -> RepoBranchPushType.BreakWeekAverage.FocusStock
                BreakWeekAverage.CustomGroupStock -> RepoBranchPushType.BreakWeekAverage.CustomGroupStock
                ClosePriceUnusual.InventoryStock -> RepoBranchPushType.ClosePriceUnusual.InventoryStock
                ClosePriceUnusual.FocusStock -> RepoBranchPushType.ClosePriceUnusual.FocusStock
                ClosePriceUnusual.CustomGroupStock -> RepoBranchPushType.ClosePriceUnusual.CustomGroupStock
                DayTradeBrokerStepIn.InventoryStock -> RepoBranchPushType.DayTradeBrokerStepIn.InventoryStock
                DayTradeBrokerStepIn.FocusStock -> RepoBranchPushType.DayTradeBrokerStepIn.FocusStock
                DayTradeBrokerStepIn.CustomGroupStock -> RepoBranchPushType.DayTradeBrokerStepIn.CustomGroupStock
                LegalPersonUnusual.InventoryStock -> RepoBranchPushType.LegalPersonUnusual.InventoryStock
                LegalPersonUnusual.FocusStock -> RepoBranchPushType.LegalPersonUnusual.FocusStock
                LegalPersonUnusual.CustomGroupStock -> RepoBranchPushType.LegalPersonUnusual.CustomGroupStock
                MainForceUnusual.InventoryStock -> RepoBranchPushType.MainForceUnusual.InventoryStock
                MainForceUnusual.FocusStock -> RepoBranchPushType.MainForceUnusual.FocusStock
                MainForceUnusual.CustomGroupStock -> RepoBranchPushType.MainForceUnusual.CustomGroupStock
                StockChangeUnusual.InventoryStock -> RepoBranchPushType.StockChangeUnusual.InventoryStock
                StockChangeUnusual.FocusStock -> RepoBranchPushType.StockChangeUnusual.FocusStock
                StockChangeUnusual.CustomGroupStock -> RepoBranchPushType.StockChangeUnusual.CustomGroupStock
                StockVolumeUnusual.InventoryStock -> RepoBranchPushType.StockVolumeUnusual.InventoryStock
                StockVolumeUnusual.FocusStock -> RepoBranchPushType.StockVolumeUnusual.FocusStock
                StockVolumeUnusual.CustomGroupStock -> RepoBranchPushType.StockVolumeUnusual.CustomGroupStock
                // Member broker cases are flat objects with no per-list variants, so each maps one
                // to one.
                MemberBrokerAccountWeeklyReport -> RepoBranchPushType.MemberBrokerAccountWeeklyReport
                MemberBrokerStockRoi -> RepoBranchPushType.MemberBrokerStockRoi
                MemberBrokerAccountDaily -> RepoBranchPushType.MemberBrokerAccountDaily
                StockAnnouncement -> RepoBranchPushType.StockAnnouncement
                StockHitLimit.InventoryStock -> RepoBranchPushType.StockHitLimit.InventoryStock
                StockHitLimit.FocusStock -> RepoBranchPushType.StockHitLimit.FocusStock
                StockHitLimit.CustomGroupStock -> RepoBranchPushType.StockHitLimit.CustomGroupStock
                StockRevenue -> RepoBranchPushType.StockRevenue
                StockPriceUnusual -> RepoBranchPushType.StockPriceUnusual
                StockChipUnusual -> RepoBranchPushType.StockChipUnusual
                LoginReward -> RepoBranchPushType.LoginReward
                // This family and the dividend families below list only InventoryStock and
                // CustomGroupStock branches. Because the when is exhaustive, adding a FocusStock
                // variant to one of them requires a new branch here.
                WeightedAverageLine.InventoryStock -> RepoBranchPushType.WeightedAverageLine.InventoryStock
                WeightedAverageLine.CustomGroupStock -> RepoBranchPushType.WeightedAverageLine.CustomGroupStock
                PyramidAddingMethod.InventoryStock -> RepoBranchPushType.PyramidAddingMethod.InventoryStock
                PyramidAddingMethod.CustomGroupStock -> RepoBranchPushType.PyramidAddingMethod.CustomGroupStock
                DividendAnnouncement.InventoryStock -> RepoBranchPushType.DividendAnnouncement.InventoryStock
                DividendAnnouncement.CustomGroupStock -> RepoBranchPushType.DividendAnnouncement.CustomGroupStock
                ExDividendDateAnnouncement.InventoryStock -> RepoBranchPushType.ExDividendDateAnnouncement.InventoryStock
                ExDividendDateAnnouncement.CustomGroupStock -> RepoBranchPushType.ExDividendDateAnnouncement.CustomGroupStock
                // Flat case with no stock-list split, despite sitting among the dividend families.
                InventoryStockDividendDeposit -> RepoBranchPushType.InventoryStockDividendDeposit
                TodayExDividendReminder.InventoryStock -> RepoBranchPushType.TodayExDividendReminder.InventoryStock
                TodayExDividendReminder.CustomGroupStock -> RepoBranchPushType.TodayExDividendReminder.CustomGroupStock
                DividendFillTracking.InventoryStock -> RepoBranchPushType.DividendFillTracking.InventoryStock
                DividendFillTracking.CustomGroupStock -> RepoBranchPushType.DividendFillTracking.CustomGroupStock
                // Maps the case whose analyticsId is overridden; the analytics id is not passed
                // along, only the type identity.
                ActiveEtfHoldingChange -> RepoBranchPushType.ActiveEtfHoldingChange
                // StockEvent is a two-level family: each event kind has its own three stock-list
                // variants. For instance, StockEvent.LargeTransaction.CustomGroupStock maps to
                // RepoBranchPushType.StockEvent.LargeTransaction.CustomGroupStock.
                StockEvent.DisposalAndNoticeEvent.InventoryStock -> RepoBranchPushType.StockEvent.DisposalAndNoticeEvent.InventoryStock
                StockEvent.DisposalAndNoticeEvent.FocusStock -> RepoBranchPushType.StockEvent.DisposalAndNoticeEvent.FocusStock
                StockEvent.DisposalAndNoticeEvent.CustomGroupStock -> RepoBranchPushType.StockEvent.DisposalAndNoticeEvent.CustomGroupStock
                StockEvent.FinancialReportAnnouncement.InventoryStock -> RepoBranchPushType.StockEvent.FinancialReportAnnouncement.InventoryStock
                StockEvent.FinancialReportAnnouncement.FocusStock -> RepoBranchPushType.StockEvent.FinancialReportAnnouncement.FocusStock
                StockEvent.FinancialReportAnnouncement.CustomGroupStock -> RepoBranchPushType.StockEvent.FinancialReportAnnouncement.CustomGroupStock
                StockEvent.ImportantDecisionAnnouncement.InventoryStock -> RepoBranchPushType.StockEvent.ImportantDecisionAnnouncement.InventoryStock
                StockEvent.ImportantDecisionAnnouncement.FocusStock -> RepoBranchPushType.StockEvent.ImportantDecisionAnnouncement.FocusStock
                StockEvent.ImportantDecisionAnnouncement.CustomGroupStock -> RepoBranchPushType.StockEvent.ImportantDecisionAnnouncement.CustomGroupStock
                StockEvent.LargeTransaction.InventoryStock -> RepoBranchPushType.StockEvent.LargeTransaction.InventoryStock
                StockEvent.LargeTransaction.FocusStock -> RepoBranchPushType.StockEvent.LargeTransaction.FocusStock
                StockEvent.LargeTransaction.CustomGroupStock -> RepoBranchPushType.StockEvent.LargeTransaction.CustomGroupStock
                StockEvent.MediaClarification.InventoryStock -> RepoBranchPushType.StockEvent.MediaClarification.InventoryStock
                StockEvent.MediaClarification.FocusStock -> RepoBranchPushType.StockEvent.MediaClarification.FocusStock
                StockEvent.MediaClarification.CustomGroupStock -> RepoBranchPushType.StockEvent.MediaClarification.CustomGroupStock
                StockEvent.ExecutivePersonnelChange.InventoryStock -> RepoBranchPushType.StockEvent.ExecutivePersonnelChange.InventoryStock
                StockEvent.ExecutivePersonnelChange.FocusStock -> RepoBranchPushType.StockEvent.ExecutivePersonnelChange.FocusStock
                StockEvent.ExecutivePersonnelChange.CustomGroupStock-> RepoBranchPushType.StockEvent.ExecutivePersonnelChange.CustomGroupStock
                StockEvent.MonthRevenueAnnouncement.InventoryStock -> RepoBranchPushType.StockEvent.MonthRevenueAnnouncement.InventoryStock
                StockEvent.MonthRevenueAnnouncement.FocusStock -> RepoBranchPushType.StockEvent.MonthRevenueAnnouncement.FocusStock
                StockEvent.MonthRevenueAnnouncement.CustomGroupStock -> RepoBranchPushType.StockEvent.MonthRevenueAnnouncement.CustomGroupStock
                StockEvent.CashCapitalIncrease.InventoryStock -> RepoBranchPushType.StockEvent.CashCapitalIncrease.InventoryStock
                StockEvent.CashCapitalIncrease.FocusStock -> RepoBranchPushType.StockEvent.CashCapitalIncrease.FocusStock
                StockEvent.CashCapitalIncrease.CustomGroupStock -> RepoBranchPushType.StockEvent.CashCapitalIncrease.CustomGroupStock
                StockEvent.SelfProfitAnnouncement.InventoryStock -> RepoBranchPushType.StockEvent.SelfProfitAnnouncement.InventoryStock
                StockEvent.SelfProfitAnnouncement.FocusStock -> RepoBranchPushType.StockEvent.SelfProfitAnnouncement.FocusStock
                StockEvent.SelfProfitAnnouncement.CustomGroupStock -> RepoBranchPushType.StockEvent.SelfProfitAnnouncement.CustomGroupStock
                StockEvent.TradeChangeAnnouncement.InventoryStock -> RepoBranchPushType.StockEvent.TradeChangeAnnouncement.InventoryStock
                StockEvent.TradeChangeAnnouncement.FocusStock -> RepoBranchPushType.StockEvent.TradeChangeAnnouncement.FocusStock
                StockEvent.TradeChangeAnnouncement.CustomGroupStock -> RepoBranchPushType.StockEvent.TradeChangeAnnouncement.CustomGroupStock
                // Trend reversal cases are the only ones shown here whose repository names differ
                // from their domain names. TrendReversalInMarket maps to
                // TrendReversalInMarketBullish, and TrendReversalAfterMarket maps to
                // TrendReversalAfterMarketBullish. Renaming either side needs this table updated
                // by hand.
                TrendReversalInMarket.InventoryStock -> RepoBranchPushType.TrendReversalInMarketBullish.InventoryStock
                TrendReversalAfterMarket.InventoryStock -> RepoBranchPushType.TrendReversalAfterMarketBullish.InventoryStock
                // SignalConfirmation on the domain side corresponds to ConfirmBullishStable on the
                // repository side. For example, TrendReversalSignalConfirmation.InventoryStock
                // becomes RepoBranchPushType.TrendReversalConfirmBullishStable.InventoryStock.
                TrendReversalSignalConfirmation.InventoryStock -> RepoBranchPushType.TrendReversalConfirmBullishStable.InventoryStock
                TrendReversalInMarket.CustomGroupStock -> RepoBranchPushType.TrendReversalInMarketBullish.CustomGroupStock
                TrendReversalAfterMarket.CustomGroupStock -> RepoBranchPushType.TrendReversalAfterMarketBullish.CustomGroupStock
                // The CustomGroupStock variant follows the same renaming as its InventoryStock
                // sibling above. Each of the three trend reversal families has only these two list
                // variants.
                TrendReversalSignalConfirmation.CustomGroupStock -> RepoBranchPushType.TrendReversalConfirmBullishStable.CustomGroupStock
            }
        }
    }
}
