/*
 * Defines the Room table row for one user's holdings at one broker and sub-broker, with the broker
 * name, update time, open flag and stock list kept as one converted column.
 */
package com.privovio.publicfeature.datacenter.db.inventory

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.privovio.publicfeature.datacenter.db.inventory.data.DbInventoryStock

/**
 * One row per user, broker and sub-broker triple; the migration SQL builds this same key.
 */
@Entity(
    tableName = InventoryEntity.TABLE_NAME,
    primaryKeys = ["user_id", "broker_id", "sub_broker_id"]
)
data class InventoryEntity(
    @ColumnInfo("user_id")
    val userId: String,

    @ColumnInfo("broker_id")
    val brokerId: String,

    @ColumnInfo("broker_name")
    val brokerName: String,

    @ColumnInfo("sub_broker_id")
    val subBrokerId: String,

    @ColumnInfo("update_time_in_millis")
    val updateTimeInMillis: Long,

    @ColumnInfo("is_open")
    val isOpen: Boolean,

    @ColumnInfo("inventories")
    val inventories: List<DbInventoryStock>,
) {
    companion object {
        const val TABLE_NAME = "inventory"
    }
}
