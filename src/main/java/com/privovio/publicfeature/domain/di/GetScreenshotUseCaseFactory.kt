/*
 * Builds a new GetScreenshotUseCase on each call, around the ScreenshotRepository that the given
 * Koin scope resolves.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.screenshot.ScreenshotRepository
import com.privovio.publicfeature.domain.usecase.screenshot.GetScreenshotUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetScreenshotUseCaseFactory : (Scope, ParametersHolder) -> GetScreenshotUseCase {

    /**
     * The parameters holder is ignored; resolution fails if ScreenshotRepository is not
     * registered.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetScreenshotUseCase {
        return GetScreenshotUseCase(
            repository = scope.get<ScreenshotRepository>()
        )
    }
}
