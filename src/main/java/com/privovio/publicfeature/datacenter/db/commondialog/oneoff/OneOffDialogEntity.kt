/*
 * Room entity for the one_off_dialog table, one row per dialog_tag, with its status stored as a
 * free-form string.
 */
package com.privovio.publicfeature.datacenter.db.commondialog.oneoff

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 一次性彈窗的顯示狀態，每個 dialog_tag 一筆
 */
@Entity(tableName = OneOffDialogEntity.TABLE_NAME)
data class OneOffDialogEntity(
    @ColumnInfo(name = "dialog_tag")
    @PrimaryKey(autoGenerate = false)
    val dialogTag: String,
    @ColumnInfo(name = "status")
    val status: String
) {

    companion object {
        /**
         * OneOffDialogDao's query reads this constant, while the generated implementation repeats
         * the literal table name.
         */
        const val TABLE_NAME = "one_off_dialog"
    }
}
