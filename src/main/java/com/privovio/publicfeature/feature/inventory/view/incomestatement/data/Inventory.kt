/*
 * Holds one holding's raw position: commodity identity and name, holding type, share count, cost,
 * and share and cash dividends.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType

data class Inventory internal constructor(
    val commodityId: String,
    val commodityName: String,
    val tradeType: InventoryHoldingType,
    val share: Long,
    val cost: Double,
    val shareDividend: Long,
    val cashDividend: Long,
)
