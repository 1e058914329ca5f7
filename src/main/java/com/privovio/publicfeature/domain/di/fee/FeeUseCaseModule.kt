/*
 * Registers the three trade fee settings use cases as Koin factories, so each injection builds a
 * new instance from one dependency resolved with get().
 */
package com.privovio.publicfeature.domain.di.fee

import com.privovio.publicfeature.domain.usecase.fee.GetTradeFeeSettingsUseCase
import com.privovio.publicfeature.domain.usecase.fee.ResetTradeFeeSettingsUseCase
import com.privovio.publicfeature.domain.usecase.fee.UpdateTradeFeeSettingsUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

val publicFeatureFeeUseCaseModule: Module = module {
    factory { GetTradeFeeSettingsUseCase(get()) }
    factory { UpdateTradeFeeSettingsUseCase(get()) }
    factory { ResetTradeFeeSettingsUseCase(get()) }
}
