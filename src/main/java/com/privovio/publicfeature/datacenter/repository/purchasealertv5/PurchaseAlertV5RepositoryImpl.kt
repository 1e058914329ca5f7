/*
 * Reads the purchase alert product setting from the remote config manager on
 * dispatcherProvider.io() and maps it into the repository model, turning each missing string into
 * an empty one and a missing event list into an empty list.
 */
package com.privovio.publicfeature.datacenter.repository.purchasealertv5

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.PurchaseAlertProductSettingV5
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getPurchaseAlertProductSettingV5
import com.privovio.publicfeature.datacenter.repository.purchasealertv5.data.RepoPurchaseAlertV5Setting
import kotlinx.coroutines.withContext

internal class PurchaseAlertV5RepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PurchaseAlertV5Repository {
    // A missing remote setting yields a successful result holding null.
    override suspend fun getSetting(): Result<RepoPurchaseAlertV5Setting?> = withContext(context = dispatcherProvider.io()) {
        // Any exception thrown while reading or mapping becomes a failed Result instead of
        // reaching the caller.
        runCatching {
            remoteConfigManager.getPurchaseAlertProductSettingV5()
                .toRepoSetting()
        }
    }

    /**
     * Returns null when the remote setting is null, so getSetting then succeeds with no setting.
     */
    private fun PurchaseAlertProductSettingV5?.toRepoSetting() = this?.run {
        RepoPurchaseAlertV5Setting(
            events = events?.map { it.toRepoEvent() } ?: emptyList(),
            defaultUrl = defaults?.url ?: ""
        )
    }

    private fun PurchaseAlertProductSettingV5.Event.toRepoEvent() = RepoPurchaseAlertV5Setting.Event(
        eventName = eventName ?: "", paramValue = paramValue ?: "", url = url ?: ""
    )
}
