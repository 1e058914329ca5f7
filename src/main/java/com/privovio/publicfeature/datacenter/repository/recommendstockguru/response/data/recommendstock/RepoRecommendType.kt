/*
 * Defines the closed set of recommendation query kinds, each carrying a searchKey: a fixed label
 * for the investor groups and the expert kind.
 */
package com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock

/**
 * 推薦股票搜尋類型
 *
 * @property searchKey 搜尋key, 內有報牌、投信
 */
sealed class RepoRecommendType(open val searchKey:String) {

    sealed class Investor(override val searchKey: String): RepoRecommendType(searchKey) {
        object InvestmentTrust:Investor("投信買很多")

        object ForeignInvestor:Investor("外資買很多")

        object MainForce:Investor("主力買很多")
    }

    object Expert:RepoRecommendType("報牌")

    /**
     * Here the stock id itself becomes the searchKey, and data-class equality makes two instances
     * with the same id equal.
     */
    data class TargetStock(val stockId:String):RepoRecommendType(stockId)
}
