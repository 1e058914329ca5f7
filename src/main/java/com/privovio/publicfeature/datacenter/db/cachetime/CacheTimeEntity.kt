/*
 * Room entity for cache_time with one row per tag; expired_time holds a Long that the DAO writes,
 * reads and deletes by tag.
 */
package com.privovio.publicfeature.datacenter.db.cachetime

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CacheTimeEntity.TABLE_NAME)
data class CacheTimeEntity(
    @PrimaryKey(autoGenerate = false)
    val tag: String,
    @ColumnInfo(name = "expired_time")
    val expiredTime: Long
) {
    companion object {
        const val TABLE_NAME = "cache_time"
    }
}
