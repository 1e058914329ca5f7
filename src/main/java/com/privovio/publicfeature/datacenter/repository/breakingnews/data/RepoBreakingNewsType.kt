/*
 * Converts the backend's nullable news category into the repository's sealed type, one object per
 * market or stock category plus Unknown.
 */
package com.privovio.publicfeature.datacenter.repository.breakingnews.data

import com.privovio.backend2.personalizednews.service.api.getrecommendationnews.RecommendationNewsType

sealed class RepoBreakingNewsType {
    data object TwMarket : RepoBreakingNewsType()
    data object TwStock : RepoBreakingNewsType()
    data object UsMarket : RepoBreakingNewsType()
    data object UsStock : RepoBreakingNewsType()
    data object Unknown : RepoBreakingNewsType()
}

/**
 * The when lists each RecommendationNewsType value with no else, so adding a backend value breaks
 * compilation until a case is added here; Unknown comes only from null.
 */
fun RecommendationNewsType?.toRepoBreakingNewsType(): RepoBreakingNewsType {
    return when (this) {
        RecommendationNewsType.TW_MARKET -> {
            RepoBreakingNewsType.TwMarket
        }

        RecommendationNewsType.TW_STOCK -> {
            RepoBreakingNewsType.TwStock
        }

        RecommendationNewsType.US_MARKET -> {
            RepoBreakingNewsType.UsMarket
        }

        RecommendationNewsType.US_STOCK -> {
            RepoBreakingNewsType.UsStock
        }

        null -> {
            RepoBreakingNewsType.Unknown
        }
    }
}
