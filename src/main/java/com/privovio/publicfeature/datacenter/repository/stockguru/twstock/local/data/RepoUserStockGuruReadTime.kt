/*
 * Holds one user's read time for one stock and copies its three fields, unchanged, into the
 * database entity.
 */
package com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local.data

import com.privovio.publicfeature.datacenter.db.stockguru.UserStockGuruReadTime

data class RepoUserStockGuruReadTime(
    val userId: String,
    val stockId: String,
    val readTime: Long
) {
    companion object {
        /**
         * Declared in the companion, so callers must import it from the companion or call it
         * within its scope.
         */
        fun RepoUserStockGuruReadTime.toDatabaseItem(): UserStockGuruReadTime {
            return UserStockGuruReadTime(
                userId = userId,
                stockId = stockId,
                readTime = readTime
            )
        }
    }
}
