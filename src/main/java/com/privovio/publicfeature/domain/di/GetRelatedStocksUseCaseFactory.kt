/*
 * Builds a GetRelatedStocksUseCase by resolving an AiStockInformationRepository from the Koin
 * scope, the only dependency it is given.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetRelatedStocksUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRelatedStocksUseCaseFactory :
    Function2<Scope, ParametersHolder, GetRelatedStocksUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetRelatedStocksUseCase {
        // The repository is looked up by type, so any binding registered as
        // AiStockInformationRepository is used. A missing binding throws from Scope.get.
        return GetRelatedStocksUseCase(
            scope.get<AiStockInformationRepository>(),
        )
    }
}
