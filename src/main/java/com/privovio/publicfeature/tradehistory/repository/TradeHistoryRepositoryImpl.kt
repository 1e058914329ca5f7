/*
 * Keeps the trade and tick sources and the expiry use case as public vals. The class is open so
 * the odd-lot subclass can reuse them. Its interface declares no members, so no behaviour is
 * defined here.
 */
package com.privovio.publicfeature.tradehistory.repository

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase

/**
 * 上市櫃成交明細, from the market's real-time trades ([calculationRepository]) and its ticks
 * ([tickRepository]); the odd-lot one is the subclass.
 */
open class TradeHistoryRepositoryImpl(
    val calculationRepository: AdditionalInformationRepository,
    val tickRepository: AdditionalInformationRepository,
    val dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : TradeHistoryRepository {
    /**
     * create returns the interface type, so callers hold a TradeHistoryRepository. This one always
     * builds the base class.
     */
    companion object {
        /**
         * The first repository is the real-time trade source and the second the tick source. The
         * compiler cannot tell them apart.
         */
        fun create(
            calculationRepository: AdditionalInformationRepository,
            tickRepository: AdditionalInformationRepository,
            dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
        ): TradeHistoryRepository = TradeHistoryRepositoryImpl(calculationRepository, tickRepository, dataSourceExpiredEventManageUseCase)
    }
}
