/*
 * Room entity storing one sheet cell, identified by tableId, column name and row key, with the
 * cell text in value. Two cascading foreign keys tie each cell to its GoogleSheetUpdatedTime
 * record and to a registered GoogleSheetColumn, so the column must exist before its cells are
 * inserted.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = GoogleSheetValue.GOOGLE_SHEET_VALUE_TABLE_NAME,
    primaryKeys = ["tableId", "columnName", "rowPrimaryKey"],
    indices = [
        Index(
            value = ["tableId"],
            unique = false
        ),
        Index(
            value = ["tableId", "columnName"],
            unique = false
        ),
        Index(
            value = ["tableId", "columnName", "rowPrimaryKey"],
            unique = false
        )
    ],
    foreignKeys = [
        ForeignKey(
            entity = GoogleSheetUpdatedTime::class,
            parentColumns = ["id"],
            childColumns = ["tableId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = GoogleSheetColumn::class,
            parentColumns = ["tableId", "name"],
            childColumns = ["tableId", "columnName"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ]
)
/**
 * getTable rebuilds each row by grouping these cells on rowPrimaryKey and mapping columnName to
 * value.
 */
@Keep
data class GoogleSheetValue(
    val tableId: Long,
    val columnName: String,
    val rowPrimaryKey: String,
    val value: String
) {
    companion object {
        const val GOOGLE_SHEET_VALUE_TABLE_NAME = "google_sheet_value_table_name"
    }
}
