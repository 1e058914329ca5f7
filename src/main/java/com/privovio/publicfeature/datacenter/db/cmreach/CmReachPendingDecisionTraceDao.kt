/*
 * Declares the queue operations on the decision trace table: batch insert, oldest-first reads by
 * local_id, count, deletion by id, retry increments and purging of rows whose retry count reached
 * a bound.
 */
package com.privovio.publicfeature.datacenter.db.cmreach

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
internal interface CmReachPendingDecisionTraceDao {

    /**
     * ABORT makes a batch that holds an already existing id fail, while entities left at localId 0
     * get fresh ids.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(entities: List<CmReachPendingDecisionTraceEntity>)

    @Query("SELECT * FROM ${CmReachPendingDecisionTraceEntity.TABLE_NAME} ORDER BY local_id ASC LIMIT :limit")
    suspend fun getOldest(limit: Int): List<CmReachPendingDecisionTraceEntity>

    @Query("SELECT COUNT(*) FROM ${CmReachPendingDecisionTraceEntity.TABLE_NAME}")
    suspend fun count(): Int

    @Query("DELETE FROM ${CmReachPendingDecisionTraceEntity.TABLE_NAME} WHERE local_id IN (:localIds)")
    suspend fun deleteByLocalIds(localIds: List<Long>)

    @Transaction
    @Query("UPDATE ${CmReachPendingDecisionTraceEntity.TABLE_NAME} SET retry_count = retry_count + 1 WHERE local_id IN (:localIds)")
    suspend fun incrementRetry(localIds: List<Long>)

    /**
     * Deletes rows at or above the bound. With 3, rows with counts 3 and 4 are removed and a row
     * with 2 stays.
     */
    @Query("DELETE FROM ${CmReachPendingDecisionTraceEntity.TABLE_NAME} WHERE retry_count >= :maxRetryCount")
    suspend fun deleteExceededRetryLimit(maxRetryCount: Int)

    @Query("DELETE FROM ${CmReachPendingDecisionTraceEntity.TABLE_NAME}")
    suspend fun deleteAll()
}
