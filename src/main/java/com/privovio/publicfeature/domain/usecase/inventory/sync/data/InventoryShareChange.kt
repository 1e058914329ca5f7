package com.privovio.publicfeature.domain.usecase.inventory.sync.data

/**
 * 庫存股數異動
 * @param stockId 股票代號
 * @param deltaShare 股數變化量
 * @param stockName 股票名稱
 */
data class InventoryShareChange(
    val stockId: String,
    val deltaShare: Long,
    val stockName: String = ""
)
