/*
 * Room data access for trial free-day plan rows keyed by member and event name. Writes replace an
 * existing row with the same key, reads filter by member alone or by member plus event, and the
 * delete clears every member's rows.
 */
package com.privovio.publicfeature.datacenter.db.freedayplan

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TrialFreeDayPlanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: TrialFreeDayPlanEntity)

    @Query("SELECT * FROM ${TrialFreeDayPlanEntity.TABLE_NAME} WHERE member_id = :memberId")
    suspend fun getMemberTrialFreeDayPlans(
        memberId: String
    ): List<TrialFreeDayPlanEntity>

    @Query("SELECT * FROM ${TrialFreeDayPlanEntity.TABLE_NAME} WHERE member_id = :memberId AND event_name = :eventName")
    suspend fun getTargetTrialFreeDayPlan(
        memberId: String,
        eventName: String
    ): TrialFreeDayPlanEntity?

    @Query("DELETE FROM ${TrialFreeDayPlanEntity.TABLE_NAME}")
    suspend fun deleteAll(): Int
}
