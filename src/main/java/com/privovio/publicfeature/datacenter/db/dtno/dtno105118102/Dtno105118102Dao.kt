package com.privovio.publicfeature.datacenter.db.dtno.dtno105118102

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * DTNO 105118102 股票代碼與名稱資料存取.
 */
@Dao
interface Dtno105118102Dao {

    /**
     * 新增資料，股票 ID 重複時取代
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg dtno105118102Entity: Dtno105118102Entity)

    /**
     * 根據股票 ID 查詢 Entity
     */
    @Query("SELECT * FROM dtno_105118102 WHERE stock_id = :stockId")
    suspend fun getByStockId(stockId: String): Dtno105118102Entity?

    /**
     * 根據多個股票查詢 Entity 列表
     */
    @Query("SELECT * FROM dtno_105118102 WHERE stock_id IN (:stockIds)")
    suspend fun getByStockIds(stockIds: List<String>): List<Dtno105118102Entity>

    /**
     * 取得全部資料
     */
    @Query("SELECT * FROM dtno_105118102")
    suspend fun getAll(): List<Dtno105118102Entity>

    /**
     * 刪除所有資料
     */
    @Query("DELETE FROM dtno_105118102")
    suspend fun deleteAll(): Int
}
