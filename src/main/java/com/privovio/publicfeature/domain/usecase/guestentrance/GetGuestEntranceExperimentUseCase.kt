/*
 * Fetches the guest entrance experiment assignment from the repository and maps it to a
 * GuestEntranceExperimentState, returned as a Result. A null assignment becomes Unassigned, and
 * each repository group picks its matching group state carrying the test name. Anything thrown
 * inside is captured by runCatching as a failed Result, which then passes through
 * rethrowIfCancelled.
 */
package com.privovio.publicfeature.domain.usecase.guestentrance

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.guestentrance.GuestEntranceExperimentRepository
import com.privovio.publicfeature.datacenter.repository.guestentrance.data.RepoGuestEntranceGroup
import com.privovio.publicfeature.domain.usecase.guestentrance.data.GuestEntranceExperimentState
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

class GetGuestEntranceExperimentUseCase(
    private val guestEntranceExperimentRepository: GuestEntranceExperimentRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<GuestEntranceExperimentState> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val remote = guestEntranceExperimentRepository.getRemoteExperiment()
            // A null assignment maps to Unassigned, which shows both entrances, the same as
            // GroupA.
            if (remote == null) {
                GuestEntranceExperimentState.Unassigned
            } else {
                // This when has no else branch, so it must cover every RepoGuestEntranceGroup
                // value, and a new group needs its own branch here.
                when (remote.group) {
                    RepoGuestEntranceGroup.A -> GuestEntranceExperimentState.GroupA(remote.abTestName)
                    RepoGuestEntranceGroup.B -> GuestEntranceExperimentState.GroupB(remote.abTestName)
                    RepoGuestEntranceGroup.C -> GuestEntranceExperimentState.GroupC(remote.abTestName)
                    RepoGuestEntranceGroup.D -> GuestEntranceExperimentState.GroupD(remote.abTestName)
                }
            }
        }.rethrowIfCancelled()
    }
}
