/*
 * Points the shared one-minute bar logic at the emerging market. Trades are read as
 * EmergingStockCalculation and candlesticks are fetched as EmergingStockCandlestickChartTick, and
 * the lambda passed to the superclass turns each candlestick into a bar. Merging and refetching
 * stay in MinutePriceRepositoryImpl.
 */
package com.privovio.publicfeature.minutetrade.repository.price

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.EmergingStockCandlestickChartTick

/**
 * 興櫃分K.
 */
class EmergingMinutePriceRepositoryImpl(
    calculationRepository: AdditionalInformationRepository,
    priceRepository: AdditionalInformationRepository,
    dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : MinutePriceRepositoryImpl(
    calculationRepository, priceRepository, dataSourceExpiredEventManageUseCase,
    EmergingStockCalculation::class, EmergingStockCandlestickChartTick::class, {
        (it as? EmergingStockCandlestickChartTick)?.run {
            // Anything other than an EmergingStockCandlestickChartTick, or one with no time,
            // becomes null and the fetch drops it. Otherwise its highest and lowest prices become
            // the bar's high and low, and its interval total price becomes the bar's amount.
            chartTickBar(timeInMillis, openPrice, highestPrice, lowestPrice, closePrice, intervalTotalPrice)
        }
    }
) {
    companion object {
        /**
         * Returns a new instance as a MinutePriceRepository on each call.
         */
        fun create(
            calculationRepository: AdditionalInformationRepository,
            priceRepository: AdditionalInformationRepository,
            dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
        ): MinutePriceRepository = EmergingMinutePriceRepositoryImpl(calculationRepository, priceRepository, dataSourceExpiredEventManageUseCase)
    }
}
