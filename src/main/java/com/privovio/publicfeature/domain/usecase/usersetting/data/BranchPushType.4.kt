/*
 * Defines the domain-level set of push notification kinds for branch settings and converts the
 * repository's RepoBranchPushType values into it. Most kinds are singletons grouped under a sealed
 * parent, with InventoryStock, CustomGroupStock and, for some, FocusStock variants, while others
 * stand alone. Values enter only through the companion extension mapToUseCaseType, which returns
 * one domain singleton for each repository value, so callers can compare results by identity or
 * match them in a when. Apart from analyticsId the types hold no state, and only two kinds give
 * that field a value.
 */
package com.privovio.publicfeature.domain.usecase.usersetting.data

import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.RepoBranchPushType

/**
 * Sealed root, so a when over a BranchPushType must cover every direct subtype or add an else
 * branch. The nested sealed classes add a second level, but a when can match a whole group only
 * where the leaf objects actually extend that group's class.
 */
sealed class BranchPushType {

    /**
     * Id reported to analytics, when the type has one
     */
    open val analyticsId: String? = null

    /**
     * Data objects like this one get a generated toString that prints the plain name, plus a
     * structural equals. The plain objects below keep the default toString, which includes a hash
     * code, so log output differs between the two styles.
     */
    data object AfterMarketChips : BranchPushType()

    /**
     * The three objects below extend BranchPushType directly rather than BreakMonthAverage, so an
     * "is BreakMonthAverage" check matches none of them, and this class only scopes their names.
     * BreakQuarterAverage, BreakWeekAverage, ClosePriceUnusual, DayTradeBrokerStepIn,
     * LegalPersonUnusual, MainForceUnusual and StockChangeUnusual use the same layout.
     */
    sealed class BreakMonthAverage : BranchPushType() {
        /**
         * Each parent has its own InventoryStock, CustomGroupStock and FocusStock singletons, so
         * BreakMonthAverage.InventoryStock is a different value from
         * BreakWeekAverage.InventoryStock even though the names match.
         */
        object InventoryStock : BranchPushType()
        object CustomGroupStock : BranchPushType()
        object FocusStock : BranchPushType()
    }

    sealed class BreakQuarterAverage : BranchPushType() {
        object InventoryStock : BranchPushType()
        object CustomGroupStock : BranchPushType()
        object FocusStock : BranchPushType()
    }

    sealed class BreakWeekAverage : BranchPushType() {
        object InventoryStock : BranchPushType()
        object CustomGroupStock : BranchPushType()
        object FocusStock : BranchPushType()
    }

    sealed class ClosePriceUnusual : BranchPushType() {
        object InventoryStock : BranchPushType()
        object CustomGroupStock : BranchPushType()
        object FocusStock : BranchPushType()
    }

    data object DailyInventory : BranchPushType()

    sealed class DayTradeBrokerStepIn : BranchPushType() {
        object InventoryStock : BranchPushType()
        object CustomGroupStock : BranchPushType()
        object FocusStock : BranchPushType()
    }

    data object ForumFollowerPost : BranchPushType()

    data object InvestmentNote : BranchPushType()

    /**
     * Plain objects such as this one compare by identity only, which is enough because each exists
     * as a single instance.
     */
    object InviteToBeVipCampaign : BranchPushType()

    sealed class LegalPersonUnusual : BranchPushType() {
        object InventoryStock : BranchPushType()

        object CustomGroupStock : BranchPushType()

        object FocusStock : BranchPushType()
    }

    object LiveBroadcast : BranchPushType()

    object LoginReward : BranchPushType()

    sealed class MainForceUnusual : BranchPushType() {
        object InventoryStock : BranchPushType()

        object CustomGroupStock : BranchPushType()

        object FocusStock : BranchPushType()
    }

    object MemberBrokerAccountDaily : BranchPushType()

    object MemberBrokerAccountWeeklyReport : BranchPushType()

