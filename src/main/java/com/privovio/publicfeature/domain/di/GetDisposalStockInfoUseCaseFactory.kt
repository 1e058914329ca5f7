/*
 * Builds a GetDisposalStockInfoUseCase for Koin by resolving its single repository dependency from
 * the scope that requests it.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.Dtno24310724Repository
import com.privovio.publicfeature.domain.usecase.disposalstock.GetDisposalStockInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetDisposalStockInfoUseCase].
 */
internal object GetDisposalStockInfoUseCaseFactory :
    (Scope, ParametersHolder) -> GetDisposalStockInfoUseCase {
    /**
     * Each call constructs a new use case; if the scope has no Dtno24310724Repository definition,
     * Koin's get throws and nothing is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDisposalStockInfoUseCase =
        GetDisposalStockInfoUseCase(
            scope.get<Dtno24310724Repository>()
        )
}
