package com.privovio.publicfeature.feature.common.view.customnotification.data.item

/**
 * Items 的種類狀態
 */
sealed class CustomNotificationItemType(
    open val itemName: String,
    open val itemDescription: String,
) {
    // 收盤價異常
    sealed class ClosePriceUnusual(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {
        //全區間
        data object EntireRange : ClosePriceUnusual(
            itemName = "收盤價異常",
            itemDescription = "台積電(2330) 股價創20日新高，區間漲幅20%"
        )
        //關注股
        data object FocusStock : ClosePriceUnusual(
            itemName = "關注股", itemDescription = ""
        )
        //庫存股
        data object InventoryStock : ClosePriceUnusual(
            itemName = "庫存股", itemDescription = ""
        )
        //自選股
        data object CustomGroupStock : ClosePriceUnusual(
            itemName = "自選股", itemDescription = ""
        )
    }

    // 突破週線
    sealed class BreakWeekAverage(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {
        //全區間
        data object EntireRange : BreakWeekAverage(
            itemName = "週線突破與跌破",
            itemDescription = "台積電(2330) 突破5MA，目前股價526.5元"
        )
        //關注股
        data object FocusStock : BreakWeekAverage(
            itemName = "關注股", itemDescription = ""
        )
        //庫存股
        data object InventoryStock : BreakWeekAverage(
            itemName = "庫存股", itemDescription = ""
        )
        //自選股
        data object CustomGroupStock : BreakWeekAverage(
            itemName = "自選股", itemDescription = ""
        )
    }

    // 突破月線
    sealed class BreakMonthAverage(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {
        //全區間
        data object EntireRange : BreakMonthAverage(
            itemName = "月線突破與跌破",
            itemDescription = "台積電(2330) 突破20MA，目前股價526.5元"
        )
        //關注股
        data object FocusStock : BreakMonthAverage(
            itemName = "關注股", itemDescription = ""
        )
        //庫存股
        data object InventoryStock : BreakMonthAverage(
            itemName = "庫存股", itemDescription = ""
        )
        //自選股
        data object CustomGroupStock : BreakMonthAverage(
            itemName = "自選股", itemDescription = ""
        )
    }

    // 突破季線
    sealed class BreakQuarterAverage(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {
        //全區間
        data object EntireRange : BreakQuarterAverage(
            itemName = "季線突破與跌破",
            itemDescription = "台積電(2330) 突破60MA，目前股價526.5元"
        )
        //關注股
        data object FocusStock : BreakQuarterAverage(
            itemName = "關注股", itemDescription = ""
        )
        //庫存股
        data object InventoryStock : BreakQuarterAverage(
            itemName = "庫存股", itemDescription = ""
        )
        //自選股
        data object CustomGroupStock : BreakQuarterAverage(
            itemName = "自選股", itemDescription = ""
        )
    }

    // 主動式ETF換股
    sealed class ActiveEtfHoldingChange(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {
        //全區間
        data object EntireRange : ActiveEtfHoldingChange(
            itemName = "主動式ETF換股",
            itemDescription = "00981A操作日報：新增2檔、刪除3檔、調整5檔\n(針對個人庫存/自選清單注標的發送)"
        )

        /**
         * Unlike the other groups, this one has a single sub-item instead of 關注股, 庫存股 and 自選股
         * entries, and both of its strings are empty. Item names repeat across groups too (every
         * 關注股 has the same itemName), so itemName cannot tell items apart; match on the object
         * type instead. Because these are data objects, each is a singleton compared by identity,
         * and toString gives its simple name, such as "SubRange".
         */
        data object SubRange : ActiveEtfHoldingChange(
            itemName = "",
            itemDescription = ""
        )
    }

    /**
     * An empty companion still gives the type a Companion to attach extension functions or
     * properties to, so they can be called as CustomNotificationItemType.name(). Removing it would
     * break any such extensions.
     */
    companion object
}
