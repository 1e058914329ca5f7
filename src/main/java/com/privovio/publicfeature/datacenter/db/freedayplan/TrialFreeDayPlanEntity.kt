/*
 * Maps one row of the trial free-day plan table. Its composite primary key of member and event
 * name allows one plan per event per member, holding a count and a reached flag.
 */
package com.privovio.publicfeature.datacenter.db.freedayplan

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = TrialFreeDayPlanEntity.TABLE_NAME, primaryKeys = ["member_id", "event_name"])
data class TrialFreeDayPlanEntity(
    @ColumnInfo(name = "member_id")
    val memberId: String,
    @ColumnInfo(name = "event_name")
    val eventName: String,
    @ColumnInfo(name = "event_counts")
    val eventCounts: Int,
    @ColumnInfo(name = "has_reached_target_counts")
    val hasReachedTargetCounts: Boolean
) {
    companion object {
        const val TABLE_NAME = "trial_free_day_plan"
    }
}
