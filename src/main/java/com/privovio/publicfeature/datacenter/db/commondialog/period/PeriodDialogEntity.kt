/*
 * Room entity for the period_dialog table: the caller-supplied dialog tag is the primary key, so
 * each tag holds one status row, and TABLE_NAME feeds the DAO queries.
 */
package com.privovio.publicfeature.datacenter.db.commondialog.period

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = PeriodDialogEntity.TABLE_NAME)
data class PeriodDialogEntity(
    @ColumnInfo(name = "dialog_tag")
    @PrimaryKey(autoGenerate = false)
    val dialogTag: String,
    @ColumnInfo(name = "status")
    val status: String
) {

    companion object {
        const val TABLE_NAME = "period_dialog"
    }
}
