/*
 * Looks up the RemoteConfigManager registered in the calling Koin scope and wraps it in a new
 * GetLoginCampaignUseCase, so every call returns a fresh use case.
 */
package com.privovio.publicfeature.order.di;

import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager;
import com.privovio.publicfeature.order.usecase.login.campaign.GetLoginCampaignUseCase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/* Koin factory definition that builds a GetLoginCampaignUseCase. */
public final class GetLoginCampaignUseCaseFactory implements Function2<Scope, ParametersHolder, GetLoginCampaignUseCase> {

    @Override
    public final GetLoginCampaignUseCase invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // No qualifier or parameters are given, so the unnamed RemoteConfigManager definition is
        // used; if none is registered, Koin throws and nothing is built.
        RemoteConfigManager remoteConfigManager = (RemoteConfigManager) scope.get(Reflection.getOrCreateKotlinClass(RemoteConfigManager.class), null, null);
        return new GetLoginCampaignUseCase(remoteConfigManager);
    }
}
