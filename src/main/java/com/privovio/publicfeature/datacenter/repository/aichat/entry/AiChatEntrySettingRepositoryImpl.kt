/*
 * Reads the AI chat entry icon setting from remote config on the IO dispatcher and returns it as a
 * Result, so an exception thrown during the read comes back as a failure instead of reaching the
 * caller.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.entry

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.RepoAiChatEntryIconType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getAiEntryIconType
import kotlinx.coroutines.withContext

/**
 * [AiChatEntrySettingRepository] 預設實作。
 */
class AiChatEntrySettingRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : AiChatEntrySettingRepository {

    /**
     * 從 remote config 讀取入口 icon 設定。
     */
    override suspend fun getIconType(): Result<RepoAiChatEntryIconType> {
        // The read runs on the provider's io() dispatcher, not on the caller's thread.
        return withContext(dispatcherProvider.io()) {
            // runCatching sits inside withContext, so any exception from getAiEntryIconType
            // becomes Result.failure.
            runCatching {
                remoteConfigManager.getAiEntryIconType()
            }
        }
    }
}
