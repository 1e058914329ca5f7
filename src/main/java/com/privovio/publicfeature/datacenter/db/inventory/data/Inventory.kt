package com.privovio.publicfeature.datacenter.db.inventory.data

import com.google.gson.annotations.SerializedName

/**
 * 庫存股持股
 *
 * @property stockId 股票代碼
 * @property holdings 股票持股
 */
@Deprecated(
    message = "此為舊有籌 K 使用的庫存股類別，當前僅供資料庫 Migration 中使用，其餘請使用新的類別",
    replaceWith = ReplaceWith(
        "DbInventoryStock",
        "com.privovio.publicfeature.datacenter.db.inventory.data.DbInventoryStock"
    )
)
/**
 * The JSON key here is "holdings", while DbInventoryStock uses "shareHoldings", so the two shapes
 * are not interchangeable.
 */
data class Inventory(
    @SerializedName("stockId")
    val stockId: String,
    @SerializedName("holdings")
    val holdings: List<ShareHolding>
)

/**
 * Map [Inventory] to new db data
 *
 * @receiver This
 * @return New db data
 */
fun List<Inventory>.mapToNewDbInventory(): List<DbInventoryStock> {
    // Keeps list order and count, and an empty list maps to an empty list.
    return map {
        DbInventoryStock(
            stockId = it.stockId,
            shareHoldings = it.holdings.mapToNewDbInventoryShareHolding()
        )
    }
}
