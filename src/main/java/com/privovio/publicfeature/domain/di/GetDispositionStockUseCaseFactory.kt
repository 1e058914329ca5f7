/*
 * Produces a GetDispositionStockUseCase for Koin. Each invocation creates a new use case backed by
 * the Dtno79493403Repository resolved from the supplied scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403.Dtno79493403Repository
import com.privovio.publicfeature.domain.usecase.disposalstock.GetDispositionStockUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 取得[GetDispositionStockUseCase]
 */
internal object GetDispositionStockUseCaseFactory :
    (Scope, ParametersHolder) -> GetDispositionStockUseCase {

    /**
     * Parameters are unused; if the repository is not registered in the scope, resolution fails
     * before the use case is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDispositionStockUseCase {
        return GetDispositionStockUseCase(
            dtno79493403Repository = scope.get<Dtno79493403Repository>()
        )
    }

}
