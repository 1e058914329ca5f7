/*
 * Defines the Room table that keeps one update time in milliseconds per user, keyed by user ID
 * alone, so each user has at most one row.
 */
package com.privovio.publicfeature.datacenter.db.inventory

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = InventoryUpdateTimeEntity.TABLE_NAME)
data class InventoryUpdateTimeEntity(
    @PrimaryKey
    @ColumnInfo("user_id")
    val userId: String,

    @ColumnInfo("update_time_in_millis")
    val updateTimeInMillis: Long,
) {
    companion object {
        const val TABLE_NAME = "inventory_update_time"
    }
}
