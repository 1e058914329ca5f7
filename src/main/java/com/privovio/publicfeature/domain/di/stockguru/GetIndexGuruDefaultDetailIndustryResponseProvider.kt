/*
 * Hands Koin a GetIndexGuruDefaultDetailIndustryResponseUseCase that takes the same two
 * collaborators as the capital-flow provider, GetMarketProductsUseCase and
 * GetFocusIndustryMarkUseCase. Each is looked up in the scope that is resolving it.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.focusindustry.mark.GetFocusIndustryMarkUseCase
import com.privovio.publicfeature.domain.usecase.product.GetMarketProductsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.detailindustry.GetIndexGuruDefaultDetailIndustryResponseUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Get index guru default detail industry response.
 *
 */
object GetIndexGuruDefaultDetailIndustryResponseProvider :
    Function2<Scope, ParametersHolder, GetIndexGuruDefaultDetailIndustryResponseUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetIndexGuruDefaultDetailIndustryResponseUseCase {
        // Lookups happen when this provider is invoked, not when the module is declared, so a
        // missing definition surfaces only when this use case is first requested.
        return GetIndexGuruDefaultDetailIndustryResponseUseCase(
            p1.get<GetMarketProductsUseCase>(),
            p1.get<GetFocusIndustryMarkUseCase>()
        )
    }
}
