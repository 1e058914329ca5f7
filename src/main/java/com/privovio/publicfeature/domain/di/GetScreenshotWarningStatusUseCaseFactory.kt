/*
 * Supplies Koin with a GetScreenshotWarningStatusUseCase built around the ScreenshotRepository
 * found in the caller's scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.screenshot.ScreenshotRepository
import com.privovio.publicfeature.domain.usecase.screenshot.GetScreenshotWarningStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetScreenshotWarningStatusUseCase].
 */
internal object GetScreenshotWarningStatusUseCaseFactory :
    (Scope, ParametersHolder) -> GetScreenshotWarningStatusUseCase {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetScreenshotWarningStatusUseCase {
        // The block body with an explicit return behaves like the expression-bodied factories: one
        // new use case per call, failing if no ScreenshotRepository is registered.
        return GetScreenshotWarningStatusUseCase(
            scope.get<ScreenshotRepository>()
        )
    }
}
