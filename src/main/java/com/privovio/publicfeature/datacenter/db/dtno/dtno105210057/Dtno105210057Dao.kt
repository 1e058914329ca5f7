/*
 * Room data-access interface for the dtno_105210057 table, used from coroutines. The lookups match
 * in_market_commodity_id rather than the commodity_id primary key, and deleteAll returns the
 * number of rows it removed.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105210057

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Because inserts use REPLACE, a row whose commodity_id already exists is overwritten.
 * getByCommodityId returns the first matching row or null, since in_market_commodity_id is not a
 * key.
 */
@Dao
interface Dtno105210057Dao {
    /** 新增 **/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg dtno105210057Entity: Dtno105210057Entity)

    /** 取得全部 **/
    @Query("SELECT * FROM ${Dtno105210057Entity.TABLE_NAME}")
    suspend fun getAll(): List<Dtno105210057Entity>

    /** 依據盤中代號取得 **/
    @Query("SELECT * FROM ${Dtno105210057Entity.TABLE_NAME} WHERE in_market_commodity_id = :commodityId")
    suspend fun getByCommodityId(commodityId: String): Dtno105210057Entity?

    /**
     * 依據盤中代號列表取得
     *
     * @param commodityIds 盤中代號列表
     * @return 商品列表
     * */
    @Query("SELECT * FROM ${Dtno105210057Entity.TABLE_NAME} WHERE in_market_commodity_id IN (:commodityIds)")
    suspend fun getByCommodityIds(commodityIds: List<String>): List<Dtno105210057Entity>

    /** 刪除全部 **/
    @Query("DELETE FROM ${Dtno105210057Entity.TABLE_NAME}")
    suspend fun deleteAll(): Int
}
