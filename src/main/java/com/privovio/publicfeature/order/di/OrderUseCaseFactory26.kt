/*
 * Builds a GetHistoryStatementUseCaseVirtualTradeImpl from the same three Koin lookups the
 * virtual-trade realized-profit factories use: TwGetCurrentAccountUseCase,
 * TwGetTseOtcAllSuccessDealUseCase and SearchCommodityUseCase. They are resolved in the written
 * order from the scope passed as p1.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.GetHistoryStatementUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrderUseCaseFactory26 : Function2<Scope, ParametersHolder, GetHistoryStatementUseCaseVirtualTradeImpl> {
    /**
     * Any missing definition makes Koin's get throw before the constructor runs, and otherwise
     * every call returns a new instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetHistoryStatementUseCaseVirtualTradeImpl = GetHistoryStatementUseCaseVirtualTradeImpl(
        getCurrentAccountUseCase = p1.get<TwGetCurrentAccountUseCase>(),
        getAllSuccessDealUseCase = p1.get<TwGetTseOtcAllSuccessDealUseCase>(),
        searchCommodityUseCase = p1.get<SearchCommodityUseCase>(),
    )
}
