/*
 * Reads and writes the keep-screen flag held by InsecuritySharedPreferences, switching to the IO
 * dispatcher for each access.
 */
package com.privovio.publicfeature.datacenter.repository.systemsettings

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

internal class KeepScreenStateRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : KeepScreenStateRepository {

    override suspend fun getKeepScreenState(): Result<Boolean> = withContext(dispatcherProvider.io()) {
        // Any exception thrown while reading the preference becomes a failed Result instead of
        // reaching the caller.
        runCatching {
            insecuritySharedPreferences.keepScreenState
        }
    }

    override suspend fun updateKeepScreenState(state: Boolean): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Assigning the property hands the new value to the preferences object; a success
            // yields Unit and any exception becomes a failed Result.
            insecuritySharedPreferences.keepScreenState = state
        }
    }
}
