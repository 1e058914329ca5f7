/*
 * Creates the company and industry introduction use case for Koin, supplying the AI stock
 * information repository plus two further repositories, all resolved from the scope by parameter
 * type.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetCompanyIndustryIntroductionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCompanyIndustryIntroductionUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCompanyIndustryIntroductionUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetCompanyIndustryIntroductionUseCase {
        // A missing definition for any of the three makes Koin throw here.
        return GetCompanyIndustryIntroductionUseCase(
            aiStockInformationRepository = scope.get(),
            dtno90177960Repository = scope.get(),
            dtno88524546Repository = scope.get()
        )
    }
}
