/*
 * Points the shared minute-average logic at odd lots by passing SporadicStockCalculation as the
 * trade kind and SporadicStockTickAveragePrice as the fetched kind. Fetching, refetching on expiry
 * and merging trades all run unchanged in MinuteAverageRepositoryImpl.
 */
package com.privovio.publicfeature.minutetrade.repository.average

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.SporadicStockTickAveragePrice

/**
 * 零股分時均價 (中央登錄).
 */
class OddLotMinuteAverageRepositoryImpl(
    calculationRepository: AdditionalInformationRepository,
    averagePriceRepository: AdditionalInformationRepository,
    dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : MinuteAverageRepositoryImpl(
    calculationRepository, averagePriceRepository, dataSourceExpiredEventManageUseCase,
    SporadicStockCalculation::class, SporadicStockTickAveragePrice::class
) {
    companion object {
        /**
         * Builds a new instance over the three given dependencies on each call and returns it as a
         * MinuteAverageRepository, so callers can reach only getData.
         */
        fun create(
            calculationRepository: AdditionalInformationRepository,
            averagePriceRepository: AdditionalInformationRepository,
            dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
        ): MinuteAverageRepository = OddLotMinuteAverageRepositoryImpl(calculationRepository, averagePriceRepository, dataSourceExpiredEventManageUseCase)
    }
}
