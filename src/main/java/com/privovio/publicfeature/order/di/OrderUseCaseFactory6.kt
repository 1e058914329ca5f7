/*
 * Builds a GetDelegateItemUseCasePocketImpl by resolving TwGetPocketCurrentAccountUseCase,
 * TwGetTodayDelegateUseCase and SearchCommodityUseCase from the given Koin scope. The lookups run
 * top to bottom, and the constructor is called only once all three return.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwGetTodayDelegateUseCase
import com.privovio.publicfeature.order.usecase.internal.delegate.GetDelegateItemUseCasePocketImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrderUseCaseFactory6 : Function2<Scope, ParametersHolder, GetDelegateItemUseCasePocketImpl> {
    /**
     * SearchCommodityUseCase is the one dependency this shares with the virtual-trade delegate
     * factory.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetDelegateItemUseCasePocketImpl = GetDelegateItemUseCasePocketImpl(
        getCurrentAccountUseCase = p1.get<TwGetPocketCurrentAccountUseCase>(),
        getDelegateUseCase = p1.get<TwGetTodayDelegateUseCase>(),
        searchCommodityUseCase = p1.get<SearchCommodityUseCase>(),
    )
}
