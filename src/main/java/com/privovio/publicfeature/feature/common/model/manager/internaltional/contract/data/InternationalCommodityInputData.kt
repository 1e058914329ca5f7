package com.privovio.publicfeature.feature.common.model.manager.internaltional.contract.data

import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketType

/**
 * 海外商品參數
 */
data class InternationalCommodityInputData(
    val commodityId: String,
    val commodityName: String,
    val commodityType: InternationalMarketType
)
