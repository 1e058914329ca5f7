package com.privovio.publicfeature.investortrade.usecase

import com.privovio.publicfeature.investortrade.repository.InvestorTradeHistoryRepository

/**
 * [InvestorTradeHistoryUseCase] over [repository].
 */
class InvestorTradeHistoryUseCaseImpl(
    val repository: InvestorTradeHistoryRepository
) : InvestorTradeHistoryUseCase
