/*
 * Room entity listing the column names of one stored sheet table. The tableId and name pair is the
 * key, so each name is kept once per table, and the cascading foreign key removes these rows along
 * with their parent GoogleSheetUpdatedTime record.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = GoogleSheetColumn.GOOGLE_SHEET_COLUMN_TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = GoogleSheetUpdatedTime::class,
            parentColumns = ["id"],
            childColumns = ["tableId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    primaryKeys = ["tableId", "name"],
    indices = [
        Index(
            value = ["tableId"],
            unique = false
        )
    ]
)
@Keep
data class GoogleSheetColumn(
    val tableId: Long,
    val name: String
) {
    companion object {
        const val GOOGLE_SHEET_COLUMN_TABLE_NAME = "google_sheet_column_table_name"
    }
}
