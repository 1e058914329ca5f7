/*
 * Room entity with one record per sheetId and sheetName pair, enforced by a unique index. Its
 * generated id is the tableId that the other sheet entities reference.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = GoogleSheetUpdatedTime.GOOGLE_SHEET_UPDATED_TIME_TABLE_NAME,
    indices = [
        Index(
            value = ["sheetId", "sheetName"],
            unique = true
        )
    ]
)
@Keep
class GoogleSheetUpdatedTime(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    val sheetId: String,
    val sheetName: String,
    val updatedTime: Long
) {
    /**
     * Falls back to 0 while id is null, as on a record not yet inserted.
     */
    val tableId: Long
        get() = id ?: 0L

    companion object {
        const val GOOGLE_SHEET_UPDATED_TIME_TABLE_NAME = "google_sheet_updated_time_table"
    }
}
