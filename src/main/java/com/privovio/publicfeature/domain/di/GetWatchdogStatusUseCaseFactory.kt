/*
 * Builds the watchdog status use case for Koin from a user repository and a watchdog repository,
 * both resolved from the scope; either missing makes Koin throw.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.watchdog.GetWatchdogStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetWatchdogStatusUseCaseFactory :
    Function2<Scope, ParametersHolder, GetWatchdogStatusUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetWatchdogStatusUseCase {
        return GetWatchdogStatusUseCase(
            userRepository = scope.get(),
            watchDogRepository = scope.get()
        )
    }
}
