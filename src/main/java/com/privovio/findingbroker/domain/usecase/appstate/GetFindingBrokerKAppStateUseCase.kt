/*
 * Resolves the app's current state on the compute dispatcher. When the debug setting is enabled,
 * its stored state wins; otherwise the repository result is used. Both sources yield RepoAppState,
 * which a private extension maps case by case onto the domain AppState.
 */
package com.privovio.findingbroker.domain.usecase.appstate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.findingbroker.datacenter.repository.debugsetting.DebugSettingRepository
import com.privovio.publicfeature.datacenter.repository.appstate.AppStateRepository
import com.privovio.publicfeature.datacenter.repository.appstate.data.RepoAppState
import com.privovio.publicfeature.domain.model.data.AppState
import kotlinx.coroutines.withContext

class GetFindingBrokerKAppStateUseCase(
    private val debugSettingRepository: DebugSettingRepository,
    private val appStateRepository: AppStateRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): AppState {
        // The dispatcher comes from dispatcherProvider, so passing a different provider to the
        // constructor changes where the lookup runs.
        return withContext(dispatcherProvider.compute()) {
            if (debugSettingRepository.isEnabled) {
                debugSettingRepository.appState
                    .mapToAppState()
            } else {
                appStateRepository.getState()
                    .getOrNull()
                    .run {
                        // A failed getState() result gives null through getOrNull and becomes
                        // CanUse built with its default arguments, so callers get a state rather
                        // than an error.
                        this ?: RepoAppState.CanUse()
                    }
                    .mapToAppState()
            }
        }
    }

    private fun RepoAppState.mapToAppState(): AppState {
        // The when is exhaustive because it is used as an expression. CanUse and Maintain carry
        // their message across, while NeedUpdate and UnderReview map to singletons.
        return when (this) {
            is RepoAppState.CanUse -> {
                AppState.CanUse(
                    message = message
                )
            }
            is RepoAppState.Maintain -> {
                AppState.Maintain(
                    message = message
                )
            }
            RepoAppState.NeedUpdate -> {
                AppState.NeedUpdate
            }
            RepoAppState.UnderReview -> {
                AppState.UnderReview
            }
        }
    }
}
