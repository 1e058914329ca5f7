package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

import androidx.annotation.ColorRes

/**
 * 個股比例 item.
 */
data class InventoryMarketCapChartItem(
    @ColorRes val colorId: Int,
    val commodityName: String,
    val proportion: Float
)