    object MemberBrokerStockRoi : BranchPushType()

    sealed class StockChangeUnusual : BranchPushType() {
        object InventoryStock : BranchPushType()

        object CustomGroupStock : BranchPushType()

        object FocusStock : BranchPushType()
    }

    object StockChipUnusual : BranchPushType()

    /**
     * Unlike the groups above, StockEvent forms a real hierarchy. Every leaf extends its event
     * class, which in turn extends StockEvent, so "is StockEvent" matches all thirty leaves and
     * "is StockEvent.LargeTransaction" matches three of them.
     */
    sealed class StockEvent : BranchPushType() {
        /**
         * All ten event classes repeat the same three leaves. A new leaf here is only ever
         * produced once a matching repository value and a branch in mapToUseCaseType exist.
         */
        sealed class CashCapitalIncrease : StockEvent() {

            object InventoryStock : CashCapitalIncrease()

            object CustomGroupStock : CashCapitalIncrease()

            object FocusStock : CashCapitalIncrease()
        }

        sealed class DisposalAndNoticeEvent : StockEvent() {

            object InventoryStock : DisposalAndNoticeEvent()

            object CustomGroupStock : DisposalAndNoticeEvent()

            object FocusStock : DisposalAndNoticeEvent()
        }

        sealed class ExecutivePersonnelChange : StockEvent() {


            object InventoryStock : ExecutivePersonnelChange()

            object CustomGroupStock : ExecutivePersonnelChange()

            object FocusStock : ExecutivePersonnelChange()
        }

        sealed class FinancialReportAnnouncement : StockEvent() {


            object InventoryStock : FinancialReportAnnouncement()

            object CustomGroupStock : FinancialReportAnnouncement()

            object FocusStock : FinancialReportAnnouncement()
        }

        sealed class ImportantDecisionAnnouncement : StockEvent() {


            object InventoryStock : ImportantDecisionAnnouncement()

            object CustomGroupStock : ImportantDecisionAnnouncement()

            object FocusStock : ImportantDecisionAnnouncement()
        }

        sealed class LargeTransaction : StockEvent() {


            object InventoryStock : LargeTransaction()

            object CustomGroupStock : LargeTransaction()

            object FocusStock : LargeTransaction()
        }

        sealed class MediaClarification : StockEvent() {


            object InventoryStock : MediaClarification()

            object CustomGroupStock : MediaClarification()

            object FocusStock : MediaClarification()
        }

        sealed class MonthRevenueAnnouncement : StockEvent() {


            object InventoryStock : MonthRevenueAnnouncement()

            object CustomGroupStock : MonthRevenueAnnouncement()

            object FocusStock : MonthRevenueAnnouncement()
        }

        sealed class SelfProfitAnnouncement : StockEvent() {


            object InventoryStock : SelfProfitAnnouncement()

            object CustomGroupStock : SelfProfitAnnouncement()

            object FocusStock : SelfProfitAnnouncement()
        }

        sealed class TradeChangeAnnouncement : StockEvent() {


            object InventoryStock : TradeChangeAnnouncement()

            object CustomGroupStock : TradeChangeAnnouncement()

            object FocusStock : TradeChangeAnnouncement()
        }
    }

    /**
     * From this group on, every grouped leaf extends its own sealed parent, so group-level "is"
     * checks work for StockHitLimit and each later group.
     */
    sealed class StockHitLimit : BranchPushType() {

        object InventoryStock : StockHitLimit()

        object CustomGroupStock : StockHitLimit()

        object FocusStock : StockHitLimit()
    }

    object StockPriceUnusual : BranchPushType()

    object StockPurchaseApplication : BranchPushType()

    /**
     * The leaves extend StockVolumeUnusual, so a when can match the whole group with one branch,
     * unlike the earlier StockChangeUnusual group.
     */
    sealed class StockVolumeUnusual : BranchPushType() {

