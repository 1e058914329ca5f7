package com.privovio.publicfeature.investortrade.repository

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase

/**
 * 上市櫃主力/散戶 trades, from the market's real-time trades ([calculationUseCase]) and its
 * wholesaler/retail split ([wholesalerRetailUseCase]).
 */
class InvestorTradeHistoryRepositoryImpl(
    val calculationUseCase: AdditionalInformationRepository,
    val wholesalerRetailUseCase: AdditionalInformationRepository,
    val dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : InvestorTradeHistoryRepository
