/*
 * Room DAO for one-off dialog status rows keyed by dialog_tag. insert overwrites any existing row
 * for the same tag, and getByTag reads that row back.
 */
package com.privovio.publicfeature.datacenter.db.commondialog.oneoff

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OneOffDialogDao {
    /**
     * 同一個 dialog_tag 會覆蓋原本的狀態
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: OneOffDialogEntity)

    /**
     * 沒有資料時回傳 null
     */
    @Query("SELECT * FROM ${OneOffDialogEntity.TABLE_NAME} WHERE dialog_tag = :tag")
    suspend fun getByTag(tag: String): OneOffDialogEntity?
}
