/*
 * Room DAO keeping one status string per dialog tag in the period_dialog table; inserting an
 * existing tag overwrites its row, a missing tag reads as null, and delete returns the number of
 * rows removed.
 */
package com.privovio.publicfeature.datacenter.db.commondialog.period

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PeriodDialogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(periodDialogEntity: PeriodDialogEntity)

    @Query("SELECT * FROM ${PeriodDialogEntity.TABLE_NAME} WHERE dialog_tag = :dialogTag")
    suspend fun getByTag(dialogTag: String): PeriodDialogEntity?

    @Query("DELETE FROM ${PeriodDialogEntity.TABLE_NAME} WHERE dialog_tag = :dialogTag")
    suspend fun delete(dialogTag: String): Int
}
