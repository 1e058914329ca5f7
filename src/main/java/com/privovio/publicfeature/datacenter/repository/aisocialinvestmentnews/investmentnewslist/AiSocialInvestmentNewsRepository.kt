package com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewslist

import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.data.RepoAiSocialInvestmentNewsRes

/**
 * Ai social investment news repository
 *
 */
interface AiSocialInvestmentNewsRepository {
    /**
     * Get ai investment news list
     *
     */
    suspend fun getInvestmentNewsList(param: List<String>): Result<List<RepoAiSocialInvestmentNewsRes>>
}
