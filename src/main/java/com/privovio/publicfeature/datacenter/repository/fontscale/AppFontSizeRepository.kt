package com.privovio.publicfeature.datacenter.repository.fontscale

import com.privovio.publicfeature.datacenter.model.fontscale.AppFontSizeStorageKey
import kotlinx.coroutines.flow.Flow

/**
 * Snapshot/observe app font size, persist to insecurity storage.
 */
interface AppFontSizeRepository {

    /** Resolved setting while reading storage on the IO dispatcher. */
    suspend fun getAppFontSize(): AppFontSizeStorageKey

    /** Latest known value without blocking. */
    fun getAppFontSizeSnapshot(): AppFontSizeStorageKey

    /** Hot flow of the same values as [getAppFontSizeSnapshot]. */
    fun observeAppFontSize(): Flow<AppFontSizeStorageKey>

    /** Writes on the IO dispatcher; [observeAppFontSize] / [getAppFontSizeSnapshot] update only after the write completes. */
    suspend fun updateAppFontSize(size: AppFontSizeStorageKey)
}
