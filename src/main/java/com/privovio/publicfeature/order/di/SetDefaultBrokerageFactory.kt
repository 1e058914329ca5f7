/*
 * Creates the use case that stores the default brokerage. It writes through the
 * OrderSharedPreferences that it resolves from the scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.local.OrderSharedPreferences
import com.privovio.publicfeature.order.usecase.internal.brokerage.SetDefaultBrokerageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 設定預設券商 UseCase.
 */
internal class SetDefaultBrokerageFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // GetDefaultBrokerageFactory reads back through this same preferences type, so the two
        // factories must resolve a matching binding.
        return SetDefaultBrokerageUseCase(
            sharedPreferences = scope.get<OrderSharedPreferences>()
        )
    }
}
