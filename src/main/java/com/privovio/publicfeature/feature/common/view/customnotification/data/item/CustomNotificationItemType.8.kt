/*
 * Defines a closed set of notification item options in two sealed families, each holding three
 * singleton options with a fixed name and description. Because every option is a data object,
 * callers can match exhaustively with when and compare instances by identity.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.item

sealed class CustomNotificationItemType(
    private val itemName: String,
    private val itemDescription: String
) {

    /**
     * Open so each family can override it; the overrides return the family's own private copy,
     * which holds the same value passed up to this constructor.
     */
    open fun getItemName() = itemName

    open fun getItemDescription() = itemDescription

    // 趨勢翻轉訊號
    sealed class TrendReversalSignalConfirmation(
        private val itemName: String,
        private val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
        override fun getItemName() = itemName
        override fun getItemDescription() = itemDescription
        /**
         * Only the EntireRange option in each family has a non-empty description; this one
         * contains a line break.
         */
        data object EntireRange : TrendReversalSignalConfirmation(
            itemName = "次日盤後｜訊號驗證",
            itemDescription = "台積電(2330)趨勢K線翻多跌回\n今日收盤價1840元(-1.88%)，訊號出現變化"
        )

        /**
         * The stock-scope options leave their description blank, so views showing descriptions
         * must handle an empty string.
         */
        data object InventoryStock : TrendReversalSignalConfirmation(
            itemName = "庫存股",
            itemDescription = ""
        )

        data object CustomGroupStock : TrendReversalSignalConfirmation(
            itemName = "自選股",
            itemDescription = ""
        )
    }

    // 加權平均線
    sealed class WeightedAverageLine(
        private val itemName: String,
        private val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
        override fun getItemName() = itemName
        override fun getItemDescription() = itemDescription

        data object EntireRange : WeightedAverageLine(
            itemName = "均線加碼法(月線/季線/年線)",
            itemDescription = "0050股價跌破月線，目前股價45元"
        )

        data object InventoryStock : WeightedAverageLine(
            itemName = "庫存股",
            itemDescription = ""
        )

        data object CustomGroupStock : WeightedAverageLine(
            itemName = "自選股",
            itemDescription = ""
        )
    }

}
