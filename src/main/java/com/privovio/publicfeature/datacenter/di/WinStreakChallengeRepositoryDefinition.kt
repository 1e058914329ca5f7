/*
 * Serves as the Koin factory for WinStreakChallengeRepository, building its implementation around
 * the single dependency the scope resolves for activityWeb.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WinStreakChallengeRepositoryDefinition: (Scope, ParametersHolder) -> WinStreakChallengeRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WinStreakChallengeRepository {
        // The activityWeb type is inferred from the constructor parameter and looked up without a
        // qualifier.
        return WinStreakChallengeRepositoryImpl(activityWeb = scope.get())
    }
}
