package com.privovio.publicfeature.datacenter.db

/**
 * Lock keys for PublicFeatureDatabase locks.
 * Use this sealed class to prevent typos in lock keys and ensure type safety.
 */
sealed class PublicFeatureDatabaseLockKey(val keyName: String) {

    /**
     * Lock key for StockGuru read time operations
     */
    data object StockGuruReadTime : PublicFeatureDatabaseLockKey("StockGuruReadTime")
}
