/*
 * Reads the v2 guest register button remote config on the IO dispatcher and turns it into an
 * experiment. It returns one only when the test name is non-blank and the group string matches a
 * known group. Every other case resolves to null.
 */
package com.privovio.publicfeature.datacenter.repository.guestentrance

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getGuestRegisterButtonV2
import com.privovio.publicfeature.datacenter.repository.guestentrance.data.RepoGuestEntranceExperiment
import com.privovio.publicfeature.datacenter.repository.guestentrance.data.RepoGuestEntranceGroup
import kotlinx.coroutines.withContext

/**
 * 遊客進場入口實驗 implementation
 *
 * @property remoteConfigManager [RemoteConfigManager]
 * @property dispatcherProvider [DispatcherProvider]
 */
internal class GuestEntranceExperimentRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : GuestEntranceExperimentRepository {
    override suspend fun getRemoteExperiment(): RepoGuestEntranceExperiment? = withContext(
        dispatcherProvider.io()
    ) {
        // A missing config makes this let yield null, so the whole call returns null.
        remoteConfigManager.getGuestRegisterButtonV2()?.let { guestRegisterButtonV2 ->
            return@withContext guestRegisterButtonV2
                .abTestName
                ?.takeIf {
                    // A blank name such as "  " is treated as unset and gives null.
                    it.isNotBlank()
                }
                ?.let { abTestName: String ->
                    val group: RepoGuestEntranceGroup =
                        RepoGuestEntranceGroup.fromRawValue(guestRegisterButtonV2.abGroup)
                            ?: return@withContext null

                    // For example, name "x" with abGroup "B" gives (x, B), while abGroup "b" or
                    // null takes the early null return above.
                    RepoGuestEntranceExperiment(
                        abTestName = abTestName,
                        group = group
                    )
                }
        }
    }
}
