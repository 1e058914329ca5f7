/*
 * Creates GetPPointProductsUseCase from the Android Context and the PPointRepository held by Koin.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.ppoint.PPointRepository
import com.privovio.publicfeature.domain.usecase.ppoint.GetPPointProductsUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPPointProductsUseCaseDefinition :
    BeanDefinition<GetPPointProductsUseCase> {

    /**
     * androidContext() works only when Koin was started with an Android context registered.
     * Otherwise resolution fails here, before the repository is looked up.
     */
    override val definition: (Scope, ParametersHolder) -> GetPPointProductsUseCase = { scope, _ ->
        GetPPointProductsUseCase(
            context = scope.androidContext(),
            pPointRepository = scope.get<PPointRepository>()
        )
    }
}
