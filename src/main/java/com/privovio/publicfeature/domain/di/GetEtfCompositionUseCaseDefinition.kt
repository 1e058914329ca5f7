/*
 * Builds GetEtfCompositionUseCase for Koin from two repositories, FundId190Repository and
 * Dtno20376941Repository, both fetched from the resolving scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.Dtno20376941Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid190.FundId190Repository
import com.privovio.publicfeature.domain.usecase.etf.GetEtfCompositionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetEtfCompositionUseCaseDefinition : BeanDefinition<GetEtfCompositionUseCase> {

    /**
     * The two lookups run in argument order, with the fund repository first. If either type has no
     * registration, Koin's get throws and no use case is created.
     */
    override val definition: (Scope, ParametersHolder) -> GetEtfCompositionUseCase = { scope, _ ->
        GetEtfCompositionUseCase(
            fundId190Repository = scope.get<FundId190Repository>(),
            dtno20376941Repository = scope.get<Dtno20376941Repository>()
        )
    }
}
