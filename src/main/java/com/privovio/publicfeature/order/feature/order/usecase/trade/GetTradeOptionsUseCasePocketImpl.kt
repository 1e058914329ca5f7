/*
 * Produces trade permissions from the current account flow. Null emissions are dropped, so nothing
 * is emitted until an account exists. Each account then becomes a TradeOptions in which a flag is
 * true unless its source field equals "N".
 */
package com.privovio.publicfeature.order.feature.order.usecase.trade

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest

class GetTradeOptionsUseCasePocketImpl(
    private val getUserFlowUseCase: TwGetPocketCurrentAccountUseCase,
) : GetTradeOptionsUseCase {

    override fun invoke(): Flow<TradeOptions> {
        return getUserFlowUseCase()
            .filterNotNull()
            .mapLatest { currentAccount ->
                TradeOptions(
                    canDayTrade = currentAccount.stockDayTrade != "N",
                    canCreditTrade = currentAccount.creditDayTrade != "N",
                )
            }
    }
}
