/*
 * Koin definition function that builds UpdateScreenshotUseCase, passing the single dependency the
 * scope resolves for its constructor parameter.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.screenshot.UpdateScreenshotUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateScreenshotUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateScreenshotUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdateScreenshotUseCase {
        // Resolved by type only, since no qualifier is given.
        return UpdateScreenshotUseCase(
            scope.get(),
        )
    }
}
