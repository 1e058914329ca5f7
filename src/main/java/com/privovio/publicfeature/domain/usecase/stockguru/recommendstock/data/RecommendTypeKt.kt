@file:JvmName("RecommendTypeKt")

package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.data

import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoRecommendType

/**
 * The when has no else branch and the hierarchy is sealed, so a new RecommendType subtype fails
 * compilation here until it is mapped.
 */
fun RecommendType.toRepoType(): RepoRecommendType {
    return when (this) {
        RecommendType.Expert -> RepoRecommendType.Expert
        RecommendType.Investor.ForeignInvestor -> RepoRecommendType.Investor.ForeignInvestor
        RecommendType.Investor.InvestmentTrust -> RepoRecommendType.Investor.InvestmentTrust
        RecommendType.Investor.MainForce -> RepoRecommendType.Investor.MainForce
        is RecommendType.TargetStock -> RepoRecommendType.TargetStock(stockId = stockId)
    }
}
