package com.privovio.publicfeature.domain.usecase.usersetting.data

// This file shows part 5 of 8 of the BranchPushType class. It holds the
// active ETF holding change, after-market chips, the day-trade broker
// step-in group, the dividend-related types and several single push types,
// plus the companion list of all push types.
// Members used here but declared in other parts:
//   abstract class BreakMonthAverage : BranchPushType
//   abstract class BreakQuarterAverage : BranchPushType
//   abstract class BreakWeekAverage : BranchPushType
//   abstract class ClosePriceUnusual : BranchPushType
//   abstract class LegalPersonUnusual : BranchPushType
//   object LiveBroadcast : BranchPushType
//   object LoginReward : BranchPushType
//   abstract class MainForceUnusual : BranchPushType
//   object MemberBrokerAccountDaily : BranchPushType
//   object MemberBrokerAccountWeeklyReport : BranchPushType
//   object MemberBrokerStockRoi : BranchPushType
//   abstract class PyramidAddingMethod : BranchPushType
//   abstract class StockChangeUnusual : BranchPushType
//   object StockChipUnusual : BranchPushType
//   abstract class StockEvent : BranchPushType
//   abstract class CashCapitalIncrease : BranchPushType.StockEvent
//   abstract class DisposalAndNoticeEvent : BranchPushType.StockEvent
//   abstract class ExecutivePersonnelChange : BranchPushType.StockEvent
//   abstract class FinancialReportAnnouncement : BranchPushType.StockEvent
//   abstract class ImportantDecisionAnnouncement : BranchPushType.StockEvent
//   abstract class LargeTransaction : BranchPushType.StockEvent
//   abstract class MediaClarification : BranchPushType.StockEvent
//   abstract class MonthRevenueAnnouncement : BranchPushType.StockEvent
//   abstract class SelfProfitAnnouncement : BranchPushType.StockEvent
//   abstract class TradeChangeAnnouncement : BranchPushType.StockEvent
//   abstract class StockHitLimit : BranchPushType
//   object StockPriceUnusual : BranchPushType
//   object StockPurchaseApplication : BranchPushType
//   abstract class StockVolumeUnusual : BranchPushType
//   abstract class TodayExDividendReminder : BranchPushType
//   abstract class WeightedAverageLine : BranchPushType
sealed class BranchPushType {

    /**
     * Each subtype passes its fixed id up through the constructor, 229 for inventory stock and 230
     * for custom-group stock. The ids are strings, and no two of the types shown here share a
     * value.
     */
    sealed class DividendAnnouncement(override val analyticsId: String) : BranchPushType() {
        /**
         * 現金股利/紅利宣告(庫存股)
         */
        data object InventoryStock : DividendAnnouncement("229")

        /**
         * 現金股利/紅利宣告(自訂分群股)
         */
        data object CustomGroupStock : DividendAnnouncement("230")
    }

    /**
     * 除息日公告
     */
    sealed class ExDividendDateAnnouncement(override val analyticsId: String) : BranchPushType() {

        /**
         * 除息日公告(庫存股)
         */
        data object InventoryStock : ExDividendDateAnnouncement("231")

        /**
         * 除息日公告(自訂分群股)
         */
        data object CustomGroupStock : ExDividendDateAnnouncement("232")
    }

    /**
     * 填息追蹤
     */
    sealed class DividendFillTracking(override val analyticsId: String) : BranchPushType() {

        /**
         * 填息追蹤(庫存股)
         */
        data object InventoryStock : DividendFillTracking("236")

        /**
         * 填息追蹤(自訂分群股)
         */
        data object CustomGroupStock : DividendFillTracking("237")
    }

    /**
     * 主動式ETF持股變動快報
     */
    data object ActiveEtfHoldingChange : BranchPushType() {
        /**
         * Overrides with a getter instead of a constructor argument because a data object directly
         * under BranchPushType has no constructor parameter to pass. It always returns "240",
         * though the declared type stays nullable to match the base property.
         */
        override val analyticsId: String?
            get() = "240"
    }

    /**
     * 投資筆記
     */
    data object InvestmentNote : BranchPushType()

    /**
     * 盤後籌碼變化
     */
    data object AfterMarketChips : BranchPushType()

    /**
     * 追蹤論壇作者發文通知
     */
    data object ForumFollowerPost : BranchPushType()

    /**
     * 每日庫存速報
     */
    data object DailyInventory : BranchPushType()

    /**
     * 邀請訂閱VIP活動
     */
    data object InviteToBeVipCampaign : BranchPushType()

    /**
     * 庫存股股息入帳
     */
    data object InventoryStockDividendDeposit : BranchPushType() {
        /**
         * Fixed id "233", which falls between the ex-dividend date ids (231, 232) and the dividend
         * fill tracking ids (236, 237).
         */
        override val analyticsId: String?
            get() = "233"
    }

    /**
     * Unlike the dividend groups, this group passes no id and does not override analyticsId. Its
     * three subtypes therefore keep the null default.
     */
    sealed class DayTradeBrokerStepIn : BranchPushType()
    {
        data object InventoryStock : DayTradeBrokerStepIn()
        data object CustomGroupStock : DayTradeBrokerStepIn()
        data object FocusStock : DayTradeBrokerStepIn(){}
    }

