/*
 * Serves as the Koin factory for WinStreakChallengeLocalStorageRepository. Each invocation places
 * one dependency, resolved from the given scope for the sharedPreferences parameter, in a new
 * implementation.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.WinStreakChallengeLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.WinStreakChallengeLocalStorageRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WinStreakChallengeLocalStorageRepositoryDefinition: (Scope, ParametersHolder) -> WinStreakChallengeLocalStorageRepository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): WinStreakChallengeLocalStorageRepository {
        return WinStreakChallengeLocalStorageRepositoryImpl(
            sharedPreferences = scope.get()
        )
    }
}
