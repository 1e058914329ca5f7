package com.privovio.publicfeature.datacenter.db.dtno.dtno105117436

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * DTNO 105117436 商品代碼與商品名稱資料存取.
 */
@Dao
interface Dtno105117436Dao {

    /**
     * 新增資料，商品 ID 重複時取代
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg dtno105117436Entity: Dtno105117436Entity)

    /**
     * 根據商品 ID 查詢 Entity
     */
    @Query("SELECT * FROM dtno_105117436 WHERE commodity_id = :commodityId")
    suspend fun getByCommodityId(commodityId: String): Dtno105117436Entity?

    /**
     * 根據多個商品 ID 查詢 Entity 列表
     */
    @Query("SELECT * FROM dtno_105117436 WHERE commodity_id IN (:commodityIds)")
    suspend fun getByCommodityIds(commodityIds: List<String>): List<Dtno105117436Entity>

    /**
     * 刪除所有資料
     */
    @Query("DELETE FROM dtno_105117436")
    suspend fun deleteAll(): Int
}
