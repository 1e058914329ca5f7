/*
 * Maps one cache_time row, where tag is the primary key, so each tag has at most one stored
 * expired_time.
 */
package com.privovio.pocket_data.sb.model.db.cachetime

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = SbCacheTimeEntity.TABLE_NAME
)
data class SbCacheTimeEntity(
    @PrimaryKey
    @ColumnInfo(name = "tag")
    val tag: String,
    @ColumnInfo(name = "expired_time")
    val expiredTime: Long
) {
    companion object {
        const val TABLE_NAME = "cache_time"
    }
}
