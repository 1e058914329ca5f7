/*
 * Builds the virtual-trade delegate report use case when Koin calls it, because the class matches
 * Koin's definition signature of a scope plus a parameters holder. It resolves three use cases
 * from the given scope: current account, TseOtc today's delegates and commodity search. It then
 * passes them by name into one implementation.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwGetTseOtcTodayAllDelegateUseCase
import com.privovio.publicfeature.order.usecase.internal.delegate.GetDelegateItemUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 虛擬交易Delegate 回報 Use Case
 */
internal class GetDelegateItemVirtualTradeFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Each scope.get call resolves its dependency at the moment the factory runs. If any of
        // the three types has no definition in the scope, Koin throws before the implementation is
        // built.
        return GetDelegateItemUseCaseVirtualTradeImpl(
            getAccountUseCase = scope.get<TwGetCurrentAccountUseCase>(),
            getDelegateUseCase = scope.get<TwGetTseOtcTodayAllDelegateUseCase>(),
            searchCommodityUseCase = scope.get<SearchCommodityUseCase>()
        )
    }
}
