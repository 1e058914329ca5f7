package com.privovio.publicfeature.domain.usecase.investortrade

import com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail.data.RepoStockWholesalerRetail
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.investortrade.data.StockInvestorTrade

private const val MILLIS_PER_MINUTE = 60_000L

/**
 * Integer division drops the remainder, so 125_000 ms gives minute 2, and negative values round
 * toward zero.
 */
private fun Long.toMinuteIndex() = this / MILLIS_PER_MINUTE

/**
 * Copies every field across one to one, unchanged.
 */
private fun RepoStockWholesalerRetail.toDomain(): StockInvestorTrade {
    return StockInvestorTrade(
        timeInMillis = timeInMillis,
        majorVolume = majorVolume,
        majorTotalVolume = majorTotalVolume,
        majorBuyVolume = majorBuyVolume,
        majorSellVolume = majorSellVolume,
        retailVolume = retailVolume,
        retailTotalVolume = retailTotalVolume,
        retailBuyVolume = retailBuyVolume,
        retailSellVolume = retailSellVolume,
    )
}

/**
 * Returns null when timeInMillis is missing, while any missing volume becomes 0 instead.
 */
private fun GetStockCalculationRealtimeUseCase.Response.StockCalculation.toDomainOrNull(): StockInvestorTrade? {
    return StockInvestorTrade(
        timeInMillis = timeInMillis ?: return null,
        majorVolume = majorVolume ?: 0,
        majorTotalVolume = majorTotalVolume ?: 0,
        majorBuyVolume = majorBuyVolume ?: 0,
        majorSellVolume = majorSellVolume ?: 0,
        retailVolume = retailVolume ?: 0,
        retailTotalVolume = retailTotalVolume ?: 0,
        retailBuyVolume = retailBuyVolume ?: 0,
        retailSellVolume = retailSellVolume ?: 0,
    )
}
