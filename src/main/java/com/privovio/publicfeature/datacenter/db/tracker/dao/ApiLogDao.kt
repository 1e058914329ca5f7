/*
 * Room DAO over api_log. Rows go in one at a time or as a list and come out oldest first by id.
 * They are removed either by count or by explicit ids, so a batch read by count can later be
 * deleted by count or by the ids it returned.
 */
package com.privovio.publicfeature.datacenter.db.tracker.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.privovio.publicfeature.datacenter.db.tracker.entity.ApiLogEntity

@Dao
interface ApiLogDao {

    @Insert
    suspend fun insert(entity: ApiLogEntity)

    @Insert
    suspend fun insert(entities: List<ApiLogEntity>)

    /**
     * 最早存入的 [size] 筆
     */
    @Query("SELECT * FROM ${ApiLogEntity.TABLE_NAME} ORDER BY id ASC LIMIT :size")
    suspend fun getBySize(size: Int): List<ApiLogEntity>

    /**
     * 刪除最早存入的 [size] 筆，與 [getBySize] 取得的是同一批
     */
    @Query("DELETE FROM ${ApiLogEntity.TABLE_NAME} WHERE id IN (SELECT id FROM ${ApiLogEntity.TABLE_NAME} ORDER BY id ASC LIMIT :size)")
    suspend fun deleteBySize(size: Int)

    /**
     * An empty ids list yields IN (), which matches nothing, and ids not present are simply
     * ignored.
     */
    @Query("DELETE FROM ${ApiLogEntity.TABLE_NAME} WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)

    @Query("DELETE FROM ${ApiLogEntity.TABLE_NAME} WHERE id = :id")
    suspend fun deleteById(id: Long)
}
