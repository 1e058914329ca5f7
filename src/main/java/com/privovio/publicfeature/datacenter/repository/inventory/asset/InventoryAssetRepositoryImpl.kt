/*
 * Reads the inventory asset settings from remote config on the provider's IO dispatcher and maps
 * them into the repository model returned as a Result.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.asset

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getInventoryAssetSettings
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoInventoryAssetSettings
import kotlinx.coroutines.withContext

internal class InventoryAssetRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryAssetRepository {
    override suspend fun getSettings(): Result<RepoInventoryAssetSettings> {
        // The read is moved onto the injected IO dispatcher rather than the caller's context.
        return withContext(dispatcherProvider.io()) {
            // Any exception from the read or the mapping becomes a failed Result instead of
            // propagating.
            runCatching {
                // A null flag becomes false, and a null or blank title such as "  " becomes null.
                remoteConfigManager.getInventoryAssetSettings().let { settings ->
                    RepoInventoryAssetSettings(
                        isEnabled = settings.isEnabled ?: false,
                        title = settings.title?.takeIf { it.isNotBlank() }
                    )
                }
            }
        }
    }
}
