/*
 * Room table user_inventory with one row per userId, holding broker details, an update time and a
 * list of Inventory values; deprecated in favour of InventoryEntity.
 */
package com.privovio.publicfeature.datacenter.db.inventory.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity("user_inventory")
@Deprecated(
    message = "此為舊有籌 K 使用的庫存 Entity，當前僅供資料庫 Migration 中使用，其餘請使用新的 Entity",
    ReplaceWith(
        "InventoryEntity",
        "com.privovio.publicfeature.datacenter.db.inventory.InventoryEntity"
    ),
)
/**
 * userId is the primary key, so each user has at most one row.
 */
internal data class UserInventory(
    @PrimaryKey
    val userId: String,
    val brokerId: String,
    val brokerName: String,
    val subBrokerId: String,
    val updateTimeInMillis: Long,
    val inventories: List<Inventory>
)
