/*
 * Room queries that save and fetch one comparison-chart setting per stock. insert replaces any row
 * with the same stock_id, and getByStockId returns null when no row exists.
 */
package com.privovio.publicfeature.datacenter.db.stocktrendcomparisonchart

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StockTrendComparisonChartSettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(settings: StockTrendComparisonChartSettingsEntity)

    @Query("SELECT * FROM stock_trend_comparison_chart WHERE stock_id = :stockId")
    suspend fun getByStockId(stockId: String): StockTrendComparisonChartSettingsEntity?
}
