/*
 * Builds an ExchangePPointProductUseCase for Koin, taking its PPointRepository from the scope that
 * resolves it.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.ppoint.PPointRepository
import com.privovio.publicfeature.domain.usecase.ppoint.ExchangePPointProductUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExchangePPointProductUseCaseDefinition :
    BeanDefinition<ExchangePPointProductUseCase> {

    /**
     * The ParametersHolder is ignored, so parameters passed at the call site have no effect. If no
     * PPointRepository is registered, Koin's get throws when this lambda runs.
     */
    override val definition: (Scope, ParametersHolder) -> ExchangePPointProductUseCase = { scope, _ ->
        ExchangePPointProductUseCase(
            pPointRepository = scope.get<PPointRepository>()
        )
    }
}
