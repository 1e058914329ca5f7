package com.privovio.publicfeature.datacenter.repository.stock.image

/**
 * 股票即時動態圖片資料 api
 */
interface StockRealtimeImageRepository {


    /**
     * 取得即時動態圖host url
     *
     * @return Result<String> 即時動態圖host url
     */
    suspend fun getStockRealtimeChartImageDomain(): Result<String>

    /**
     * 取得股票即時動態圖圖片網址
     *
     * @param stockId 股票id
     */
    suspend fun getStockRealtimeChartImageUrl(stockId: String): Result<String>
}
