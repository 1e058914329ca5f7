/*
 * Koin factory for the pocket delegate-item use case. It resolves the current pocket account,
 * today's delegates and commodity search use cases from the scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwGetTodayDelegateUseCase
import com.privovio.publicfeature.order.usecase.internal.delegate.GetDelegateItemUseCasePocketImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetDelegateItemUseCasePocketFactory : Function2<Scope, ParametersHolder, GetDelegateItemUseCasePocketImpl> {
    /**
     * Here delegates come before commodity search, unlike the deal-item factory, because this
     * constructor takes them in that order.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetDelegateItemUseCasePocketImpl =
        GetDelegateItemUseCasePocketImpl(
            scope.get(TwGetPocketCurrentAccountUseCase::class),
            scope.get(TwGetTodayDelegateUseCase::class),
            scope.get(SearchCommodityUseCase::class)
        )
}
