/*
 * Builds the use case that updates the web font zoom setting for Koin. It gets
 * `WebSettingRepository` from the scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.websetting.WebSettingRepository
import com.privovio.publicfeature.domain.usecase.websetting.UpdateWebSettingFontZoomUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 修改web字體縮放
 */
internal object UpdateWebSettingFontZoomUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateWebSettingFontZoomUseCase> {
    /**
     * Called by Koin on resolution. The parameters argument is never read.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): UpdateWebSettingFontZoomUseCase {
        // The zoom update acts on whichever `WebSettingRepository` the scope's definition
        // supplies.
        return UpdateWebSettingFontZoomUseCase(
            scope.get<WebSettingRepository>()
        )
    }
}
