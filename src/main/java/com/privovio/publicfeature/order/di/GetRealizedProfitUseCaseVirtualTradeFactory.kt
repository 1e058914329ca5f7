/*
 * Builds GetRealizedProfitUseCaseVirtualTradeImpl from three use cases resolved out of the Koin
 * scope: the current account, all TseOtc success deals and commodity search.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.GetRealizedProfitUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRealizedProfitUseCaseVirtualTradeFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        // scope.get resolves the unqualified definition of each class and throws if none is found,
        // so all three must be registered in a module that this scope can reach.
        return GetRealizedProfitUseCaseVirtualTradeImpl(
            scope.get(TwGetCurrentAccountUseCase::class, null, null),
            scope.get(TwGetTseOtcAllSuccessDealUseCase::class, null, null),
            scope.get(SearchCommodityUseCase::class, null, null)
        )
    }
}