    /**
     * Holds only the aggregate list. The individual push types are the nested objects themselves.
     */
    companion object
    {
        // Computed on each access instead of stored, so the nested objects are only read when a
        // caller asks, not while BranchPushType itself is still initializing. Each call builds a
        // new list. Nothing here discovers subtypes on its own, so a new push type appears in this
        // list only if it is added by hand. Callers that iterate get the order written here,
        // grouped as in the section comments.
        val all:List<BranchPushType>
            get() = listOf(
                StockHitLimit.InventoryStock,
                StockHitLimit.CustomGroupStock,
                StockHitLimit.FocusStock,
                StockChangeUnusual.InventoryStock,
                StockChangeUnusual.CustomGroupStock,
                StockChangeUnusual.FocusStock,
                StockVolumeUnusual.InventoryStock,
                StockVolumeUnusual.CustomGroupStock,
                StockVolumeUnusual.FocusStock,

                BreakWeekAverage.InventoryStock,
                BreakWeekAverage.CustomGroupStock,
                BreakWeekAverage.FocusStock,
                BreakMonthAverage.InventoryStock,
                BreakMonthAverage.CustomGroupStock,
                BreakMonthAverage.FocusStock,
                BreakQuarterAverage.InventoryStock,
                BreakQuarterAverage.CustomGroupStock,
                BreakQuarterAverage.FocusStock,
                WeightedAverageLine.CustomGroupStock,
                WeightedAverageLine.InventoryStock,
                PyramidAddingMethod.CustomGroupStock,
                PyramidAddingMethod.InventoryStock,

                LegalPersonUnusual.InventoryStock,
                LegalPersonUnusual.CustomGroupStock,
                LegalPersonUnusual.FocusStock,
                MainForceUnusual.InventoryStock,
                MainForceUnusual.CustomGroupStock,
                MainForceUnusual.FocusStock,
                DayTradeBrokerStepIn.InventoryStock,
                DayTradeBrokerStepIn.CustomGroupStock,
                DayTradeBrokerStepIn.FocusStock,
                ClosePriceUnusual.InventoryStock,
                ClosePriceUnusual.CustomGroupStock,
                ClosePriceUnusual.FocusStock,

                //一般推播公告
                StockEvent.MonthRevenueAnnouncement.InventoryStock,
                StockEvent.MonthRevenueAnnouncement.CustomGroupStock,
                StockEvent.MonthRevenueAnnouncement.FocusStock,

                StockEvent.FinancialReportAnnouncement.InventoryStock,
                StockEvent.FinancialReportAnnouncement.CustomGroupStock,
                StockEvent.FinancialReportAnnouncement.FocusStock,

                StockEvent.SelfProfitAnnouncement.InventoryStock,
                StockEvent.SelfProfitAnnouncement.CustomGroupStock,
                StockEvent.SelfProfitAnnouncement.FocusStock,

                StockEvent.ImportantDecisionAnnouncement.InventoryStock,
                StockEvent.ImportantDecisionAnnouncement.CustomGroupStock,
                StockEvent.ImportantDecisionAnnouncement.FocusStock,

                StockEvent.CashCapitalIncrease.InventoryStock,
                StockEvent.CashCapitalIncrease.CustomGroupStock,
                StockEvent.CashCapitalIncrease.FocusStock,

                StockEvent.DisposalAndNoticeEvent.InventoryStock,
                StockEvent.DisposalAndNoticeEvent.CustomGroupStock,
                StockEvent.DisposalAndNoticeEvent.FocusStock,

                StockEvent.TradeChangeAnnouncement.InventoryStock,
                StockEvent.TradeChangeAnnouncement.CustomGroupStock,
                StockEvent.TradeChangeAnnouncement.FocusStock,

                StockEvent.ExecutivePersonnelChange.InventoryStock,
                StockEvent.ExecutivePersonnelChange.CustomGroupStock,
                StockEvent.ExecutivePersonnelChange.FocusStock,

                StockEvent.MediaClarification.InventoryStock,
                StockEvent.MediaClarification.CustomGroupStock,
                StockEvent.MediaClarification.FocusStock,

                StockEvent.LargeTransaction.InventoryStock,
                StockEvent.LargeTransaction.CustomGroupStock,
                StockEvent.LargeTransaction.FocusStock,

                //股利
                DividendAnnouncement.InventoryStock,
                DividendAnnouncement.CustomGroupStock,
                ExDividendDateAnnouncement.InventoryStock,
                ExDividendDateAnnouncement.CustomGroupStock,
                TodayExDividendReminder.InventoryStock,
                TodayExDividendReminder.CustomGroupStock,
                DividendFillTracking.InventoryStock,
                DividendFillTracking.CustomGroupStock,
                ActiveEtfHoldingChange,
                InvestmentNote,
                LiveBroadcast,
                AfterMarketChips,
                ForumFollowerPost,
                DailyInventory,
                LoginReward,
                StockPriceUnusual,
                StockChipUnusual,
                InviteToBeVipCampaign,
                MemberBrokerStockRoi,
                MemberBrokerAccountDaily,
                MemberBrokerAccountWeeklyReport,
                InventoryStockDividendDeposit,
                StockPurchaseApplication,
            )
    }

    /**
     * Defaults to null. Every type that does not override it reports null, such as InvestmentNote,
     * AfterMarketChips, ForumFollowerPost, DailyInventory, InviteToBeVipCampaign and all
     * DayTradeBrokerStepIn subtypes, so readers of this value must handle null.
     */
    open val analyticsId: String? = null
}
