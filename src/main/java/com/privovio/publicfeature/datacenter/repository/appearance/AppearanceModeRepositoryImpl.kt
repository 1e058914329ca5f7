package com.privovio.publicfeature.datacenter.repository.appearance

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.appearance.AppearanceModeStorageKey
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Default implementation of [AppearanceModeRepository] that reads and writes the value inside
 * [com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences].
 *
 * @property dispatcherProvider Dispatcher provider used to hop onto the IO dispatcher when accessing shared preferences.
 * @property defaultMode Mode to apply when no preference is stored.
 * @property insecuritySP Shared preference wrapper responsible for storing the mode value.
 */
internal class AppearanceModeRepositoryImpl(
    private val insecuritySP: InsecuritySharedPreferences,
    private val defaultMode: AppearanceModeStorageKey = AppearanceModeStorageKey.default,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AppearanceModeRepository {

    /**
     * Seeded with a synchronous read on the constructing thread, so collectors get the stored mode
     * at once instead of a placeholder.
     */
    private val flow: MutableStateFlow<AppearanceModeStorageKey> = MutableStateFlow(resolveStoredMode())

    override fun observeAppearanceMode(): Flow<AppearanceModeStorageKey> = flow

    override suspend fun getAppearanceMode(): AppearanceModeStorageKey = withContext(dispatcherProvider.io()) {
        // Reads storage again rather than returning the flow's value.
        resolveStoredMode()
    }

    /**
     * Reads the stored appearance mode from shared preferences, falling back to [defaultMode] when the value is absent.
     */
    private fun resolveStoredMode(): AppearanceModeStorageKey {
        // An absent or unrecognised stored value becomes null here, which falls back to
        // defaultMode.
        val storageKey = AppearanceModeStorageKey.fromValueOrNull(insecuritySP.appAppearanceModeKeyOrNull)
        return storageKey ?: defaultMode
    }

    override suspend fun updateAppearanceMode(mode: AppearanceModeStorageKey) {
        withContext(dispatcherProvider.io()) {
            insecuritySP.appAppearanceModeKey = mode.value
        }
        // Emitted only after the write finishes, so observers never see a mode that is not yet
        // stored. An equal value causes no new emission.
        flow.value = mode
    }
}
