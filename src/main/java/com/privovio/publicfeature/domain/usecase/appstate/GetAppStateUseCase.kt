/*
 * Reads the app state from AppStateRepository on the compute dispatcher and returns it to callers
 * as a domain AppState wrapped in Response. invoke takes the repository result, turns a failure
 * into null with getOrNull, and passes a present value through mapToAppState, which converts it
 * case by case.
 */
package com.privovio.publicfeature.domain.usecase.appstate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appstate.AppStateRepository
import com.privovio.publicfeature.datacenter.repository.appstate.data.RepoAppState
import com.privovio.publicfeature.domain.model.data.AppState
import kotlinx.coroutines.withContext

/**
 * 取得 App 狀態
 */
class GetAppStateUseCase(
    private val appStateRepository: AppStateRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(val appState: AppState) // UseCase 回應類別

    /**
     * @return 取得 App 狀態
     */
    suspend operator fun invoke(
    ): Response = withContext(dispatcherProvider.compute()) {
        val repoAppState = appStateRepository.getState().getOrNull()
        /**
         * A failed or null read falls back to AppState.CanUse built with no arguments, so callers
         * never receive an error from this use case.
         */
        val appState: AppState = repoAppState?.let(::mapToAppState) ?: AppState.CanUse()
        Response(appState)
    }

    /**
     * 將 repo 的 app state 轉換為 domain 的 app state
     *
     * @param repoAppState repo 的 app state
     * @return domain 的 app state
     */
    private fun mapToAppState(repoAppState: RepoAppState): AppState {
        // As an expression with no else branch, this when must cover every RepoAppState case, so a
        // new case will not compile until it is mapped here.
        return when (repoAppState) {
            is RepoAppState.CanUse -> {
                AppState.CanUse(repoAppState.message)
            }

            is RepoAppState.Maintain -> {
                AppState.Maintain(repoAppState.message)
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
