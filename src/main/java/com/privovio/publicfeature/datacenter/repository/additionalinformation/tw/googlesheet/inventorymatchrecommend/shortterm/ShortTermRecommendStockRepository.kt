package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.shortterm

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.shortterm.data.ShortTermRecommendStockResponse

/**
 * 短期推薦標的repository
 */
interface ShortTermRecommendStockRepository {

    /**
     * 取得短期推薦標的
     *
     * @return Result<List<ShortTermRecommendStockResponse>>
     */
    suspend fun getData(): Result<List<ShortTermRecommendStockResponse>>
}
