/*
 * Builds GetHistoryDetailIndustryWeekKUseCase for Koin, getting its one repository from the scope
 * by type; Koin throws at this point if that repository type has no definition.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.detailindustry.GetHistoryDetailIndustryWeekKUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetHistoryDetailIndustryWeekKUseCaseFactory :
    Function2<Scope, ParametersHolder, GetHistoryDetailIndustryWeekKUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetHistoryDetailIndustryWeekKUseCase {
        return GetHistoryDetailIndustryWeekKUseCase(
            dtno91544343Repository = scope.get()
        )
    }
}
