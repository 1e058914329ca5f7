/*
 * Reads and writes the custom-group quick-order flag held in InsecuritySharedPreferences. Each
 * read and write is run on the dispatcher provider's io dispatcher through withContext, so suspend
 * callers do not do the preference access on their own thread.
 */
package com.privovio.publicfeature.datacenter.repository.quickorder

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

/**
 * Implementation of QuickOrderSettingRepository using InsecuritySharedPreferences
 */
class QuickOrderSettingRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : QuickOrderSettingRepository {

    /**
     * The stored flag is the last expression of the withContext block, so it becomes the result
     * and the return type is inferred as Boolean.
     */
    override suspend fun getIsQuickOrderEnabled() = withContext(dispatcherProvider.io()){
        insecuritySharedPreferences.isCustomGroupQuickOrderEnabled
    }

    override suspend fun updateIsQuickOrderEnabled(enabled: Boolean) {
        withContext(dispatcherProvider.io()){
            insecuritySharedPreferences.isCustomGroupQuickOrderEnabled = enabled
        }
    }
}
