/*
 * One row of the pending tracking event table: the payload text, a retry counter starting at 0,
 * and a local id that the database assigns when left at 0 on insert.
 */
package com.privovio.publicfeature.datacenter.db.cmreach

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CmReachPendingTrackingEventEntity.TABLE_NAME)
internal data class CmReachPendingTrackingEventEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "local_id")
    val localId: Long = 0,

    @ColumnInfo(name = "payload")
    val payload: String,

    @ColumnInfo(name = "retry_count")
    val retryCount: Int = 0
) {
    companion object {
        const val TABLE_NAME = "cmreach_pending_tracking_event"
    }
}
