/*
 * Koin factory that builds a DisclaimerUseCase from the PocketSharedPreferences instance found in
 * the given scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.feature.disclaimer.usecase.DisclaimerUseCase
import com.privovio.publicfeature.order.local.PocketSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DisclaimerUseCaseFactory : Function2<Scope, ParametersHolder, DisclaimerUseCase> {
    /**
     * Throws at resolution time if the scope has no PocketSharedPreferences definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DisclaimerUseCase = DisclaimerUseCase(
        scope.get(PocketSharedPreferences::class)
    )
}
