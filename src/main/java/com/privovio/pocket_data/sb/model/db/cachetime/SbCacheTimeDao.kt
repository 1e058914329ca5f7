/*
 * Declares the suspend queries on the cache_time table: storing a tag's expiry row, reading the
 * rows for several tags at once, and deleting one tag's row or every row with a count of rows
 * removed.
 */
package com.privovio.pocket_data.sb.model.db.cachetime

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SbCacheTimeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(cacheTimeEntity: SbCacheTimeEntity)

    @Query("SELECT * FROM ${SbCacheTimeEntity.TABLE_NAME} WHERE tag IN (:tags)")
    suspend fun getByTag(vararg tags: String): List<SbCacheTimeEntity>

    @Query("DELETE FROM ${SbCacheTimeEntity.TABLE_NAME}")
    suspend fun deleteAll(): Int

    @Query("DELETE FROM ${SbCacheTimeEntity.TABLE_NAME} WHERE tag = :tag")
    suspend fun delete(tag: String): Int
}
