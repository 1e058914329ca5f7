/*
 * Defines the closed set of user actions the inventory offset statement screen can send: fetching
 * by broker, refreshing, paging, dismissing messages, deleting an entry, and editing an entry's
 * prices or dates. Each edit request carries the item it targets plus the new value, with prices
 * kept as raw text and dates as Calendar.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import java.util.Calendar

/**
 * Being sealed, a when over these requests can be checked as exhaustive, so adding a case forces
 * every such handler to cover it.
 */
sealed class InventoryOffsetStatementUiRequest {

    /**
     * Carries the brokers whose statements are wanted.
     */
    data class FetchOffsetStatement(
        val brokers: List<InventoryBroker>
    ) : InventoryOffsetStatementUiRequest()

    /**
     * 重整頁面
     */
    data object RefreshPage : InventoryOffsetStatementUiRequest()

    /**
     * 載入後續資料
     */
    data object LoadMoreOffsetStatements : InventoryOffsetStatementUiRequest()

    /**
     * Payload-free requests are data objects, so each is a single shared instance.
     */
    data object DismissSnackbar : InventoryOffsetStatementUiRequest()

    data object DismissDialog : InventoryOffsetStatementUiRequest()

    /**
     * Both delete requests wrap the same item type and differ only by class.
     */
    data class TryDeleteOffsetStatementItem(
        val item: InventoryOffsetStatementItem
    ) : InventoryOffsetStatementUiRequest()

    data class DeleteOffsetStatementItem(
        val item: InventoryOffsetStatementItem
    ) : InventoryOffsetStatementUiRequest()

    /**
     * 更新買入成交均價
     */
    data class UpdateAverageBuyPrice(
        val item: InventoryOffsetStatementItem,
        val averageBuyPrice: String
    ) : InventoryOffsetStatementUiRequest()

    /**
     * 更新賣出成交均價
     */
    data class UpdateAverageSellPrice(
        val item: InventoryOffsetStatementItem,
        val averageSellPrice: String
    ) : InventoryOffsetStatementUiRequest()

    /**
     * 修改買入日期
     */
    data class UpdateBuyDate(
        val item: InventoryOffsetStatementItem,
        val buyDate: Calendar
    ) : InventoryOffsetStatementUiRequest()

    /**
     * 修改賣出日期
     */
    data class UpdateSellDate(
        val item: InventoryOffsetStatementItem,
        val sellDate: Calendar
    ) : InventoryOffsetStatementUiRequest()
}
