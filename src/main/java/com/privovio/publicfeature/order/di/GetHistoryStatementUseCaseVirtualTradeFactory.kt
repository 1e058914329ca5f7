/*
 * Builds GetHistoryStatementUseCaseVirtualTradeImpl when Koin calls it with a scope, resolving
 * TwGetCurrentAccountUseCase, TwGetTseOtcAllSuccessDealUseCase and SearchCommodityUseCase from
 * that scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.GetHistoryStatementUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetHistoryStatementUseCaseVirtualTradeFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        // The three lookups run in argument order before the constructor is called, so a missing
        // definition for any of them throws before an instance exists, and later lookups are never
        // attempted.
        return GetHistoryStatementUseCaseVirtualTradeImpl(
            scope.get(TwGetCurrentAccountUseCase::class, null, null),
            scope.get(TwGetTseOtcAllSuccessDealUseCase::class, null, null),
            scope.get(SearchCommodityUseCase::class, null, null)
        )
    }
}
