/*
 * Builds a GetStrategyStyleIndexConstituentStocksUseCase from the
 * StrategyStyleIndexConstituentStockRepository found in the Koin scope, with a new use case on
 * each call.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.constituentstocks.StrategyStyleIndexConstituentStockRepository
import com.privovio.publicfeature.domain.usecase.strategyindexstyleconstituentstock.GetStrategyStyleIndexConstituentStocksUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStrategyStyleIndexConstituentStocksUseCaseFactory :
    Function2<Scope, ParametersHolder, GetStrategyStyleIndexConstituentStocksUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetStrategyStyleIndexConstituentStocksUseCase {
        // Unlike the other factories here, this one looks up the repository by type alone, so the
        // scope needs an unqualified definition of it.
        return GetStrategyStyleIndexConstituentStocksUseCase(
            scope.get<StrategyStyleIndexConstituentStockRepository>(),
        )
    }
}
