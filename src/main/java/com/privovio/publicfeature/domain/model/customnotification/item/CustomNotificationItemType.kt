/*
 * Lists every kind of custom notification switch as a closed tree: the root's direct subclasses
 * are categories, and their leaves are data objects naming the range a switch covers. Most
 * categories offer an EntireRange plus per-list ranges (custom group, inventory, focus);
 * ImportantEvent adds a level of event kinds under each list, and a few categories have only
 * EntireRange and SubRange. Leaves carry no data, so == or is checks identify them, and adding one
 * makes every exhaustive when over this type fail to compile until it handles the new leaf.
 */
package com.privovio.publicfeature.domain.model.customnotification.item

/**
 * 自訂通知開關項目的種類：每個類別有全區間 (EntireRange) 與其下的範圍 (自選股、庫存股、關注股，或 SubRange)。
 * Sealed, so the UI's toUiType covers every leaf without an else branch.
 */
sealed class CustomNotificationItemType {

    /** 個股漲跌停 */
    sealed class StockHitLimit : CustomNotificationItemType() {
        /**
         * Leaf names repeat across categories, but each is a distinct object; data-object toString
         * yields just the simple name, such as "EntireRange", so logs cannot tell categories apart
         * by it.
         */
        data object EntireRange : StockHitLimit()
        data object CustomGroupStock : StockHitLimit()
        data object InventoryStock : StockHitLimit()
        data object FocusStock : StockHitLimit()
    }

    /**
     * Same four-range shape as StockHitLimit; matching is StockChangeUnusual covers all its ranges
     * in one when branch.
     */
    sealed class StockChangeUnusual : CustomNotificationItemType() {
        data object EntireRange : StockChangeUnusual()
        data object CustomGroupStock : StockChangeUnusual()
        data object InventoryStock : StockChangeUnusual()
        data object FocusStock : StockChangeUnusual()
    }

    /**
     * Volume alerts are a separate category from price-change alerts, so each is switched on its
     * own.
     */
    sealed class StockVolumeUnusual : CustomNotificationItemType() {
        data object EntireRange : StockVolumeUnusual()
        data object CustomGroupStock : StockVolumeUnusual()
        data object InventoryStock : StockVolumeUnusual()
        data object FocusStock : StockVolumeUnusual()
    }

    /**
     * Week, month and quarter averages are three sibling categories rather than one category with
     * a period value; a new period needs a new sealed class.
     */
    sealed class BreakWeekAverage : CustomNotificationItemType() {
        data object EntireRange : BreakWeekAverage()
        data object CustomGroupStock : BreakWeekAverage()
        data object InventoryStock : BreakWeekAverage()
        data object FocusStock : BreakWeekAverage()
    }

    sealed class BreakMonthAverage : CustomNotificationItemType() {
        data object EntireRange : BreakMonthAverage()
        data object CustomGroupStock : BreakMonthAverage()
        data object InventoryStock : BreakMonthAverage()
        data object FocusStock : BreakMonthAverage()
    }

    sealed class BreakQuarterAverage : CustomNotificationItemType() {
        data object EntireRange : BreakQuarterAverage()
        data object CustomGroupStock : BreakQuarterAverage()
        data object InventoryStock : BreakQuarterAverage()
        data object FocusStock : BreakQuarterAverage()
    }

    /**
     * Legal-person and main-force unusual activity likewise keep separate four-range categories.
     */
    sealed class LegalPersonUnusual : CustomNotificationItemType() {
        data object EntireRange : LegalPersonUnusual()
        data object CustomGroupStock : LegalPersonUnusual()
        data object InventoryStock : LegalPersonUnusual()
        data object FocusStock : LegalPersonUnusual()
    }

    sealed class MainForceUnusual : CustomNotificationItemType() {
        data object EntireRange : MainForceUnusual()
        data object CustomGroupStock : MainForceUnusual()
        data object InventoryStock : MainForceUnusual()
        data object FocusStock : MainForceUnusual()
    }