        object InventoryStock : StockVolumeUnusual()

        object CustomGroupStock : StockVolumeUnusual()

        object FocusStock : StockVolumeUnusual()
    }

    /**
     * WeightedAverageLine and every later group offer only InventoryStock and CustomGroupStock.
     * There is no FocusStock variant, and the mapper has no branch that would need one.
     */
    sealed class WeightedAverageLine: BranchPushType() {

        object InventoryStock: WeightedAverageLine()

        object CustomGroupStock: WeightedAverageLine()
    }

    sealed class PyramidAddingMethod: BranchPushType() {

        object InventoryStock: PyramidAddingMethod()

        object CustomGroupStock: PyramidAddingMethod()
    }

    sealed class DividendAnnouncement: BranchPushType() {
        object InventoryStock: DividendAnnouncement()

        object CustomGroupStock: DividendAnnouncement()
    }

    sealed class ExDividendDateAnnouncement: BranchPushType() {
        object InventoryStock: ExDividendDateAnnouncement()

        object CustomGroupStock: ExDividendDateAnnouncement()
    }

    /**
     * One of only two kinds that override analyticsId. Every other kind inherits null, so code
     * reading the id must handle it being absent.
     */
    data object InventoryStockDividendDeposit: BranchPushType() {
        /**
         * Narrowed to a non-null String here. When read through a BranchPushType reference it is
         * still typed String?, so callers still need a null check.
         */
        override val analyticsId: String = "233"
    }

    sealed class TodayExDividendReminder: BranchPushType() {
        object InventoryStock: TodayExDividendReminder()

        object CustomGroupStock: TodayExDividendReminder()
    }

    sealed class DividendFillTracking: BranchPushType() {
        object InventoryStock: DividendFillTracking()

        object CustomGroupStock: DividendFillTracking()
    }


    /**
     * The second kind with a fixed analyticsId. Like InventoryStockDividendDeposit it is a data
     * object, so its toString prints the plain name.
     */
    data object ActiveEtfHoldingChange: BranchPushType() {
        override val analyticsId: String = "240"
    }

    /**
     * Domain counterpart of RepoBranchPushType.Unknown. The mapper produces it only from that
     * value, never as a fallback, because its when has no else branch.
     */
    object Unknown: BranchPushType()

    /**
     * 股票公告
     */
    object StockAnnouncement: BranchPushType()

    /**
     * 股票營收
     */
    object StockRevenue: BranchPushType()

    /**
     * The repository splits this signal into bullish and bearish variants, but this group has only
     * two leaves. The mapper folds both directions into them, so the domain value does not keep
     * the direction.
     */
    sealed class TrendReversalInMarket: BranchPushType() {
        object InventoryStock: TrendReversalInMarket()
        object CustomGroupStock: TrendReversalInMarket()
    }

    /**
     * Receives the same two-to-one folding as TrendReversalInMarket, here for the after-market
     * bullish and bearish repository values.
     */
    sealed class TrendReversalAfterMarket: BranchPushType() {
        object InventoryStock: TrendReversalAfterMarket()
        object CustomGroupStock: TrendReversalAfterMarket()
    }

    /**
     * Each leaf here receives four distinct repository confirmation outcomes, so the outcome
     * itself is not recoverable from the domain value.
     */
    sealed class TrendReversalSignalConfirmation: BranchPushType() {
        object InventoryStock: TrendReversalSignalConfirmation()
        object CustomGroupStock: TrendReversalSignalConfirmation()
    }



