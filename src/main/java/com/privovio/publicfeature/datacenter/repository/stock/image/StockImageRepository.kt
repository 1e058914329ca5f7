package com.privovio.publicfeature.datacenter.repository.stock.image

import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageData
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageMarketType
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageType
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageUrl

/**
 * 股票圖片資料 api
 */
interface StockImageRepository {

    /**
     * 取得股票圖片資料
     *
     * @param stockId 股票id
     * @param marketType 市場別
     * @param imageType 圖片類型
     * @return Result<RepoStockImageData> 圖片資料
     */
    suspend fun getStockImageData(
        stockId: String,
        marketType: RepoStockImageMarketType,
        imageType: RepoStockImageType
    ): Result<RepoStockImageData>

    /**
     * 取得股票圖片網址
     *
     * @param stockId 股票id
     * @param marketType 市場別
     * @param imageType 圖片類型
     * @return Result<RepoStockImageUrl> 圖片網址物件
     */
    suspend fun getStockImageUrl(
        stockId: String,
        marketType: RepoStockImageMarketType,
        imageType: RepoStockImageType
    ): Result<RepoStockImageUrl>

}
