/*
 * Creates InitAppEntranceSettingUseCase from the Android Context and the RemoteConfigManager
 * registered in Koin.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.domain.usecase.initappentrancesetting.InitAppEntranceSettingUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitAppEntranceSettingUseCaseDefinition :
    BeanDefinition<InitAppEntranceSettingUseCase> {

    /**
     * The context comes from Koin's Android extension, which needs androidContext to be declared
     * at startup. RemoteConfigManager is resolved only after the context lookup succeeds.
     */
    override val definition: (Scope, ParametersHolder) -> InitAppEntranceSettingUseCase = { scope, _ ->
        InitAppEntranceSettingUseCase(
            context = scope.androidContext(),
            remoteConfigManager = scope.get<RemoteConfigManager>()
        )
    }
}
