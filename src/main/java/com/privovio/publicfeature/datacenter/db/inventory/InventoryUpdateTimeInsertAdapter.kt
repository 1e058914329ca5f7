/*
 * Writes a user's inventory update time into the update-time table. It replaces any row the insert
 * conflicts with, so each call overwrites rather than fails.
 */
package com.privovio.publicfeature.datacenter.db.inventory

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class InventoryUpdateTimeInsertAdapter : EntityInsertAdapter<InventoryUpdateTimeEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `inventory_update_time` (`user_id`,`update_time_in_millis`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: InventoryUpdateTimeEntity) {
    statement.bindText(1, entity.userId)
    statement.bindLong(2, entity.updateTimeInMillis)
  }
}
