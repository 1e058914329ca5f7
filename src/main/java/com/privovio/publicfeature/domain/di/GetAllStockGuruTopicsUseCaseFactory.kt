/*
 * Supplies a GetAllStockGuruTopicsUseCase to Koin; unlike the other factories here, it needs no
 * dependencies from the scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAllStockGuruTopicsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetAllStockGuruTopicsUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetAllStockGuruTopicsUseCase {
        // A new instance is built on each invocation, and Koin's declaration decides whether that
        // instance is then reused.
        return GetAllStockGuruTopicsUseCase()
    }
}
