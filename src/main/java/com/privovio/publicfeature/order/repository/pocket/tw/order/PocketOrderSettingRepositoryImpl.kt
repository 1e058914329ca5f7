/*
 * Persists the last chosen Pocket order mode in PocketSharedPreferences, doing each read and write
 * on the IO dispatcher from the injected provider.
 */
package com.privovio.publicfeature.order.repository.pocket.tw.order

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.order.local.PocketSharedPreferences
import com.privovio.publicfeature.order.repository.pocket.tw.order.data.RepoPocketOrderMode
import kotlinx.coroutines.withContext

class PocketOrderSettingRepositoryImpl(
    private val pocketSharedPreferences: PocketSharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PocketOrderSettingRepository {

    override suspend fun getLastOrderMode(): Result<RepoPocketOrderMode> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // Only the mode's number is stored. valueOf maps any number that matches no mode
                // to RegularOrder, so a failed Result here reflects an exception from the
                // preference read itself.
                RepoPocketOrderMode.valueOf(pocketSharedPreferences.lastOrderMode)
            }
        }

    override suspend fun setLastOrderMode(mode: RepoPocketOrderMode) =
        withContext(dispatcherProvider.io()) {
            pocketSharedPreferences.lastOrderMode = mode.value
        }
}
