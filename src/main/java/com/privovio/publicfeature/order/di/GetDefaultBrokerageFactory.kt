/*
 * Creates the use case that reads the saved default brokerage. Its only dependency is
 * OrderSharedPreferences, which it takes from the scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.local.OrderSharedPreferences
import com.privovio.publicfeature.order.usecase.internal.brokerage.GetDefaultBrokerageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 取得儲存的預設券商 UseCase.
 */
internal class GetDefaultBrokerageFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // SetDefaultBrokerageFactory resolves this same preferences type. The getter sees what the
        // setter stored only if both resolve one shared instance.
        return GetDefaultBrokerageUseCase(
            sharedPreferences = scope.get<OrderSharedPreferences>()
        )
    }
}
