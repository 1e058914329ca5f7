/*
 * Chooses the emerging-market price statistics by subclassing PriceStatisticRepositoryImpl. It
 * passes its three dependencies through unchanged and declares no members of its own.
 */
package com.privovio.publicfeature.pricestatistic.repository

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase

/**
 * 興櫃即時成交統計.
 */
class EmergingPriceStatisticRepositoryImpl(
    calculationRepository: AdditionalInformationRepository,
    tickRepository: AdditionalInformationRepository,
    dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : PriceStatisticRepositoryImpl(calculationRepository, tickRepository, dataSourceExpiredEventManageUseCase) {
    /**
     * create is declared to return the interface type, so callers that bind one repository per
     * market hold a PriceStatisticRepository and never see this subclass.
     */
    companion object {
        /**
         * Both repository parameters share one type, so swapping calculation and tick compiles
         * silently. Keep the constructor's order.
         */
        fun create(
            calculationRepository: AdditionalInformationRepository,
            tickRepository: AdditionalInformationRepository,
            dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
        ): PriceStatisticRepository = EmergingPriceStatisticRepositoryImpl(calculationRepository, tickRepository, dataSourceExpiredEventManageUseCase)
    }
}
