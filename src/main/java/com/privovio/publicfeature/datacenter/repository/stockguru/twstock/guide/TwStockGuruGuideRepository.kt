package com.privovio.publicfeature.datacenter.repository.stockguru.twstock.guide

import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.guide.data.RepoTwStockGuruGuideRes

/**
 * Implementations report failures inside the Result, and the list may be empty when no row has
 * content.
 */
interface TwStockGuruGuideRepository {

    /**
     * 金手指成員 - 台股觀點
     *
     * @param memberId 觀點作者ID
     * @param stockId 股票代號
     */
    suspend fun getAiGuideData(memberId: String, stockId: String): Result<List<RepoTwStockGuruGuideRes>>
}
