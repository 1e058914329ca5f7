/*
 * Room data-access contract for the sb_exchange_rate table: upsert rows in bulk and get their ids
 * back, read every row, or wipe the table, all as suspend calls.
 */
package com.privovio.pocket_data.sb.model.db.exchangerate

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SbExchangeRateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg entity: SbExchangeRateEntity): List<Long>

    @Query("SELECT * FROM sb_exchange_rate")
    suspend fun getAll(): List<SbExchangeRateEntity>

    @Query("DELETE FROM sb_exchange_rate")
    suspend fun deleteAll(): Int

}
