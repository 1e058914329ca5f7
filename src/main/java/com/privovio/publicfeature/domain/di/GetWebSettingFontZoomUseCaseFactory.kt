/*
 * Builds a GetWebSettingFontZoomUseCase for Koin by resolving its WebSettingRepository dependency
 * from the invoking scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.websetting.WebSettingRepository
import com.privovio.publicfeature.domain.usecase.websetting.GetWebSettingFontZoomUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetWebSettingFontZoomUseCaseFactory :
    Function2<Scope, ParametersHolder, GetWebSettingFontZoomUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetWebSettingFontZoomUseCase {
        // The repository is resolved by type, so whatever binding the scope holds for
        // WebSettingRepository is passed in.
        return GetWebSettingFontZoomUseCase(
            scope.get<WebSettingRepository>(),
        )
    }
}
