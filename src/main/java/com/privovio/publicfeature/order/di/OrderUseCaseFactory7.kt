/*
 * Builds a GetDelegateItemUseCaseVirtualTradeImpl from TwGetCurrentAccountUseCase,
 * TwGetTseOtcTodayAllDelegateUseCase and SearchCommodityUseCase, each resolved from the Koin scope
 * passed in.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwGetTseOtcTodayAllDelegateUseCase
import com.privovio.publicfeature.order.usecase.internal.delegate.GetDelegateItemUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrderUseCaseFactory7 : Function2<Scope, ParametersHolder, GetDelegateItemUseCaseVirtualTradeImpl> {
    /**
     * Each invoke resolves the dependencies again and returns a new instance, and if any of the
     * three types has no definition in the scope, get throws and the error propagates to the
     * caller.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetDelegateItemUseCaseVirtualTradeImpl = GetDelegateItemUseCaseVirtualTradeImpl(
        getAccountUseCase = p1.get<TwGetCurrentAccountUseCase>(),
        getDelegateUseCase = p1.get<TwGetTseOtcTodayAllDelegateUseCase>(),
        searchCommodityUseCase = p1.get<SearchCommodityUseCase>(),
    )
}
