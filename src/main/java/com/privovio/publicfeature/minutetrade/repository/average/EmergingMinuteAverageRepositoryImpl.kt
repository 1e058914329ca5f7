/*
 * Points the shared minute-average logic at the emerging market by passing
 * EmergingStockCalculation as the trade kind and EmergingStockTickAveragePrice as the fetched
 * kind. Fetching, refetching on expiry and merging trades all run unchanged in
 * MinuteAverageRepositoryImpl.
 */
package com.privovio.publicfeature.minutetrade.repository.average

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.EmergingStockTickAveragePrice

/**
 * 興櫃分時均價.
 */
class EmergingMinuteAverageRepositoryImpl(
    calculationRepository: AdditionalInformationRepository,
    averagePriceRepository: AdditionalInformationRepository,
    dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : MinuteAverageRepositoryImpl(
    calculationRepository, averagePriceRepository, dataSourceExpiredEventManageUseCase,
    EmergingStockCalculation::class, EmergingStockTickAveragePrice::class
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
        ): MinuteAverageRepository = EmergingMinuteAverageRepositoryImpl(calculationRepository, averagePriceRepository, dataSourceExpiredEventManageUseCase)
    }
}