    /**
     * Holds the only conversion from the repository type. The extension is internal, so only code
     * in this module can call it, either by importing it from the companion or by calling it
     * within BranchPushType's scope.
     */
    companion object {

        /**
         * Used as an expression with no else branch, this when must be exhaustive.
         * RepoBranchPushType is therefore a sealed or enum type, and adding a value there stops
         * compilation until a branch is added here. Most branches are one-to-one; only the trend
         * reversal branches map several inputs to one result. Example:
         * RepoBranchPushType.StockHitLimit.FocusStock returns StockHitLimit.FocusStock.
         */
        internal fun RepoBranchPushType.mapToUseCaseType(): BranchPushType = when (this) {
            RepoBranchPushType.AfterMarketChips -> AfterMarketChips
            // Each branch names a different repository value, so branch order does not change the
            // result. The variants of a kind are listed together only for readability.
            RepoBranchPushType.BreakMonthAverage.CustomGroupStock -> BreakMonthAverage.CustomGroupStock
            RepoBranchPushType.BreakMonthAverage.FocusStock -> BreakMonthAverage.FocusStock
            RepoBranchPushType.BreakMonthAverage.InventoryStock -> BreakMonthAverage.InventoryStock
            RepoBranchPushType.BreakQuarterAverage.CustomGroupStock -> BreakQuarterAverage.CustomGroupStock
            RepoBranchPushType.BreakQuarterAverage.FocusStock -> BreakQuarterAverage.FocusStock
            RepoBranchPushType.BreakQuarterAverage.InventoryStock -> BreakQuarterAverage.InventoryStock
            RepoBranchPushType.BreakWeekAverage.CustomGroupStock -> BreakWeekAverage.CustomGroupStock
            RepoBranchPushType.BreakWeekAverage.FocusStock -> BreakWeekAverage.FocusStock
            RepoBranchPushType.BreakWeekAverage.InventoryStock -> BreakWeekAverage.InventoryStock
            RepoBranchPushType.ClosePriceUnusual.CustomGroupStock -> ClosePriceUnusual.CustomGroupStock
            RepoBranchPushType.ClosePriceUnusual.FocusStock -> ClosePriceUnusual.FocusStock
            RepoBranchPushType.ClosePriceUnusual.InventoryStock -> ClosePriceUnusual.InventoryStock
            RepoBranchPushType.DailyInventory -> DailyInventory
            RepoBranchPushType.DayTradeBrokerStepIn.CustomGroupStock -> DayTradeBrokerStepIn.CustomGroupStock
            RepoBranchPushType.DayTradeBrokerStepIn.FocusStock -> DayTradeBrokerStepIn.FocusStock
            RepoBranchPushType.DayTradeBrokerStepIn.InventoryStock -> DayTradeBrokerStepIn.InventoryStock
            RepoBranchPushType.ForumFollowerPost -> ForumFollowerPost
            RepoBranchPushType.InvestmentNote -> InvestmentNote
            RepoBranchPushType.InviteToBeVipCampaign -> InviteToBeVipCampaign
            RepoBranchPushType.LegalPersonUnusual.CustomGroupStock -> LegalPersonUnusual.CustomGroupStock
            RepoBranchPushType.LegalPersonUnusual.FocusStock -> LegalPersonUnusual.FocusStock
            RepoBranchPushType.LegalPersonUnusual.InventoryStock -> LegalPersonUnusual.InventoryStock
            RepoBranchPushType.LiveBroadcast -> LiveBroadcast
            RepoBranchPushType.LoginReward -> LoginReward
            RepoBranchPushType.MainForceUnusual.CustomGroupStock -> MainForceUnusual.CustomGroupStock
            RepoBranchPushType.MainForceUnusual.FocusStock -> MainForceUnusual.FocusStock
            RepoBranchPushType.MainForceUnusual.InventoryStock -> MainForceUnusual.InventoryStock
            RepoBranchPushType.MemberBrokerAccountDaily -> MemberBrokerAccountDaily
            RepoBranchPushType.MemberBrokerAccountWeeklyReport -> MemberBrokerAccountWeeklyReport
            RepoBranchPushType.MemberBrokerStockRoi -> MemberBrokerStockRoi
            RepoBranchPushType.StockChangeUnusual.CustomGroupStock -> StockChangeUnusual.CustomGroupStock
            RepoBranchPushType.StockChangeUnusual.FocusStock -> StockChangeUnusual.FocusStock
            RepoBranchPushType.StockChangeUnusual.InventoryStock -> StockChangeUnusual.InventoryStock
            RepoBranchPushType.StockChipUnusual -> StockChipUnusual
            // StockEvent values keep their two-level path, event class then variant, on both
            // sides, so the nesting must be mirrored exactly when adding an event.
            RepoBranchPushType.StockEvent.CashCapitalIncrease.CustomGroupStock -> StockEvent.CashCapitalIncrease.CustomGroupStock
            RepoBranchPushType.StockEvent.CashCapitalIncrease.FocusStock -> StockEvent.CashCapitalIncrease.FocusStock
            RepoBranchPushType.StockEvent.CashCapitalIncrease.InventoryStock -> StockEvent.CashCapitalIncrease.InventoryStock
            RepoBranchPushType.StockEvent.DisposalAndNoticeEvent.CustomGroupStock -> StockEvent.DisposalAndNoticeEvent.CustomGroupStock
            RepoBranchPushType.StockEvent.DisposalAndNoticeEvent.FocusStock -> StockEvent.DisposalAndNoticeEvent.FocusStock
            RepoBranchPushType.StockEvent.DisposalAndNoticeEvent.InventoryStock -> StockEvent.DisposalAndNoticeEvent.InventoryStock
            RepoBranchPushType.StockEvent.ExecutivePersonnelChange.CustomGroupStock -> StockEvent.ExecutivePersonnelChange.CustomGroupStock
            RepoBranchPushType.StockEvent.ExecutivePersonnelChange.FocusStock -> StockEvent.ExecutivePersonnelChange.FocusStock
            RepoBranchPushType.StockEvent.ExecutivePersonnelChange.InventoryStock -> StockEvent.ExecutivePersonnelChange.InventoryStock
            RepoBranchPushType.StockEvent.FinancialReportAnnouncement.CustomGroupStock -> StockEvent.FinancialReportAnnouncement.CustomGroupStock
            RepoBranchPushType.StockEvent.FinancialReportAnnouncement.FocusStock -> StockEvent.FinancialReportAnnouncement.FocusStock
            RepoBranchPushType.StockEvent.FinancialReportAnnouncement.InventoryStock -> StockEvent.FinancialReportAnnouncement.InventoryStock
            RepoBranchPushType.StockEvent.ImportantDecisionAnnouncement.CustomGroupStock -> StockEvent.ImportantDecisionAnnouncement.CustomGroupStock
            RepoBranchPushType.StockEvent.ImportantDecisionAnnouncement.FocusStock -> StockEvent.ImportantDecisionAnnouncement.FocusStock
            RepoBranchPushType.StockEvent.ImportantDecisionAnnouncement.InventoryStock -> StockEvent.ImportantDecisionAnnouncement.InventoryStock
            RepoBranchPushType.StockEvent.LargeTransaction.CustomGroupStock -> StockEvent.LargeTransaction.CustomGroupStock
            RepoBranchPushType.StockEvent.LargeTransaction.FocusStock -> StockEvent.LargeTransaction.FocusStock
            RepoBranchPushType.StockEvent.LargeTransaction.InventoryStock -> StockEvent.LargeTransaction.InventoryStock
            RepoBranchPushType.StockEvent.MediaClarification.CustomGroupStock -> StockEvent.MediaClarification.CustomGroupStock
            RepoBranchPushType.StockEvent.MediaClarification.FocusStock -> StockEvent.MediaClarification.FocusStock
            RepoBranchPushType.StockEvent.MediaClarification.InventoryStock -> StockEvent.MediaClarification.InventoryStock
            RepoBranchPushType.StockEvent.MonthRevenueAnnouncement.CustomGroupStock -> StockEvent.MonthRevenueAnnouncement.CustomGroupStock
            RepoBranchPushType.StockEvent.MonthRevenueAnnouncement.FocusStock -> StockEvent.MonthRevenueAnnouncement.FocusStock
            RepoBranchPushType.StockEvent.MonthRevenueAnnouncement.InventoryStock -> StockEvent.MonthRevenueAnnouncement.InventoryStock
            RepoBranchPushType.StockEvent.SelfProfitAnnouncement.CustomGroupStock -> StockEvent.SelfProfitAnnouncement.CustomGroupStock
            RepoBranchPushType.StockEvent.SelfProfitAnnouncement.FocusStock -> StockEvent.SelfProfitAnnouncement.FocusStock
            RepoBranchPushType.StockEvent.SelfProfitAnnouncement.InventoryStock -> StockEvent.SelfProfitAnnouncement.InventoryStock
            RepoBranchPushType.StockEvent.TradeChangeAnnouncement.CustomGroupStock -> StockEvent.TradeChangeAnnouncement.CustomGroupStock
            RepoBranchPushType.StockEvent.TradeChangeAnnouncement.FocusStock -> StockEvent.TradeChangeAnnouncement.FocusStock
            RepoBranchPushType.StockEvent.TradeChangeAnnouncement.InventoryStock -> StockEvent.TradeChangeAnnouncement.InventoryStock
            RepoBranchPushType.StockHitLimit.CustomGroupStock -> StockHitLimit.CustomGroupStock
            RepoBranchPushType.StockHitLimit.FocusStock -> StockHitLimit.FocusStock
            RepoBranchPushType.StockHitLimit.InventoryStock -> StockHitLimit.InventoryStock
            RepoBranchPushType.StockPriceUnusual -> StockPriceUnusual
            RepoBranchPushType.StockPurchaseApplication -> StockPurchaseApplication
            RepoBranchPushType.StockVolumeUnusual.CustomGroupStock -> StockVolumeUnusual.CustomGroupStock
            RepoBranchPushType.StockVolumeUnusual.FocusStock -> StockVolumeUnusual.FocusStock
            RepoBranchPushType.StockVolumeUnusual.InventoryStock -> StockVolumeUnusual.InventoryStock
            // A repository Unknown passes through as the domain Unknown rather than failing, so
            // callers see it like any other kind.
            RepoBranchPushType.Unknown -> Unknown
            // The groups from here on have no FocusStock branch. This matches the two-leaf domain
            // classes, and exhaustiveness shows the repository side has no such value for them
            // either.
            RepoBranchPushType.WeightedAverageLine.CustomGroupStock -> WeightedAverageLine.CustomGroupStock
            RepoBranchPushType.WeightedAverageLine.InventoryStock -> WeightedAverageLine.InventoryStock
            RepoBranchPushType.PyramidAddingMethod.CustomGroupStock -> PyramidAddingMethod.CustomGroupStock
            RepoBranchPushType.PyramidAddingMethod.InventoryStock -> PyramidAddingMethod.InventoryStock
            RepoBranchPushType.DividendAnnouncement.InventoryStock -> DividendAnnouncement.InventoryStock
            RepoBranchPushType.DividendAnnouncement.CustomGroupStock -> DividendAnnouncement.CustomGroupStock
            RepoBranchPushType.ExDividendDateAnnouncement.InventoryStock -> ExDividendDateAnnouncement.InventoryStock
            RepoBranchPushType.ExDividendDateAnnouncement.CustomGroupStock -> ExDividendDateAnnouncement.CustomGroupStock
            // The result carries analyticsId "233", and ActiveEtfHoldingChange below carries
            // "240". Every other branch returns a kind whose analyticsId is null.
            RepoBranchPushType.InventoryStockDividendDeposit -> InventoryStockDividendDeposit
            RepoBranchPushType.TodayExDividendReminder.InventoryStock -> TodayExDividendReminder.InventoryStock
            RepoBranchPushType.TodayExDividendReminder.CustomGroupStock -> TodayExDividendReminder.CustomGroupStock
            RepoBranchPushType.DividendFillTracking.InventoryStock -> DividendFillTracking.InventoryStock
            RepoBranchPushType.DividendFillTracking.CustomGroupStock -> DividendFillTracking.CustomGroupStock
            RepoBranchPushType.ActiveEtfHoldingChange -> ActiveEtfHoldingChange
            // StockAnnouncement and StockRevenue are standalone kinds with no stock-set variants,
            // so each maps one value to one value.
            RepoBranchPushType.StockAnnouncement -> StockAnnouncement
            RepoBranchPushType.StockRevenue -> StockRevenue
            // Bullish and bearish inputs reach the same result. Example:
            // TrendReversalInMarketBullish.InventoryStock and
            // TrendReversalInMarketBearish.InventoryStock both return
            // TrendReversalInMarket.InventoryStock, so this mapping cannot be reversed.
            RepoBranchPushType.TrendReversalInMarketBullish.CustomGroupStock -> TrendReversalInMarket.CustomGroupStock
            RepoBranchPushType.TrendReversalInMarketBearish.CustomGroupStock -> TrendReversalInMarket.CustomGroupStock
            RepoBranchPushType.TrendReversalInMarketBullish.InventoryStock -> TrendReversalInMarket.InventoryStock
            RepoBranchPushType.TrendReversalInMarketBearish.InventoryStock -> TrendReversalInMarket.InventoryStock
            // The after-market branches fold the same way: four repository values here yield only
            // two distinct domain results.
            RepoBranchPushType.TrendReversalAfterMarketBullish.CustomGroupStock -> TrendReversalAfterMarket.CustomGroupStock
            RepoBranchPushType.TrendReversalAfterMarketBearish.CustomGroupStock -> TrendReversalAfterMarket.CustomGroupStock
            RepoBranchPushType.TrendReversalAfterMarketBullish.InventoryStock -> TrendReversalAfterMarket.InventoryStock
            RepoBranchPushType.TrendReversalAfterMarketBearish.InventoryStock -> TrendReversalAfterMarket.InventoryStock
            // For CustomGroupStock, the BullishStable, FalseBreakout, BearishContinue and
            // FalseReversal outcomes all return the same leaf. Code that needs the outcome must
            // read the repository value before mapping.
            RepoBranchPushType.TrendReversalConfirmBullishStable.CustomGroupStock -> TrendReversalSignalConfirmation.CustomGroupStock
            RepoBranchPushType.TrendReversalConfirmFalseBreakout.CustomGroupStock -> TrendReversalSignalConfirmation.CustomGroupStock
            RepoBranchPushType.TrendReversalConfirmBearishContinue.CustomGroupStock -> TrendReversalSignalConfirmation.CustomGroupStock
            RepoBranchPushType.TrendReversalConfirmFalseReversal.CustomGroupStock -> TrendReversalSignalConfirmation.CustomGroupStock
            // The InventoryStock confirmations collapse the same way. Together with the
            // CustomGroupStock branches above, these eight branches produce just two distinct
            // results.
            RepoBranchPushType.TrendReversalConfirmBullishStable.InventoryStock -> TrendReversalSignalConfirmation.InventoryStock
            RepoBranchPushType.TrendReversalConfirmFalseBreakout.InventoryStock -> TrendReversalSignalConfirmation.InventoryStock
            RepoBranchPushType.TrendReversalConfirmBearishContinue.InventoryStock -> TrendReversalSignalConfirmation.InventoryStock
            // Last branch of the when. Any new RepoBranchPushType value has to be added above this
            // line before the when compiles again.
            RepoBranchPushType.TrendReversalConfirmFalseReversal.InventoryStock -> TrendReversalSignalConfirmation.InventoryStock
        }
    }
}
