/*
 * Room access to stock_health_check: writes a member's row, reads it by member_id, or empties the
 * table.
 */
package com.privovio.publicfeature.datacenter.db.stock.healthcheck

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StockHealthCheckDao {

    /**
     * REPLACE overwrites any existing row with the same member_id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: StockHealthCheckEntity)

    /**
     * Returns null when the member has no row; at most one row can match because member_id is the
     * primary key.
     */
    @Suppress("FunctionName")
    @Query("SELECT * FROM ${StockHealthCheckEntity.TABLE_NAME} WHERE member_id = :memberId")
    suspend fun getMemberStockHealthCheckEntity(memberId: String): StockHealthCheckEntity?

    @Query("DELETE FROM ${StockHealthCheckEntity.TABLE_NAME}")
    suspend fun deleteAll(): Int
}
