/*
 * Builds the branch push-setting repository from the dependency scope. It looks up the
 * notification web service and hands it to the implementation, which callers receive under its
 * interface type.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.notification2.service.Notification2Web
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.BranchPushSettingRepository
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.BranchPushSettingRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BranchPushSettingRepositoryDefinition : (Scope, ParametersHolder) -> BranchPushSettingRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): BranchPushSettingRepository {
        // Koin resolves this by type from the current scope and throws if no definition for
        // Notification2Web is registered there.
        val notification2Web = scope.get<Notification2Web>()

        return BranchPushSettingRepositoryImpl(notification2Web = notification2Web)
    }
}
