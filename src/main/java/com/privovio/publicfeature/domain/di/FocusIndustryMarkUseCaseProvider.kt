/*
 * Wires GetFocusIndustryMarkUseCase the same way as the realtime provider. Each invocation
 * resolves the unqualified FocusIndustryMarkRepository from the calling scope and wraps it in a
 * new use case.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.FocusIndustryMarkRepository
import com.privovio.publicfeature.domain.usecase.focusindustry.mark.GetFocusIndustryMarkUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FocusIndustryMarkUseCaseProvider : (Scope, ParametersHolder) -> GetFocusIndustryMarkUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetFocusIndustryMarkUseCase {
        // Koin throws here if no FocusIndustryMarkRepository is bound within reach of this scope.
        return GetFocusIndustryMarkUseCase(scope.get<FocusIndustryMarkRepository>())
    }

}
