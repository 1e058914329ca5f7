/*
 * Keeps the app font size in a state flow seeded from insecurity shared preferences, and serves
 * snapshots and observers from it.
 */
package com.privovio.publicfeature.datacenter.repository.fontscale

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.fontscale.AppFontSizeStorageKey
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class AppFontSizeRepositoryImpl(
    private val insecuritySP: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AppFontSizeRepository {

    /**
     * Seeded by a synchronous storage read on whichever thread constructs the repository.
     */
    private val state = MutableStateFlow(resolveStoredSize())

    override fun getAppFontSizeSnapshot(): AppFontSizeStorageKey = state.value

    override fun observeAppFontSize(): Flow<AppFontSizeStorageKey> = state

    /**
     * Reads storage again instead of the state flow, so the result can differ from the snapshot if
     * storage changed elsewhere.
     */
    override suspend fun getAppFontSize(): AppFontSizeStorageKey = withContext(dispatcherProvider.io()) {
        resolveStoredSize()
    }

    override suspend fun updateAppFontSize(size: AppFontSizeStorageKey) {
        withContext(dispatcherProvider.io()) {
            insecuritySP.appFontSizeKey = size.value
        }
        // Set only after the write returns, so observers never see a size whose write threw; on a
        // thrown write the state stays unchanged.
        state.value = size
    }

    /** Reads the stored size, falling back to the default when it cannot be resolved. */
    private fun resolveStoredSize(): AppFontSizeStorageKey {
        return runCatching {
            insecuritySP.appFontSizeKey.let(AppFontSizeStorageKey::fromValue)
        }.getOrDefault(AppFontSizeStorageKey.default)
    }
}
