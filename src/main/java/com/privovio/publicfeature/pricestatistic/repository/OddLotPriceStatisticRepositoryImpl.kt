/*
 * Chooses the odd-lot price statistics as a subclass of PriceStatisticRepositoryImpl. It hands the
 * same three dependencies straight to the base constructor and adds nothing else.
 */
package com.privovio.publicfeature.pricestatistic.repository

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase

/**
 * 零股即時成交統計 (中央登錄).
 */
class OddLotPriceStatisticRepositoryImpl(
    calculationRepository: AdditionalInformationRepository,
    tickRepository: AdditionalInformationRepository,
    dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : PriceStatisticRepositoryImpl(calculationRepository, tickRepository, dataSourceExpiredEventManageUseCase) {
    /**
     * A companion is not inherited, so this create is needed to build the odd-lot class. Calling
     * the base class's create would build the listed-market one.
     */
    companion object {
        /**
         * The calculation and tick repositories have the same type, so their order is not checked
         * by the compiler.
         */
        fun create(
            calculationRepository: AdditionalInformationRepository,
            tickRepository: AdditionalInformationRepository,
            dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
        ): PriceStatisticRepository = OddLotPriceStatisticRepositoryImpl(calculationRepository, tickRepository, dataSourceExpiredEventManageUseCase)
    }
}
