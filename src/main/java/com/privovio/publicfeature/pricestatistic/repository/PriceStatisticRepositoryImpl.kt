/*
 * Keeps the three sources that price statistics are built from as public vals. The class is open,
 * so each market's subclass reuses the same fields with its own repositories. The interface it
 * implements declares no members, so no behaviour is defined here.
 */
package com.privovio.publicfeature.pricestatistic.repository

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase

/**
 * 上市櫃即時成交統計, from the market's real-time trades ([calculationRepository]) and its ticks
 * ([tickRepository]); the subclasses are the other markets'.
 */
open class PriceStatisticRepositoryImpl(
    val calculationRepository: AdditionalInformationRepository,
    val tickRepository: AdditionalInformationRepository,
    val dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : PriceStatisticRepository {
    /**
     * Each subclass has its own companion create. This one always builds the base class.
     */
    companion object {
        /**
         * The first argument is the real-time trade source and the second the tick source. Both
         * have the same type, so a swap would still compile.
         */
        fun create(
            calculationRepository: AdditionalInformationRepository,
            tickRepository: AdditionalInformationRepository,
            dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
        ): PriceStatisticRepository = PriceStatisticRepositoryImpl(calculationRepository, tickRepository, dataSourceExpiredEventManageUseCase)
    }
}
