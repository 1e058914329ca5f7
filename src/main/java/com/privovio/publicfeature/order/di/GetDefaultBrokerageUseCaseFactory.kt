/*
 * Builds a GetDefaultBrokerageUseCase over OrderSharedPreferences, which is resolved from the
 * scope by reified type.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.local.OrderSharedPreferences
import com.privovio.publicfeature.order.usecase.internal.brokerage.GetDefaultBrokerageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Declared public, so code outside this module can register or call it.
 */
class GetDefaultBrokerageUseCaseFactory: Function2<Scope, ParametersHolder, GetDefaultBrokerageUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDefaultBrokerageUseCase = GetDefaultBrokerageUseCase(scope.get<OrderSharedPreferences>())
}
