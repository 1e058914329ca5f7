/*
 * Hands Koin a GetIndexGuruDefaultCapitalFlowResponseUseCase composed from
 * GetMarketProductsUseCase and GetFocusIndustryMarkUseCase. Both are resolved from the calling
 * scope, which must hold definitions for them when this runs.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.focusindustry.mark.GetFocusIndustryMarkUseCase
import com.privovio.publicfeature.domain.usecase.product.GetMarketProductsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.capitalflow.GetIndexGuruDefaultCapitalFlowResponseUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Get Index guru default capital flow response
 *
 */
object GetIndexGuruDefaultCapitalFlowResponseProvider :
    Function2<Scope, ParametersHolder, GetIndexGuruDefaultCapitalFlowResponseUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetIndexGuruDefaultCapitalFlowResponseUseCase {
        // Arguments are positional, so their order must follow the use case constructor, and a new
        // instance comes back on every call.
        return GetIndexGuruDefaultCapitalFlowResponseUseCase(
            p1.get<GetMarketProductsUseCase>(),
            p1.get<GetFocusIndustryMarkUseCase>()
        )
    }

}
