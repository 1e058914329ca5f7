/*
 * Builds GetHistoryDetailIndustryMonthKUseCase for Koin, getting its one repository from the scope
 * by type; Koin throws at this point if that repository type has no definition.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.detailindustry.GetHistoryDetailIndustryMonthKUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetHistoryDetailIndustryMonthKUseCaseFactory :
    Function2<Scope, ParametersHolder, GetHistoryDetailIndustryMonthKUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetHistoryDetailIndustryMonthKUseCase {
        return GetHistoryDetailIndustryMonthKUseCase(
            dtno91545898Repository = scope.get()
        )
    }
}
