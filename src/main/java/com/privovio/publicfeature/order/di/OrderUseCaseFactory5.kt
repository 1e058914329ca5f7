/*
 * Supplies a new GetAvailableTradeOptionUseCaseImpl on every call, built through its empty
 * constructor without any Koin lookups.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.usecase.tradeoption.GetAvailableTradeOptionUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrderUseCaseFactory5 : Function2<Scope, ParametersHolder, GetAvailableTradeOptionUseCaseImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetAvailableTradeOptionUseCaseImpl = GetAvailableTradeOptionUseCaseImpl()
}
