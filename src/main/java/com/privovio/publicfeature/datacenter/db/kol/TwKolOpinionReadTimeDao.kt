/*
 * Room access to tw_kol_opinion_read_time, which stores one read time per stockId and reads it
 * back.
 */
package com.privovio.publicfeature.datacenter.db.kol

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TwKolOpinionReadTimeDao {
    /**
     * REPLACE makes this an upsert, so an existing stockId row is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateReadTime(entity: TwKolOpinionReadTimeEntity)

    /**
     * Returns null when stockId has no row.
     */
    @Query("SELECT readTimeInMillis FROM tw_kol_opinion_read_time WHERE stockId = :stockId")
    suspend fun getReadTime(stockId: String): Long?
}
