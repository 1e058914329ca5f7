/*
 * Declares the Room queries for per-user, per-stock read timestamps. It offers a save that
 * overwrites the matching row, a lookup by user and stock, the latest entry for a user, and a
 * delete by user and stock.
 */
package com.privovio.publicfeature.datacenter.db.stockguru

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StockGuruReadTimeDao {

    /**
     * REPLACE makes this an upsert: a second write for the same (userId, stockId) pair overwrites
     * readTime instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateStockGuruReadTime(stockGuruReadTimeItem: UserStockGuruReadTime)

    /**
     * Returns a list, but the composite primary key means it holds zero or one row.
     */
    @Query("SELECT * From user_stock_guru_read_time WHERE userId = :userId AND stockId = :stockId")
    suspend fun getStockGuruReadTime(userId: String, stockId: String): List<UserStockGuruReadTime>

    /**
     * Picks the row with the largest readTime across all of the user's stocks, or null when the
     * user has none.
     */
    @Query("SELECT * FROM user_stock_guru_read_time WHERE userId = :userId ORDER BY readTime DESC LIMIT 1")
    suspend fun getLatestStockGuruReadTime(userId: String): UserStockGuruReadTime?

    @Query("DELETE From user_stock_guru_read_time WHERE userId = :userId AND stockId = :stockId")
    suspend fun deleteStockGuruReadTime(userId: String, stockId: String)

}
