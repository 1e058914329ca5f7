package com.privovio.publicfeature.domain.usecase.pricestatistics

import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.data.RepoStockPriceStatistics
import com.privovio.publicfeature.domain.usecase.pricestatistics.data.StockPriceStatistic

/**
 * Field-for-field copy with no conversion or checking of the repository values.
 */
internal fun RepoStockPriceStatistics.toDomain() = StockPriceStatistic(
    serialNumber = serialNumber,
    price = price,
    bidVolume = bidVolume,
    askVolume = askVolume,
    neutralVolume = neutralVolume
)
