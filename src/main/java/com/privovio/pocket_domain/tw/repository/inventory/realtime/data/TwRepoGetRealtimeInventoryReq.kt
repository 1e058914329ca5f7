package com.privovio.pocket_domain.tw.repository.inventory.realtime.data

/**
 * tw 取得即時庫存
 *
 * @property branchId brokerId
 * @property account tw account id
 * @property transactionType transactionType
 * @property commodityId commodity s code
 * @property forceRefresh 強制重新刷新，向投資平台拿最新資料
 */
data class TwRepoGetRealtimeInventoryReq(
    val branchId: String,
    val account: String,
    val transactionType: TransactionType?,
    val commodityId: String?,
    val forceRefresh: Boolean = false
) {
    /**
     * Sealed with only singleton objects, so an exhaustive when needs no else branch, and adding a
     * new type breaks every such when until it is handled.
     */
    sealed class TransactionType {
        // 現股
        object Money : TransactionType()

        // 融資
        object MarginPurchase : TransactionType()

        // 融券
        object ShortSale : TransactionType()

        // 現股當沖
        object DayTrade : TransactionType()

        // 資券當沖
        object CreditDayTrade : TransactionType()
    }
}
