/*
 * Room DAO for the stocktags table, used as a replace-all cache: emptyTags then insertTags, and
 * getAllTags reads it back.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTags(vararg stockTag: StockTagLocal): List<Long>

    @Query("DELETE FROM stocktags")
    fun emptyTags()

    @Query("SELECT * from stocktags")
    fun getAllTags(): List<StockTagLocal>
}
