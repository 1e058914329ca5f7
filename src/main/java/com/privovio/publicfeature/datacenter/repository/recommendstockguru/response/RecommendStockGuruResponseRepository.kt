package com.privovio.publicfeature.datacenter.repository.recommendstockguru.response

import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoExpertRecommendStockRes
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoInvestorRecommendStockRes
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoRecommendStockRequest

/**
 * 股神推薦股彈窗 Response Repository
 *
 */
interface RecommendStockGuruResponseRepository {

    /**
     * 取得專家1檔的推薦股
     *
     * @param request RepoRecommendStockRequest
     * @return Error: 取得失敗
     */
    suspend fun getExpertsRecommendations(request: RepoRecommendStockRequest):
            Result<RepoExpertRecommendStockRes>

    /**
     * 取得投資學堂推薦股
     *
     * @param request RepoRecommendStockRequest
     * @return Error: 取得失敗
     */
    suspend fun getInvestorRecommendations(request: RepoRecommendStockRequest):
            Result<RepoInvestorRecommendStockRes>
}
