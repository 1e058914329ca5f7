/*
 * Holds the parameters for a realtime inventory lookup. The transaction and data types come from
 * closed sealed sets, and each member of those sets carries a fixed code string.
 */
package com.privovio.pocket_data.tw.repository.inventory.remote.realtime.data

data class TwGetRealtimeInventoryReq(
    val branchId: String,
    val account: String,
    val transactionType: TransactionType?,
    val commodityId: String?,
    val dataType: DataType?,
    val forceRefresh: Boolean = false
) {
    /**
     * The sealed hierarchy allows only the objects listed here, and code is the string each one
     * stands for.
     */
    sealed class DataType(val code: String) {
        object RealtimeInventory : DataType("0")
        object AccountCollateralMaintenanceRatio : DataType("1")
    }

    sealed class TransactionType(val code: String) {
        object MoneyStock : TransactionType("0")
        object MoneyStockDayTrade : TransactionType("A")
        object MarginPurchase : TransactionType("3")
        object ShortSale : TransactionType("4")
        object CreditDayTrade : TransactionType("9")
    }
}
