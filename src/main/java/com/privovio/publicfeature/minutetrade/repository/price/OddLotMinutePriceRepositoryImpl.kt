/*
 * Points the shared one-minute bar logic at odd lots. Trades are read as SporadicStockCalculation
 * and candlesticks are fetched as SporadicStockCandlestickChartTick, and the lambda passed to the
 * superclass turns each candlestick into a bar. Merging and refetching stay in
 * MinutePriceRepositoryImpl.
 */
package com.privovio.publicfeature.minutetrade.repository.price

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.SporadicStockCandlestickChartTick

/**
 * 零股分K (中央登錄).
 */
class OddLotMinutePriceRepositoryImpl(
    calculationRepository: AdditionalInformationRepository,
    priceRepository: AdditionalInformationRepository,
    dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : MinutePriceRepositoryImpl(
    calculationRepository, priceRepository, dataSourceExpiredEventManageUseCase,
    SporadicStockCalculation::class, SporadicStockCandlestickChartTick::class, {
        (it as? SporadicStockCandlestickChartTick)?.run {
            // Anything other than a SporadicStockCandlestickChartTick, or one with no time,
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
        ): MinutePriceRepository = OddLotMinutePriceRepositoryImpl(calculationRepository, priceRepository, dataSourceExpiredEventManageUseCase)
    }
}
