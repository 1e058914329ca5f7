package com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewsstatus

import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.data.RepoInvestmentNewsStatus

/**
 * Ai social investment news status repository
 *
 */
interface AiSocialInvestmentNewsStatusRepository {
    /**
     * Get investment news status
     *
     * @param stockId
     * @param url
     */
    suspend fun getInvestmentNewsStatus(stockId: String, url: String) : RepoInvestmentNewsStatus

    /**
     * Update investment news status
     *
     * @param stockId
     * @param url
     * @param status
     */
    suspend fun updateInvestmentNewsStatus(stockId: String, url: String, status: RepoInvestmentNewsStatus)
}
