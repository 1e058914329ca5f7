/*
 * Reads the user's recommended watch list from remote config on the IO dispatcher and returns it
 * as a Result, so callers get errors as values instead of exceptions.
 */
package com.privovio.publicfeature.datacenter.repository.watchdog

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getUserWatchDog
import com.privovio.publicfeature.datacenter.repository.watchdog.data.RepoUserWatchdogRes
import kotlinx.coroutines.withContext

/**
 * 觀察名單的資料倉庫
 *
 * @property remoteConfigManager 遠端參數
 * @property dispatcherProvider 透過[DispatcherProvider.io] 變更下面的Dispatcher
 */
class WatchdogRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : WatchdogRepository {

    override suspend fun getUserWatchDog(): Result<RepoUserWatchdogRes> =
        withContext(dispatcherProvider.io()) {
            try {
                val sdkUserWatchDog = remoteConfigManager.getUserWatchDog()
                // Missing remote fields fall back to a disabled feature and an empty list, so a
                // config with only isEnabled = true yields RepoUserWatchdogRes(true, emptyList()).
                val isEnabled = sdkUserWatchDog.isEnabled ?: false
                val watchList = sdkUserWatchDog.watchList ?: emptyList()
                Result.success(RepoUserWatchdogRes(isEnabled, watchList))
            } catch (error: Throwable) {
                // Any error thrown while reading or mapping the config ends up here.
                Result.failure(error)
            }
        }
}
