/*
 * Models the selectable entries of a custom notification settings view as a closed sealed
 * hierarchy. Each notification category is a sealed subclass, and its data objects are the
 * concrete entries, each carrying a display name and a description. Categories that have entries
 * pair one EntireRange object, whose description holds sample notification text, with scope
 * objects for stock groups whose descriptions are empty. Because every level is sealed, a when
 * over CustomNotificationItemType or over one category can be checked for exhaustiveness by the
 * compiler. Data objects give each entry singleton identity with readable equality and toString.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.item

/**
 * Both properties are open so each category can redeclare them. Each category overrides them and
 * also passes the same values up, so reads through the base type dispatch to the category's copy,
 * which always holds the same value.
 */
internal sealed class CustomNotificationItemType(
    open val itemName: String,
    open val itemDescription: String
) {
    companion object

    sealed class ImportantEvent(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    sealed class FinancialReport(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    sealed class ExDividendDateAnnouncement(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
        /**
         * The whole-range entry of this category. Its description is sample text shown under the
         * name, while the scope objects below leave theirs empty.
         */
        data object EntireRange : ExDividendDateAnnouncement(
            itemName = "除息日公告",
            itemDescription = "每股配息1.2元，除息日8/25，預估領息日9/25可領12,000元"
        )

        data object CustomGroupStock : ExDividendDateAnnouncement(
            itemName = "自選股",
            itemDescription = ""
        )

        data object InventoryStock : ExDividendDateAnnouncement(
            itemName = "庫存股",
            itemDescription = ""
        )

    }

    sealed class DividendAnnouncement(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
        /**
         * Mirrors ExDividendDateAnnouncement with the same three entry names and the same scope
         * names. Code matching on nested objects must qualify them by category to tell them apart.
         */
        data object EntireRange : DividendAnnouncement(
            itemName = "配息公告",
            itemDescription = "每股預計配發1.2元，殖利率約5%；目前持有庫存預估可領12,000元股息"
        )

        data object CustomGroupStock : DividendAnnouncement(
            itemName = "自選股",
            itemDescription = ""
        )

        data object InventoryStock : DividendAnnouncement(
            itemName = "庫存股",
            itemDescription = ""
        )

    }

    sealed class BullBearChangeRemind(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    sealed class AbnormalPriceVolumeNotification(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    sealed class DayTradeBrokerStepIn(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
        /**
         * Unlike the dividend categories, this one offers four entries, adding FocusStock
         * alongside the custom group and inventory scopes.
         */
        data object EntireRange : DayTradeBrokerStepIn(
            itemName = "隔日沖券商介入",
            itemDescription = "台積電(2330) 有隔日沖主力介入"
        )

        data object CustomGroupStock : DayTradeBrokerStepIn(
            itemName = "自選股",
            itemDescription = ""
        )

        data object FocusStock : DayTradeBrokerStepIn(
            itemName = "關注股",
            itemDescription = ""
        )

        data object InventoryStock : DayTradeBrokerStepIn(
            itemName = "庫存股",
            itemDescription = ""
        )

    }

    sealed class VwapExceed(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    sealed class MainForceSupport(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    sealed class AiAbnormalSignal(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    sealed class AbChartBatchSignal(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    /**
     * isVipOnly defaults to true, and none of the three objects below pass a value, so every
     * DividendFillTracking entry reports true. Other categories have no such flag, so callers must
     * check the type before reading it.
     */
    sealed class DividendFillTracking(
        override val itemName: String,
        override val itemDescription: String,
        val isVipOnly: Boolean = true
    ) : CustomNotificationItemType(itemName, itemDescription) {
        data object EntireRange : DividendFillTracking(
            itemName = "填息追蹤",
            itemDescription = "0050完成填息！股價51.5元，重回除息前水準"
        )

        data object CustomGroupStock : DividendFillTracking(
            itemName = "自選股",
            itemDescription = ""
        )

        data object InventoryStock : DividendFillTracking(
            itemName = "庫存股",
            itemDescription = ""
        )

    }
}
