package com.privovio.publicfeature.order.model

import com.privovio.publicfeature.order.model.order.data.toOrderBookTransactionState

/**
 * upAndDown becomes priceChange and upAndDownPercentage becomes priceChangeRate. The other fields
 * are copied by the same name.
 */
fun com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview.toUiCommodityOverview(): CommodityOverview {
    return CommodityOverview(
        price = price,
        referencePrice = referencePrice,
        priceChange = upAndDown,
        priceChangeRate = upAndDownPercentage,
        volume = volume,
        limitUp = limitUp,
        limitDown = limitDown,
        transactionState = transactionType.toOrderBookTransactionState()
    )
}
