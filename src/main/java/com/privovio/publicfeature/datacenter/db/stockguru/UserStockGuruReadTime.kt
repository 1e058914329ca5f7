/*
 * One read timestamp per (userId, stockId) pair; the composite primary key forbids duplicate
 * pairs.
 */
package com.privovio.publicfeature.datacenter.db.stockguru

import androidx.room.Entity

@Entity(
    tableName = "user_stock_guru_read_time",
    primaryKeys = ["userId", "stockId"]
)
data class UserStockGuruReadTime(
    val userId: String,
    val stockId: String,
    val readTime: Long
)
