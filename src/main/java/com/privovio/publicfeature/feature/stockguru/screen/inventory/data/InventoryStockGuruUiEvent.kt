/*
 * Defines the closed set of events the inventory screen can raise, so a when over them can be
 * exhaustive.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory.data

import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType

/**
 * Variants without data are data objects, so they compare equal and print readably. When
 * EnterStockPage is built without a signal type, that value is null.
 */
sealed class InventoryStockGuruUiEvent {
    /**
     * 前往股票頁面事件
     */
    data class EnterStockPage(
        val stockId: String,
        val stockName: String,
        val stockEventSignalType: StockEventSignalType? = null
    ) : InventoryStockGuruUiEvent()

    /**
     * 啟動平民方案購買
     */
    data object LaunchCivilianPurchase : InventoryStockGuruUiEvent()

    /**
     * 切換顯示個股資訊
     */
    data class OnShowSwitchMaterialInfoHint(
        val isShowMaterialInfo: Boolean
    ): InventoryStockGuruUiEvent()

    /**
     * 匯入預設庫存
     */
    data object ImportDefaultBrokerInventory: InventoryStockGuruUiEvent()
}
