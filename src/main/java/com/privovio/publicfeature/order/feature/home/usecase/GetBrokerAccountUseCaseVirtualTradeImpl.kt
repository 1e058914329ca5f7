/*
 * Adapts the virtual-trade SDK's current-account stream into the shared broker-account model, so
 * callers of GetBrokerAccountUseCase get VirtualTrade accounts with a General account type.
 */
package com.privovio.publicfeature.order.feature.home.usecase

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 從模擬下單 SDK 取得目前登入會員帳號
 */
class GetBrokerAccountUseCaseVirtualTradeImpl(
    private val getVirtualTradeCurrentAccountUseCase: TwGetCurrentAccountUseCase
) : GetBrokerAccountUseCase {
    /**
     * Each emission from the SDK's current-account flow maps to exactly one account.
     */
    override fun invoke(): Flow<BrokerAccount> =
        getVirtualTradeCurrentAccountUseCase()
            .map {
                // The account type is fixed to General whatever the upstream account holds.
                BrokerAccount.VirtualTrade(
                    accountName = it.name,
                    accountId = it.accountId,
                    accountType = BrokerAccount.VirtualTrade.AccountType.General
                )
            }
}
