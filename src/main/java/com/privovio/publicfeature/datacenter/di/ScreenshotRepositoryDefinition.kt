/*
 * Koin definition that builds ScreenshotRepositoryImpl with a single dependency, insecuritySP,
 * resolved by the constructor parameter's type from the scope given to invoke.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.screenshot.ScreenshotRepository
import com.privovio.publicfeature.datacenter.repository.screenshot.ScreenshotRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScreenshotRepositoryDefinition : (Scope, ParametersHolder) -> ScreenshotRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ScreenshotRepository = scope.create(parametersHolder)

    private fun Scope.create(parametersHolder: ParametersHolder): ScreenshotRepository {
        // If the scope has no definition matching that parameter type, Koin throws here instead of
        // constructing the repository.
        return ScreenshotRepositoryImpl(
            insecuritySP = get()
        )
    }
}
