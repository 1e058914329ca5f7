package com.privovio.publicfeature.datacenter.db.dtno.dtno12917076

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * DTNo.12917076 DAO
 */
@Dao
interface Dtno12917076Dao {

    /**
     * 新增資料，主鍵相同的會取代舊的資料
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg dtno12917076Entity: Dtno12917076Entity)

    /**
     * 取得所有資料
     */
    @Query("SELECT * FROM ${Dtno12917076Entity.TABLE_NAME}")
    suspend fun getAll(): List<Dtno12917076Entity>

    /**
     * 刪除所有資料
     */
    @Query("DELETE FROM ${Dtno12917076Entity.TABLE_NAME}")
    suspend fun deleteAll(): Int
}
