/*
 * Models the kinds of stock recommendation a caller can ask for, each carrying a search key, and
 * maps them one-to-one onto the repository's RepoRecommendType through toRepoType. Because the
 * when covers the sealed hierarchy with no else branch, a new subtype will not compile until it
 * gets a mapping.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.data

import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoRecommendType

sealed class RecommendType(open val searchKey: String) {
    object Expert : RecommendType("報牌")

    sealed class Investor(override val searchKey: String) : RecommendType(searchKey) {
        object ForeignInvestor : Investor("外資買很多")
        object InvestmentTrust : Investor("投信買很多")
        object MainForce : Investor("主力買很多")
    }

    /**
     * The stock id doubles as the search key, so TargetStock("2330") has searchKey "2330".
     */
    data class TargetStock(val stockId: String) : RecommendType(stockId)
}

fun RecommendType.toRepoType(): RepoRecommendType {
    return when (this) {
        RecommendType.Expert -> RepoRecommendType.Expert
        RecommendType.Investor.ForeignInvestor -> RepoRecommendType.Investor.ForeignInvestor
        RecommendType.Investor.InvestmentTrust -> RepoRecommendType.Investor.InvestmentTrust
        RecommendType.Investor.MainForce -> RepoRecommendType.Investor.MainForce
        is RecommendType.TargetStock -> RepoRecommendType.TargetStock(stockId = stockId)
    }
}
