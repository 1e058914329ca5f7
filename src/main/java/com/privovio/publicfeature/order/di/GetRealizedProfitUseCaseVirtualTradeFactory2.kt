/*
 * Builds GetRealizedProfitUseCaseVirtualTradeImpl on each invocation with the current-account,
 * success-deal and commodity-search use cases taken from the scope Koin passes in.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.GetRealizedProfitUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Function2<Scope, ParametersHolder, Any> shape matches a Koin definition lambda, so the class
 * can be handed to a registration that fixes the bound type.
 */
class GetRealizedProfitUseCaseVirtualTradeFactory2 : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        return GetRealizedProfitUseCaseVirtualTradeImpl(
            scope.get(TwGetCurrentAccountUseCase::class, null, null),
            scope.get(TwGetTseOtcAllSuccessDealUseCase::class, null, null),
            scope.get(SearchCommodityUseCase::class, null, null)
        )
    }
}
