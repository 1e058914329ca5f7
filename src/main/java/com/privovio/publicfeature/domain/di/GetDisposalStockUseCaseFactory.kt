/*
 * Koin-style factory function that builds a new GetDisposalStockUseCase on each call. It pulls its
 * only dependency, a Dtno24311489Repository, from the scope passed in.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.Dtno24311489Repository
import com.privovio.publicfeature.domain.usecase.disposalstock.GetDisposalStockUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 處置股 - 取得[GetDisposalStockUseCase]
 */
internal object GetDisposalStockUseCaseFactory :
    (Scope, ParametersHolder) -> GetDisposalStockUseCase {

    /**
     * The parameters holder is accepted only to match the function type and is ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDisposalStockUseCase {
        return GetDisposalStockUseCase(
            dtno24311489Repository = scope.get<Dtno24311489Repository>()
        )
    }

}
