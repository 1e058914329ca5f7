/*
 * Builds GetAvailableTradeOptionUseCaseImpl without resolving anything from the scope, in the
 * Scope-and-parameters function shape that a Koin definition lambda has.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.usecase.tradeoption.GetAvailableTradeOptionUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetAvailableTradeOptionUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        return GetAvailableTradeOptionUseCaseImpl()
    }
}
