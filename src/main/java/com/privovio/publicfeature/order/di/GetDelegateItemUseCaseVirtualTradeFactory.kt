/*
 * Koin factory for the virtual-trade delegate-item use case. The account use case and the TseOtc
 * today-all delegate use case come from the virtual trading domain package. Commodity search is
 * the same type the pocket variant uses.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwGetTseOtcTodayAllDelegateUseCase
import com.privovio.publicfeature.order.usecase.internal.delegate.GetDelegateItemUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetDelegateItemUseCaseVirtualTradeFactory : Function2<Scope, ParametersHolder, GetDelegateItemUseCaseVirtualTradeImpl> {
    /**
     * Each call builds a new GetDelegateItemUseCaseVirtualTradeImpl. Resolution throws if any of
     * the three types is missing from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDelegateItemUseCaseVirtualTradeImpl = GetDelegateItemUseCaseVirtualTradeImpl(
        scope.get(TwGetCurrentAccountUseCase::class),
        scope.get(TwGetTseOtcTodayAllDelegateUseCase::class),
        scope.get(SearchCommodityUseCase::class)
    )
}
