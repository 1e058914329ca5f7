package com.privovio.publicfeature.datacenter.db.inventory.data

import com.google.gson.annotations.SerializedName

/**
 * 庫存股股票
 *
 * @property stockId 股票代碼
 * @property shareHoldings 持股列表
 */
data class DbInventoryStock(
    @SerializedName("stockId")
    val stockId: String,
    @SerializedName("shareHoldings")
    val shareHoldings: List<DbInventoryShareHolding>
)
