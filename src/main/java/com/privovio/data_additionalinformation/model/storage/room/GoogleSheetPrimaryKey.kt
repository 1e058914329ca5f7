/*
 * Room entity holding the row keys of one stored sheet table. The key is tableId and key, so each
 * key appears once per table. isIndex is true for keys generated from row positions and false for
 * keys supplied by the caller, and rows cascade away with their GoogleSheetUpdatedTime record.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = GoogleSheetPrimaryKey.GOOGLE_SHEET_PRIMARY_KEY_TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = GoogleSheetUpdatedTime::class,
            parentColumns = ["id"],
            childColumns = ["tableId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    primaryKeys = ["tableId", "key"],
    indices = [
        Index(
            value = ["tableId"],
            unique = false
        )
    ]
)
@Keep
data class GoogleSheetPrimaryKey(
    val tableId: Long,
    val key: String,
    val isIndex: Boolean
) {
    companion object {
        const val GOOGLE_SHEET_PRIMARY_KEY_TABLE_NAME = "google_sheet_primary_key_table_name"
    }
}
