/*
 * Builds a SetDefaultBrokerageUseCase over the same OrderSharedPreferences type that
 * GetDefaultBrokerageUseCaseFactory resolves. Both therefore use whichever instance the scope
 * supplies for that type.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.local.OrderSharedPreferences
import com.privovio.publicfeature.order.usecase.internal.brokerage.SetDefaultBrokerageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Declared public, so it can be referenced outside this module.
 */
class SetDefaultBrokerageUseCaseFactory:  Function2<Scope, ParametersHolder, SetDefaultBrokerageUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetDefaultBrokerageUseCase = SetDefaultBrokerageUseCase(scope.get<OrderSharedPreferences>())
}
