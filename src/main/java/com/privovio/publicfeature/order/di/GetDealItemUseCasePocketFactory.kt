/*
 * Koin factory for the pocket deal-item use case. It pulls the current pocket account, commodity
 * search and today's success-deal use cases from the scope and hands them to
 * GetDealItemUseCasePocketImpl.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.successdeal.TwGetTodaySuccessDealUseCase
import com.privovio.publicfeature.order.feature.deal.usecase.GetDealItemUseCasePocketImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetDealItemUseCasePocketFactory : Function2<Scope, ParametersHolder, GetDealItemUseCasePocketImpl> {
    /**
     * Argument order follows the constructor, and any type the scope cannot resolve makes the call
     * throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDealItemUseCasePocketImpl = GetDealItemUseCasePocketImpl(
        scope.get(TwGetPocketCurrentAccountUseCase::class),
        scope.get(SearchCommodityUseCase::class),
        scope.get(TwGetTodaySuccessDealUseCase::class)
    )
}
