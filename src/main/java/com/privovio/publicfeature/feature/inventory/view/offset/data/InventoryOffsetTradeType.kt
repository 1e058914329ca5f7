package com.privovio.publicfeature.feature.inventory.view.offset.data

/**
 * 交易類別(僅支援現股)
 */
sealed class InventoryOffsetTradeType {
    data object None : InventoryOffsetTradeType()
    data object Short : InventoryOffsetTradeType()
    data object Swing : InventoryOffsetTradeType()
    data object Long : InventoryOffsetTradeType()

    companion object {

        /**
         * 以持有天數取得交易類別
         *
         * #### 規則:
         *  - 當持有天數 < 0, 回傳 [InventoryOffsetTradeType.None]
         *  - 當持有天數 in [0..14] , 回傳 [InventoryOffsetTradeType.Short]
         *  - 當持有天數 in (14..365] , 回傳 [InventoryOffsetTradeType.Swing]
         *  - 當持有天數 > 365 , 回傳 [InventoryOffsetTradeType.Long]
         * @param holdingDays 持有天數
         * @return 以持有天數對應的交易類別
         */
        fun getFromHoldingDays(holdingDays: kotlin.Long): InventoryOffsetTradeType {
            // Branches run from the largest bound down, so each checks only its lower edge: 366
            // days is Long, 365 Swing, 15 Swing, 14 Short, 0 Short, -1 None.
            return when {
                holdingDays > 365 -> Long
                holdingDays > 14 -> Swing
                holdingDays >= 0 -> Short
                else -> None
            }
        }
    }
}
