/*
 * Declares the suspend contract for fetching mid-term recommended stock rows, with failure
 * reported through Result instead of thrown exceptions.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.midterm

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.midterm.data.MidTermRecommendStockResponse

/**
 * 中期推薦股票
 */
interface MidTermRecommendStockRepository {

    suspend fun getData(): Result<List<MidTermRecommendStockResponse>>
}
