/*
 * Room access to the stocktaghistorys table: upsert one entry, delete one by primary key, read all
 * rows, or clear the table.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tagHistory: StockTagHistory): Long

    /**
     * Returns how many rows were removed, or zero if none matched.
     */
    @Delete
    fun deleteHistory(tagHistory: StockTagHistory): Int

    @Query("SELECT * from stocktaghistorys")
    fun getAll(): List<StockTagHistory>

    @Query("DELETE from stocktaghistorys")
    fun emptyHistories()
}
