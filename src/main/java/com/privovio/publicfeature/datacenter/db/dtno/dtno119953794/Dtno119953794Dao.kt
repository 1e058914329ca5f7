package com.privovio.publicfeature.datacenter.db.dtno.dtno119953794

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * DTNo.119953794 DAO
 */
@Dao
interface Dtno119953794Dao {

    /**
     * 新增資料，主鍵相同的會取代舊的資料
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg entities: Dtno119953794Entity)

    /**
     * 取得所有資料
     */
    @Query("SELECT * FROM ${Dtno119953794Entity.TABLE_NAME}")
    suspend fun getAll(): List<Dtno119953794Entity>

    /**
     * 根據 stock_id 取得單一股票資料
     */
    @Query("SELECT * FROM ${Dtno119953794Entity.TABLE_NAME} WHERE stock_id = :stockId")
    suspend fun getByStockId(stockId: String): Dtno119953794Entity?

    /**
     * 刪除所有資料
     */
    @Query("DELETE FROM ${Dtno119953794Entity.TABLE_NAME}")
    suspend fun deleteAll(): Int
}
