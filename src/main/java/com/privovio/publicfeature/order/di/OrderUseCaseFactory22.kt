/*
 * Builds a GetTradeOptionsUseCaseVirtualTradeImpl by resolving its single dependency,
 * TwGetCurrentAccountUseCase, from the Koin scope passed in as p1.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.publicfeature.order.feature.order.usecase.trade.GetTradeOptionsUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrderUseCaseFactory22 : Function2<Scope, ParametersHolder, GetTradeOptionsUseCasePocketImpl> {
    /**
     * The Scope and ParametersHolder signature matches Koin's definition lambda, so this object
     * fits wherever such a definition is expected, and a missing binding makes get throw.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetTradeOptionsUseCasePocketImpl = GetTradeOptionsUseCasePocketImpl(
        getUserFlowUseCase = p1.get<TwGetPocketCurrentAccountUseCase>(),
    )
}
