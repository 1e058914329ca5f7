package com.privovio.publicfeature.datacenter.repository.quickorder

/**
 * Repository interface for quick order related settings
 */
interface QuickOrderSettingRepository {
    /**
     * Suspend, so an implementation can do storage work off the calling thread.
     */
    suspend fun getIsQuickOrderEnabled(): Boolean
    suspend fun updateIsQuickOrderEnabled(enabled: Boolean)
}
