/*
 * Produces trade permissions for each account emitted by the virtual trading source. Day trading
 * is always reported as unavailable. Credit trading is enabled only when the account type is
 * Credit or CreditAndSecurities, and any other type yields false. Emissions pass straight through
 * with no null filtering.
 */
package com.privovio.publicfeature.order.feature.order.usecase.trade

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class GetTradeOptionsUseCaseVirtualTradeImpl constructor(
    private val getCurrentAccountUseCase: TwGetCurrentAccountUseCase
) : GetTradeOptionsUseCase {
    override fun invoke(): Flow<TradeOptions> {
        return getCurrentAccountUseCase.invoke()
            .mapLatest { account ->
                TradeOptions(
                    canDayTrade = false,
                    canCreditTrade = account.accountType == TwAccount.AccountType.Credit || account.accountType == TwAccount.AccountType.CreditAndSecurities
                )
            }
    }
}
