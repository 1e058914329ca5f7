/*
 * Builds GetHistoryStatementUseCaseVirtualTradeImpl on each call, taking its current-account,
 * all-success-deal and commodity-search use cases from the Koin scope it receives.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.GetHistoryStatementUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its Function2<Scope, ParametersHolder, Any> shape is the shape of a Koin definition lambda, so
 * the registration decides which type the Any result is bound to.
 */
class GetHistoryStatementUseCaseVirtualTradeFactory2 : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        return GetHistoryStatementUseCaseVirtualTradeImpl(
            scope.get(TwGetCurrentAccountUseCase::class, null, null),
            scope.get(TwGetTseOtcAllSuccessDealUseCase::class, null, null),
            scope.get(SearchCommodityUseCase::class, null, null)
        )
    }
}
