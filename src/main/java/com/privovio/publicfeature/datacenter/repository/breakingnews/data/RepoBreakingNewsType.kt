package com.privovio.publicfeature.datacenter.repository.breakingnews.data

/**
 * Unknown stands for a news type the response did not give.
 */
sealed class RepoBreakingNewsType {
    data object TwMarket : RepoBreakingNewsType()
    data object TwStock : RepoBreakingNewsType()
    data object UsMarket : RepoBreakingNewsType()
    data object UsStock : RepoBreakingNewsType()
    data object Unknown : RepoBreakingNewsType()
}
