/*
 * Builds the disclaimer use case on top of PocketSharedPreferences from the scope. Unlike the
 * other factories here, the class is not internal, so it is visible outside this module.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.feature.disclaimer.usecase.DisclaimerUseCase
import com.privovio.publicfeature.order.local.PocketSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 免責聲明
 */
class DisclaimerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // This uses PocketSharedPreferences, not the OrderSharedPreferences that the brokerage
        // factories depend on.
        return DisclaimerUseCase(
            pocketSharedPreferences = scope.get<PocketSharedPreferences>()
        )
    }
}
