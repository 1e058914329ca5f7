/*
 * Assembles the Pocket deal report use case for Koin. It resolves the current account, commodity
 * search and today's successful-deal use cases from the scope and passes them into
 * GetDealItemUseCasePocketImpl.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.successdeal.TwGetTodaySuccessDealUseCase
import com.privovio.publicfeature.order.feature.deal.usecase.GetDealItemUseCasePocketImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * tw 口袋證券 成交回報
 */
internal class GetDealItemPocketFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The declared return type is Any, so whoever registers this factory must bind the result
        // to the type callers request.
        return GetDealItemUseCasePocketImpl(
            getCurrentAccountUseCase = scope.get<TwGetPocketCurrentAccountUseCase>(),
            searchCommodityUseCase = scope.get<SearchCommodityUseCase>(),
            getSuccessDealUseCase = scope.get<TwGetTodaySuccessDealUseCase>()
        )
    }
}
