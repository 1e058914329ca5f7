/*
 * Provides the login campaign use case. It takes its only dependency, RemoteConfigManager, from
 * the scope and builds GetLoginCampaignUseCase on it.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.order.usecase.login.campaign.GetLoginCampaignUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetLoginCampaignFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // GetOpenAccountLinkFactory depends on this same RemoteConfigManager type, so one binding
        // serves both.
        return GetLoginCampaignUseCase(
            remoteConfigManager = scope.get<RemoteConfigManager>()
        )
    }
}
