/*
 * Koin definition function that builds GetMAListUseCase, whose constructor takes no arguments, so
 * nothing is resolved from the scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.ma.GetMAListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMAListUseCaseFactory : Function2<Scope, ParametersHolder, GetMAListUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetMAListUseCase {
        return GetMAListUseCase()
    }
}
