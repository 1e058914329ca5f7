/*
 * Builds a GetDisposalStockMatchingIntervalTimeUseCase as a plain (Scope, ParametersHolder)
 * function, the shape Koin uses for definitions. Each call constructs a new use case around the
 * Dtno24311489Repository that the given scope resolves.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.Dtno24311489Repository
import com.privovio.publicfeature.domain.usecase.disposalstock.GetDisposalStockMatchingIntervalTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 處置股 - 取得[GetDisposalStockMatchingIntervalTimeUseCase] UseCase 對象
 */
internal object GetDisposalStockMatchingIntervalTimeUseCaseFactory :
    (Scope, ParametersHolder) -> GetDisposalStockMatchingIntervalTimeUseCase {
    /**
     * The parameters holder is never read, so no parameters need to be supplied when this
     * definition is resolved.
     */
    override fun invoke(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        parameters: ParametersHolder
    ): GetDisposalStockMatchingIntervalTimeUseCase {
        // scope.get fails with Koin's resolution exception if no Dtno24311489Repository is
        // registered.
        return GetDisposalStockMatchingIntervalTimeUseCase(
            dtno24311489Repository = scope.get<Dtno24311489Repository>()
        )
    }

}
