/*
 * Declares a suspend call that returns the long-term stock comparison rows as a Result, so callers
 * handle failure through the Result.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.longterm

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.longterm.data.LongTermRecommendStockResponse

/**
 * 長期股票領取庫存與股票比對情報
 */
interface LongTermRecommendStockRepository {

    suspend fun getData() : Result<List<LongTermRecommendStockResponse>>
}