    sealed class DayTradeBrokerStepIn : CustomNotificationItemType() {
        data object EntireRange : DayTradeBrokerStepIn()
        data object CustomGroupStock : DayTradeBrokerStepIn()
        data object InventoryStock : DayTradeBrokerStepIn()
        data object FocusStock : DayTradeBrokerStepIn()
    }

    /**
     * Last of the categories whose only leaves are EntireRange, CustomGroupStock, InventoryStock
     * and FocusStock.
     */
    sealed class ClosePriceUnusual : CustomNotificationItemType() {
        data object EntireRange : ClosePriceUnusual()
        data object CustomGroupStock : ClosePriceUnusual()
        data object InventoryStock : ClosePriceUnusual()
        data object FocusStock : ClosePriceUnusual()
    }

    /**
     * Three levels: EntireRange sits directly under ImportantEvent, while each list range is a
     * sealed class whose leaves are event kinds.
     */
    sealed class ImportantEvent : CustomNotificationItemType() {
        data object EntireRange : ImportantEvent()

        /**
         * Eleven leaves: EntireCustomGroup for the whole list plus ten event kinds; the same ten
         * names repeat under InventoryStock and FocusStock, so each event and list pair is its own
         * object.
         */
        sealed class CustomGroupStock : ImportantEvent() {
            /**
             * The whole-list leaf is named per list (EntireCustomGroup, EntireInventoryStock,
             * EntireFocusStock) instead of EntireRange.
             */
            data object EntireCustomGroup : CustomGroupStock()
            data object MonthRevenueAnnouncement : CustomGroupStock()
            data object FinancialReportAnnouncement : CustomGroupStock()
            data object SelfProfitAnnouncement : CustomGroupStock()
            data object ImportantDecisionAnnouncement : CustomGroupStock()
            data object CashCapitalIncrease : CustomGroupStock()
            data object DisposalAndNoticeEvent : CustomGroupStock()
            data object TradeChangeAnnouncement : CustomGroupStock()
            data object ExecutivePersonnelChange : CustomGroupStock()
            data object MediaClarification : CustomGroupStock()
            data object LargeTransaction : CustomGroupStock()
        }

        /**
         * Mirrors CustomGroupStock leaf for leaf; nothing in the types ties the two lists
         * together, so they stay aligned only by hand.
         */
        sealed class InventoryStock : ImportantEvent() {
            data object EntireInventoryStock : InventoryStock()
            data object MonthRevenueAnnouncement : InventoryStock()
            data object FinancialReportAnnouncement : InventoryStock()
            data object SelfProfitAnnouncement : InventoryStock()
            data object ImportantDecisionAnnouncement : InventoryStock()
            data object CashCapitalIncrease : InventoryStock()
            data object DisposalAndNoticeEvent : InventoryStock()
            data object TradeChangeAnnouncement : InventoryStock()
            data object ExecutivePersonnelChange : InventoryStock()
            data object MediaClarification : InventoryStock()
            data object LargeTransaction : InventoryStock()
        }

        /**
         * Third copy of the event list; is ImportantEvent.FocusStock matches every focus-stock
         * event switch at once.
         */
        sealed class FocusStock : ImportantEvent() {
            data object EntireFocusStock : FocusStock()
            data object MonthRevenueAnnouncement : FocusStock()
            data object FinancialReportAnnouncement : FocusStock()
            data object SelfProfitAnnouncement : FocusStock()
            data object ImportantDecisionAnnouncement : FocusStock()
            data object CashCapitalIncrease : FocusStock()
            data object DisposalAndNoticeEvent : FocusStock()
            data object TradeChangeAnnouncement : FocusStock()
            data object ExecutivePersonnelChange : FocusStock()
            data object MediaClarification : FocusStock()
            data object LargeTransaction : FocusStock()
        }
    }

