/*
 * Supplies a Koin-style factory, a function of Scope and ParametersHolder, that builds
 * GetCommodityTransactionStatusUseCase from three repositories looked up in the given scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.commoditytransactionstatus.GetCommodityTransactionStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommodityTransactionStatusUseCaseDefinition :
    Function2<Scope, ParametersHolder, GetCommodityTransactionStatusUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetCommodityTransactionStatusUseCase {
        // Each scope.get() infers its type from the constructor parameter it fills, so all three
        // repositories need definitions in the scope or resolution fails; parameters go unused.
        return GetCommodityTransactionStatusUseCase(
            stocksMonitorRepository = scope.get(),
            dtno13771205Repository = scope.get(),
            dtno13771206Repository = scope.get()
        )
    }
}
