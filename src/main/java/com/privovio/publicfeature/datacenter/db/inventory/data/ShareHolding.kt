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
@Deprecated(
    message = "此為舊有籌 K 使用的庫存持股類別，當前僅供資料庫 Migration 中使用，其餘請使用新的類別",
    replaceWith = ReplaceWith(
        "DbInventoryShareHolding",
        "com.privovio.publicfeature.datacenter.db.inventory.data.DbInventoryShareHolding"
    )
)
/**
 * JSON keys match DbInventoryShareHolding one for one, and only tradeType's enum type differs.
 * Renaming a key here stops Gson from reading JSON that uses the old key.
 */
data class ShareHolding(
    @SerializedName("tradeType")
    val tradeType: TradeType,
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

/**
 * Map [ShareHolding] list to [DbInventoryShareHolding] list
 *
 * @receiver This
 * @return New model [DbInventoryShareHolding] list
 */
fun List<ShareHolding>.mapToNewDbInventoryShareHolding(): List<DbInventoryShareHolding> {
    // Copies every field unchanged except tradeType, which is converted constant by constant.
    // Amounts, dividends and dates are not recalculated.
    return map {
        DbInventoryShareHolding(
            tradeType = it.tradeType.toNewDbTradeType(),
            share = it.share,
            totalCost = it.totalCost,
            cashDividend = it.cashDividend,
            shareDividend = it.shareDividend,
            firstBuyDateInMillis = it.firstBuyDateInMillis
        )
    }
}