    /**
     * Only EntireRange and one SubRange, with no per-list ranges; the same two-leaf shape holds
     * for the next four categories.
     */
    sealed class MemberBrokerAccountDaily : CustomNotificationItemType() {
        data object EntireRange : MemberBrokerAccountDaily()
        data object SubRange : MemberBrokerAccountDaily()
    }

    sealed class MemberBrokerAccountWeeklyReport : CustomNotificationItemType() {
        data object EntireRange : MemberBrokerAccountWeeklyReport()
        data object SubRange : MemberBrokerAccountWeeklyReport()
    }

    sealed class MemberBrokerStockRoi : CustomNotificationItemType() {
        data object EntireRange : MemberBrokerStockRoi()
        data object SubRange : MemberBrokerStockRoi()
    }

    /**
     * Also two-leaf, though its name refers to inventory stocks; there is no separate
     * InventoryStock leaf.
     */
    sealed class InventoryStockDividendDeposit : CustomNotificationItemType() {
        data object EntireRange : InventoryStockDividendDeposit()
        data object SubRange : InventoryStockDividendDeposit()
    }

    sealed class ActiveEtfHoldingChange : CustomNotificationItemType() {
        data object EntireRange : ActiveEtfHoldingChange()
        data object SubRange : ActiveEtfHoldingChange()
    }

    /**
     * Three leaves and no FocusStock, as in every category after it.
     */
    sealed class WeightedAverageLine : CustomNotificationItemType() {
        data object EntireRange : WeightedAverageLine()
        data object CustomGroupStock : WeightedAverageLine()
        data object InventoryStock : WeightedAverageLine()
    }

    sealed class PyramidAddingMethod : CustomNotificationItemType() {
        data object EntireRange : PyramidAddingMethod()
        data object CustomGroupStock : PyramidAddingMethod()
        data object InventoryStock : PyramidAddingMethod()
    }

    /**
     * Dividend announcement, ex-dividend date, today's ex-dividend reminder and dividend fill
     * tracking are four separate categories with the same three leaves.
     */
    sealed class DividendAnnouncement : CustomNotificationItemType() {
        data object EntireRange : DividendAnnouncement()
        data object CustomGroupStock : DividendAnnouncement()
        data object InventoryStock : DividendAnnouncement()
    }

    sealed class ExDividendDateAnnouncement : CustomNotificationItemType() {
        data object EntireRange : ExDividendDateAnnouncement()
        data object CustomGroupStock : ExDividendDateAnnouncement()
        data object InventoryStock : ExDividendDateAnnouncement()
    }

    sealed class TodayExDividendReminder : CustomNotificationItemType() {
        data object EntireRange : TodayExDividendReminder()
        data object CustomGroupStock : TodayExDividendReminder()
        data object InventoryStock : TodayExDividendReminder()
    }

    sealed class DividendFillTracking : CustomNotificationItemType() {
        data object EntireRange : DividendFillTracking()
        data object CustomGroupStock : DividendFillTracking()
        data object InventoryStock : DividendFillTracking()
    }

    /**
     * The three trend-reversal categories (in market, after market, signal confirmation) are
     * switched independently, each with the same three leaves.
     */
    sealed class TrendReversalInMarket : CustomNotificationItemType() {
        data object EntireRange : TrendReversalInMarket()
        data object CustomGroupStock : TrendReversalInMarket()
        data object InventoryStock : TrendReversalInMarket()
    }

    sealed class TrendReversalAfterMarket : CustomNotificationItemType() {
        data object EntireRange : TrendReversalAfterMarket()
        data object CustomGroupStock : TrendReversalAfterMarket()
        data object InventoryStock : TrendReversalAfterMarket()
    }

    /**
     * Last category; any new one is added as another direct subclass of
     * CustomNotificationItemType.
     */
    sealed class TrendReversalSignalConfirmation : CustomNotificationItemType() {
        data object EntireRange : TrendReversalSignalConfirmation()
        data object CustomGroupStock : TrendReversalSignalConfirmation()
        data object InventoryStock : TrendReversalSignalConfirmation()
    }
}
