/*
 * Builds the trial mechanism repository by resolving its dependencies from the scope. It passes
 * three of them to the implementation: the trial web service, the remote config manager and shared
 * preferences whose type is inferred from the constructor.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.trial.service.TrialWeb
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.repository.trialmechanism.TrialMechanismRepository
import com.privovio.publicfeature.datacenter.repository.trialmechanism.TrialMechanismRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrialMechanismRepositoryDefinition : (Scope, ParametersHolder) -> TrialMechanismRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TrialMechanismRepository {
        val globalBackend2Manager = scope.get<GlobalBackend2Manager>()
        val trialWeb = scope.get<TrialWeb>()
        val remoteConfigManager = scope.get<RemoteConfigManager>()

        // The named arguments let the preferences be resolved inline, while the other two values
        // come from the locals above.
        return TrialMechanismRepositoryImpl(
            insecuritySharedPreferences = scope.get(),
            trialWeb = trialWeb,
            remoteConfigManager = remoteConfigManager
        )
    }
}
