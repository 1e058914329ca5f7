/*
 * Constructs a GetHistoryStatementUseCaseVirtualTradeImpl exactly as OrderUseCaseFactory26 does,
 * resolving TwGetCurrentAccountUseCase, TwGetTseOtcAllSuccessDealUseCase and
 * SearchCommodityUseCase from the supplied Koin scope and handing them over by parameter name.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.GetHistoryStatementUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrderUseCaseFactory27 : Function2<Scope, ParametersHolder, GetHistoryStatementUseCaseVirtualTradeImpl> {
    /**
     * Resolution happens on every call, so the new instance receives whatever the scope currently
     * binds for each type, and a missing binding throws from get.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetHistoryStatementUseCaseVirtualTradeImpl = GetHistoryStatementUseCaseVirtualTradeImpl(
        getCurrentAccountUseCase = p1.get<TwGetCurrentAccountUseCase>(),
        getAllSuccessDealUseCase = p1.get<TwGetTseOtcAllSuccessDealUseCase>(),
        searchCommodityUseCase = p1.get<SearchCommodityUseCase>(),
    )
}
