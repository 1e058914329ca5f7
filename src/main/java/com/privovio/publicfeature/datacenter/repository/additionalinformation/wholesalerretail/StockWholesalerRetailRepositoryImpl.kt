package com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockWholesalerRetail
import com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail.data.RepoStockWholesalerRetail

/**
 * The arguments are passed by position, so they must follow the constructor order. Most fields are
 * Long, so a swap would still compile.
 */
private fun StockWholesalerRetail.toRepo(): RepoStockWholesalerRetail {
    return RepoStockWholesalerRetail(
        index,
        timeInMillis,
        majorVolume,
        majorTotalVolume,
        majorBuyVolume,
        majorSellVolume,
        retailVolume,
        retailTotalVolume,
        retailBuyVolume,
        retailSellVolume
    )
}
