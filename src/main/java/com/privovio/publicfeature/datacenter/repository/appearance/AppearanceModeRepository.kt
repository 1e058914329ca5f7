package com.privovio.publicfeature.datacenter.repository.appearance

import com.privovio.publicfeature.datacenter.model.appearance.AppearanceModeStorageKey
import kotlinx.coroutines.flow.Flow

/**
 * Repository that stores and exposes the user-selected light/dark appearance.
 *
 * Persistence is backed by [com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences]
 * so the value survives process restarts.
 */
interface AppearanceModeRepository {

    /**
     * Flow that emits the currently active appearance mode. Collectors receive the
     * latest value immediately when starting a collection.
     */
    fun observeAppearanceMode(): Flow<AppearanceModeStorageKey>

    /**
     * Returns the persisted appearance mode. When nothing has been stored yet, the configured default mode is returned.
     */
    suspend fun getAppearanceMode(): AppearanceModeStorageKey

    /**
     * Updates the stored appearance mode and notifies observers.
     */
    suspend fun updateAppearanceMode(mode: AppearanceModeStorageKey)
}
