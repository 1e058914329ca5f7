/*
 * Builds a GetTradeOptionsUseCasePocketImpl, wiring in TwGetPocketCurrentAccountUseCase resolved
 * from the given Koin scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.GetRealizedProfitUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrderUseCaseFactory23 : Function2<Scope, ParametersHolder, GetRealizedProfitUseCaseVirtualTradeImpl> {
    /**
     * A failed lookup sends Koin's exception out of invoke, so no partly wired instance is ever
     * returned.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetRealizedProfitUseCaseVirtualTradeImpl = GetRealizedProfitUseCaseVirtualTradeImpl(
        getCurrentAccountUseCase = p1.get<TwGetCurrentAccountUseCase>(),
        getAllSuccessDealUseCase = p1.get<TwGetTseOtcAllSuccessDealUseCase>(),
        searchCommodityUseCase = p1.get<SearchCommodityUseCase>(),
    )
}
