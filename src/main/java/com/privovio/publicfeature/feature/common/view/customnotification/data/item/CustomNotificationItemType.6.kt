/*
 * Defines a closed set of notification item types: six sealed groups extend
 * CustomNotificationItemType, and each group's data objects fix a display name and a sample
 * description. Every group constructor passes its overridden values straight up to the parent, so
 * code holding any item can read itemName and itemDescription without knowing its group. Because
 * every level is sealed, a `when` over a group or over the root can be exhaustive, and the
 * compiler flags any branch left out when an object is added.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.item

/**
 * Notification item types, grouped by notification kind. Each item carries the name and
 * sample description shown for it.
 */
sealed class CustomNotificationItemType(
    open val itemName: String,
    open val itemDescription: String
) {
        /**
         * Like every group here, it redeclares both properties as overrides and also hands the
         * same values to the parent constructor, so the parent's fields and the overrides always
         * agree.
         */
        sealed class MemberBrokerAccountDaily(
            override val itemName: String,
            override val itemDescription: String
        ) : CustomNotificationItemType(
            itemName = itemName,
            itemDescription = itemDescription
        ) {
            /**
             * Both strings are empty, so any screen that prints itemName or itemDescription for
             * this object shows blank text.
             */
            data object SubRange : MemberBrokerAccountDaily(
                itemName = "",
                itemDescription = ""
            )

            /**
             * The only object in this group with a non-empty name and sample description, which
             * makes it the one that yields visible text.
             */
            data object EntireRange : MemberBrokerAccountDaily(
                itemName = "持股當日損益通知(每日)",
                itemDescription = "06/16損益+1,234元。投資組合報酬率20.1%，市值123,456元"
            )
        }

        /**
         * Same two-object layout as MemberBrokerAccountDaily: one object with empty strings and
         * one with a name and sample text.
         */
        sealed class MemberBrokerAccountWeeklyReport(
            override val itemName: String,
            override val itemDescription: String
        ) : CustomNotificationItemType(
            itemName = itemName,
            itemDescription = itemDescription
        ) {
            /**
             * Empty name and description, matching the SubRange objects in the other account
             * groups.
             */
            data object SubRange : MemberBrokerAccountWeeklyReport(
                itemName = "",
                itemDescription = ""
            )

            /**
             * Its sample description has one more figure than the daily group's sample, a weekly
             * profit amount.
             */
            data object EntireRange : MemberBrokerAccountWeeklyReport(
                itemName = "持股累積損益通知(每周一次)",
                itemDescription = "06/16損益+1,234元，周損益+12,345元。投資組合報酬率20.1%，市值123,456元"
            )
        }

        /**
         * Follows the same SubRange and EntireRange pattern as the two account groups above.
         */
        sealed class MemberBrokerStockRoi(
            override val itemName: String,
            override val itemDescription: String
        ) : CustomNotificationItemType(
            itemName = itemName,
            itemDescription = itemDescription
        ) {
            /**
             * Carries empty strings, like the other SubRange objects.
             */
            data object SubRange : MemberBrokerStockRoi(
                itemName = "",
                itemDescription = ""
            )

            /**
             * Supplies the visible name and sample text for this group.
             */
            data object EntireRange : MemberBrokerStockRoi(
                itemName = "持股損益異常",
                itemDescription = "恭喜您的持股(台積電)獲利超過10％！累積報酬率+30%"
            )
        }

        /**
         * Unlike the groups above, this group has no SubRange. Its EntireRange carries the sample
         * text, and three stock-list objects carry only a name with an empty description.
         */
        sealed class StockChangeUnusual(
            override val itemName: String,
            override val itemDescription: String
        ) : CustomNotificationItemType(
            itemName = itemName,
            itemDescription = itemDescription
        ) {
            /** 個股漲跌異常 */
            data object EntireRange : StockChangeUnusual(
                itemName = "個股漲跌異常",
                itemDescription = "台積電(2330) 漲幅超過3%了"
            )

            /** 關注股 */
            data object FocusStock : StockChangeUnusual(
                itemName = "關注股",
                itemDescription = ""
            )

            /** 自選股 */
            data object CustomGroupStock : StockChangeUnusual(
                itemName = "自選股",
                itemDescription = ""
            )

            /** 庫存股 */
            data object InventoryStock : StockChangeUnusual(
                itemName = "庫存股",
                itemDescription = ""
            )
        }

        /**
         * Same layout as StockChangeUnusual minus a FocusStock entry, so a `when` over this group
         * needs only three branches.
         */
        sealed class PyramidAddingMethod(
            override val itemName: String,
            override val itemDescription: String
        ) : CustomNotificationItemType(
            itemName = itemName,
            itemDescription = itemDescription
        ) {
            /** 金字塔加碼法 */
            data object EntireRange : PyramidAddingMethod(
                itemName = "金字塔加碼法",
                itemDescription = "0050近20日累計回檔3.5%，目前股價45元"
            )

            /**
             * Shares its itemName with StockChangeUnusual.CustomGroupStock, but as data objects in
             * different classes the two are never equal.
             */
            data object CustomGroupStock : PyramidAddingMethod(
                itemName = "自選股",
                itemDescription = ""
            )

            /**
             * Name only. Its description stays empty like the other stock-list entries.
             */
            data object InventoryStock : PyramidAddingMethod(
                itemName = "庫存股",
                itemDescription = ""
            )
        }

        /**
         * Has the same four objects with the same names as StockChangeUnusual. Only the
         * EntireRange sample text and the parent class set the two groups apart.
         */
        sealed class MainForceUnusual(
            override val itemName: String,
            override val itemDescription: String
        ) : CustomNotificationItemType(
            itemName = itemName,
            itemDescription = itemDescription
        ) {
            /** 主力買賣超異常 */
            data object EntireRange : MainForceUnusual(
                itemName = "主力買賣超異常",
                itemDescription = "台積電(2330)  主力買超異常！今日買超2506張"
            )

            /** 關注股 */
            data object FocusStock : MainForceUnusual(
                itemName = "關注股",
                itemDescription = ""
            )

            /** 自選股 */
            data object CustomGroupStock : MainForceUnusual(
                itemName = "自選股",
                itemDescription = ""
            )

            /** 庫存股 */
            data object InventoryStock : MainForceUnusual(
                itemName = "庫存股",
                itemDescription = ""
            )
        }
}
