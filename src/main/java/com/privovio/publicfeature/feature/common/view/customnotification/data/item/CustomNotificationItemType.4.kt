package com.privovio.publicfeature.feature.common.view.customnotification.data.item

/**
 * 通知項目 類型
 */
sealed class CustomNotificationItemType(
    open val itemName: String,//主標題
    open val itemDescription: String,//副標題
) {
    /**
     * 重大事件
     */
    sealed class ImportantEvent(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /**
         * Direct subtype of ImportantEvent that sits outside CustomGroupStock. It is the only type
         * here that fixes both the title and the description. In CustomGroupStock, both texts
         * default to empty strings, and only EntireCustomGroup sets a title. Being a data object,
         * it is a single shared instance, so these texts are the same wherever it is used.
         */
        data object EntireRange : ImportantEvent("重大事件", "06/12 台積電(2330) 公告董事會決議買回庫藏股")

        /**
         * 自選股
         */
        sealed class CustomGroupStock(
            override val itemName: String = "",
            override val itemDescription: String = ""
        ) : ImportantEvent(itemName, itemDescription) {

            /**
             * 自選股整體
             */
            data object EntireCustomGroup : CustomGroupStock(itemName = "自選股")

            /**
             * 重大訊息 - 股東會-董事會決議
             */
            data object ImportantDecisionAnnouncement : CustomGroupStock()

            /**
             * 重大訊息 - 大額澄清與處置
             */
            data object DisposalAndNoticeEvent : CustomGroupStock()

            /**
             * 重大訊息 - 財報
             */
            data object FinancialReportAnnouncement : CustomGroupStock()

            /**
             * 重大訊息 - 月營收
             */
            data object MonthRevenueAnnouncement : CustomGroupStock()

            /**
             * 重大訊息 - 自結公告
             */
            data object SelfProfitAnnouncement : CustomGroupStock()

            /**
             * 重大訊息 - 現增
             */
            data object CashCapitalIncrease : CustomGroupStock()

            /**
             * 重大訊息 - 交易變更公告
             */
            data object TradeChangeAnnouncement : CustomGroupStock()

            /**
             * 重大訊息 - 媒體報導與澄清
             */
            data object MediaClarification : CustomGroupStock()

            /**
             * 重大訊息 - 人事變動
             */
            data object ExecutivePersonnelChange : CustomGroupStock()

            /**
             * 大額交易人異常公告
             */
            data object LargeTransaction : CustomGroupStock()
        }
    }
}
