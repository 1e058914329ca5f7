/*
 * Room queries for the cache_time table. An insert replaces any row with the same tag, getByTag
 * returns the rows whose tag appears in the given array, and both deletes return the number of
 * rows removed.
 */
package com.privovio.publicfeature.datacenter.db.cachetime

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheTimeDao {
    /**
     * REPLACE means that inserting an existing tag overwrites its row instead of failing on the
     * primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(cacheTimeEntity: CacheTimeEntity)

    @Query(
        "SELECT *" +
                " FROM ${CacheTimeEntity.TABLE_NAME}" +
                " WHERE tag IN(:tags)"
    )
    suspend fun getByTag(tags: Array<String>): List<CacheTimeEntity>

    @Query("DELETE FROM ${CacheTimeEntity.TABLE_NAME}")
    suspend fun deleteAll(): Int

    @Query(
        "DELETE FROM ${CacheTimeEntity.TABLE_NAME}" +
                " WHERE tag = :tag"
    )
    suspend fun delete(tag: String): Int
}
