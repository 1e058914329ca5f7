/*
 * Produces a GetRealizedProfitUseCaseVirtualTradeImpl by resolving TwGetCurrentAccountUseCase,
 * TwGetTseOtcAllSuccessDealUseCase and SearchCommodityUseCase from the Koin scope in that order
 * and passing them by name, the same construction OrderUseCaseFactory23 performs.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.GetRealizedProfitUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a Function2 of Scope and ParametersHolder, an instance fits Koin's definition shape, and each
 * invoke returns a new object, so any sharing depends on how the definition is registered.
 */
internal class OrderUseCaseFactory24 : Function2<Scope, ParametersHolder, GetRealizedProfitUseCaseVirtualTradeImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetRealizedProfitUseCaseVirtualTradeImpl = GetRealizedProfitUseCaseVirtualTradeImpl(
        getCurrentAccountUseCase = p1.get<TwGetCurrentAccountUseCase>(),
        getAllSuccessDealUseCase = p1.get<TwGetTseOtcAllSuccessDealUseCase>(),
        searchCommodityUseCase = p1.get<SearchCommodityUseCase>(),
    )
}
