/*
 * Defines a closed set of chart highlight event kinds, each an object carrying a display name;
 * GetHighlightEventRequest lists these objects to choose which events to fetch. Nested sealed
 * classes group related kinds, so an exhaustive when can match a whole group such as
 * MonthlyRevenue or a single object such as MonthlyRevenueAnnouncement. Names are not unique:
 * DividendLastPatchDay and ShareHolderLastPatchDay share the same eventName, so code that must
 * tell kinds apart should compare the objects, not eventName. Dividend, EarningsCall and
 * TransferDeclaration sit at the top level, outside any group.
 */
package com.privovio.publicfeature.domain.usecase.kchart.data

/**
 * highlight 事件類型
 *
 * @param eventName 事件名稱
 */
sealed class HighlightEventType(open val eventName: String) {
    /**
     * 除權息
     */
    object Dividend : HighlightEventType("除權息")

    /**
     * 法說會公告
     */
    object EarningsCall : HighlightEventType("法說會")

    /**
     * 季報相關
     */
    sealed class QuarterRevenue(eventName: String) : HighlightEventType(eventName) {
        /**
         * 季eps創新高
         */
        object QuarterEpsHistoryHigh : QuarterRevenue("季EPS創新高")

        /**
         * 季財報公告
         */
        object QuarterPostDate : QuarterRevenue("季財報公告")

        /**
         * 季營收創新高
         */
        object QuarterRevenueHistoryHigh : QuarterRevenue("季營收創新高")
    }


    /**
     * 月份營收相關
     */
    sealed class MonthlyRevenue(eventName: String) : HighlightEventType(eventName) {
        /**
         * 月營收新高
         */
        object MonthlyRevenueHistoryHigh : MonthlyRevenue("月營收創新高")

        /**
         * 月營收公告
         */
        object MonthlyRevenueAnnouncement : MonthlyRevenue("月營收公告")

    }

    /**
     * Matching ShareHoldersInfo covers only the meeting date and the gift last-buy day.
     * ShareHolderLastPatchDay belongs to LastPatchDay instead, so code handling every shareholder
     * event must match it separately.
     */
    sealed class ShareHoldersInfo(eventName: String) : HighlightEventType(eventName) {
        /**
         * 股東會日期
         */
        object ShareHoldersMeeting : ShareHoldersInfo("股東會日期")


        /**
         * 紀念品最後買進日。
         */
        object CommemorativeGiftAnnouncement : ShareHoldersInfo("紀念品最後買進")
    }

    /**
     * 減資相關
     */
    sealed class CapitalAdjustment(eventName: String) : HighlightEventType(eventName) {
        /**
         * 新股上市前一日
         */
        object NewStockListing : CapitalAdjustment("新股上市前一日")

        /**
         * 減資前一日
         */
        object PreCapitalReductionEps : CapitalAdjustment("減資前一日")
    }

    /**
     * 庫藏股
     */
    sealed class TreasuryStockInfo(eventName: String) : HighlightEventType(eventName) {

        /**
         * 庫藏股買回起日
         */
        object TreasuryStockStart : TreasuryStockInfo("庫藏股買回起")

        /**
         * 庫藏股買回迄日
         */
        object TreasuryStockEnd : TreasuryStockInfo("庫藏股買回迄")
    }

    /**
     * 處置時間相關
     */
    sealed class AlertTime(eventName: String) : HighlightEventType(eventName) {
        /**
         * 處置迄日
         */
        object AlertEndTime : AlertTime("處置結束")

        /**
         * 處置起日
         */
        object AlertStartTime : AlertTime("處置開始")
    }

    /**
     * 最後回補日。
     */
    sealed class LastPatchDay(eventName: String) : HighlightEventType(eventName) {
        /**
         * 除權最後回補日。
         */
        object DividendLastPatchDay : LastPatchDay("最後回補日")

        /**
         * 股東會最後回補日。
         */
        object ShareHolderLastPatchDay : LastPatchDay("最後回補日")

    }

    /**
     * 申報轉讓開始日。
     */
    object TransferDeclaration : HighlightEventType("申報轉讓起日")
}
