/*
 * Chooses the odd-lot trade history by subclassing TradeHistoryRepositoryImpl. It forwards the
 * three dependencies to the base constructor unchanged and declares nothing else.
 */
package com.privovio.publicfeature.tradehistory.repository

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase

/**
 * 零股成交明細 (中央登錄).
 */
class OddLotTradeHistoryRepositoryImpl(
    calculationRepository: AdditionalInformationRepository,
    tickRepository: AdditionalInformationRepository,
    dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : TradeHistoryRepositoryImpl(calculationRepository, tickRepository, dataSourceExpiredEventManageUseCase) {
    /**
     * Companion functions are not inherited, so this create is what builds the odd-lot class. The
     * base create would build the listed-market one.
     */
    companion object {
        /**
         * The calculation and tick repositories share one type, so passing them in the wrong order
         * still compiles.
         */
        fun create(
            calculationRepository: AdditionalInformationRepository,
            tickRepository: AdditionalInformationRepository,
            dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
        ): TradeHistoryRepository = OddLotTradeHistoryRepositoryImpl(calculationRepository, tickRepository, dataSourceExpiredEventManageUseCase)
    }
}
