package com.privovio.publicfeature.datacenter.db.inventory.data

import com.google.gson.annotations.SerializedName

/**
 * 庫存股資訊
 *
 * @property tradeType 交易類型
 * @property share 股數(不分張式或零股)
 * @property totalCost 總持有的成本金額
 * @property cashDividend 總累計的配息金額
 * @property shareDividend 總累計的配股股數
 * @property firstBuyDateInMillis 加入庫存的時間
 */
data class DbInventoryShareHolding(
    @SerializedName("tradeType")
    val tradeType: DbInventoryTradeType,
    @SerializedName("share")
    val share: Long,
    @SerializedName("totalCost")
    val totalCost: Double,
    @SerializedName("cashDividend")
    val cashDividend: Double,
    @SerializedName("shareDividend")
    val shareDividend: Double,
    @SerializedName("firstBuyDateInMillis")
    val firstBuyDateInMillis: Long
)
