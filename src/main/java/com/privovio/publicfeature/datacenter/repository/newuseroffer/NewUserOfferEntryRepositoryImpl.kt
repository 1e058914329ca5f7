/*
 * Implements the entry button setting lookup by reading RemoteConfigManager and mapping the value
 * to the repository model.
 */
package com.privovio.publicfeature.datacenter.repository.newuseroffer

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getNewUserOfferEntrySetting
import com.privovio.publicfeature.datacenter.repository.newuseroffer.data.RepoNewUserOfferEntrySetting
import com.privovio.publicfeature.datacenter.repository.newuseroffer.data.toRepoSetting
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider; a different one changes where the
 * read runs.
 */
class NewUserOfferEntryRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : NewUserOfferEntryRepository {
    /**
     * 取得-新客優惠按鈕設定
     */
    override suspend fun getSetting(): Result<RepoNewUserOfferEntrySetting> {
        // Both the config read and the mapping run on the provider's io() dispatcher, not the
        // caller's.
        return withContext(dispatcherProvider.io()) {
            // An exception from either step comes back as a failed Result instead of being thrown.
            kotlin.runCatching {
                val modelApiEntitlement = remoteConfigManager.getNewUserOfferEntrySetting()
                modelApiEntitlement.toRepoSetting()
            }
        }
    }
}
