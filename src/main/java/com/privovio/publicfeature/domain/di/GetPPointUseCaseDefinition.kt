/*
 * Gives Koin a constructor lambda for GetPPointUseCase, backed by PPointRepository.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.ppoint.PPointRepository
import com.privovio.publicfeature.domain.usecase.ppoint.GetPPointUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPPointUseCaseDefinition :
    BeanDefinition<GetPPointUseCase> {

    /**
     * The exchange, products and this definition all request the same unqualified PPointRepository
     * binding, so all three get whatever that binding yields.
     */
    override val definition: (Scope, ParametersHolder) -> GetPPointUseCase = { scope, _ ->
        GetPPointUseCase(
            pPointRepository = scope.get<PPointRepository>()
        )
    }
}
