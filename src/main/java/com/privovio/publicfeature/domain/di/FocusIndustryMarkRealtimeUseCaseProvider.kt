/*
 * Supplies Koin with a GetFocusIndustryMarkRealtimeUseCase built on the scope's
 * FocusIndustryMarkRepository. As an object of the (Scope, ParametersHolder) function type, it can
 * be passed directly as a definition.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.FocusIndustryMarkRepository
import com.privovio.publicfeature.domain.usecase.focusindustry.mark.GetFocusIndustryMarkRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FocusIndustryMarkRealtimeUseCaseProvider : (Scope, ParametersHolder) -> GetFocusIndustryMarkRealtimeUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetFocusIndustryMarkRealtimeUseCase {
        // The lookup has no qualifier, so it needs an unnamed FocusIndustryMarkRepository binding
        // that this scope can reach; the parameters are not read.
        return GetFocusIndustryMarkRealtimeUseCase(scope.get<FocusIndustryMarkRepository>())
    }

}
