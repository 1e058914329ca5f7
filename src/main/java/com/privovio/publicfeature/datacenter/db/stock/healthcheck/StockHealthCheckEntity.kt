/*
 * Room row keyed by member_id that records the last finished activity id, the remaining trial
 * count and when that count was last updated.
 */
package com.privovio.publicfeature.datacenter.db.stock.healthcheck

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = StockHealthCheckEntity.TABLE_NAME)
data class StockHealthCheckEntity(
    @PrimaryKey
    @ColumnInfo(name = "member_id")
    val memberId: String,
    @ColumnInfo(name = "last_finished_activity_id")
    val lastFinishedActivityId: String,
    @ColumnInfo(name = "remaining_trial_times")
    val remainTrialTimes: Int,
    @ColumnInfo(name = "last_update_trial_times_time")
    val lastUpdateTrialTimesTime: Long,
) {

    companion object {
        const val TABLE_NAME = "stock_health_check"
    }
}
