/*
 * Provides the open-account link use case. It builds GetOpenAccountLinkUseCase on
 * RemoteConfigManager, which it resolves from the scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.order.usecase.login.openaccount.GetOpenAccountLinkUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 取得開戶連結.
 */
internal class GetOpenAccountLinkFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Resolution happens each time Koin invokes the factory, so RemoteConfigManager must be
        // defined before this runs.
        return GetOpenAccountLinkUseCase(
            remoteConfigManager = scope.get<RemoteConfigManager>()
        )
    }
}
