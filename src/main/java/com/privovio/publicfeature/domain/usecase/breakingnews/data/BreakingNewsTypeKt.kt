package com.privovio.publicfeature.domain.usecase.breakingnews.data

import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoBreakingNewsType

internal fun RepoBreakingNewsType.toDomainNewsType(): BreakingNewsType {
    // Branch order does not matter, since each branch matches a distinct subtype; with no else,
    // every repository type must be listed.
    return when (this) {
        is RepoBreakingNewsType.Unknown -> BreakingNewsType.Unknown
        is RepoBreakingNewsType.TwMarket -> BreakingNewsType.TwMarket
        is RepoBreakingNewsType.TwStock -> BreakingNewsType.TwStock
        is RepoBreakingNewsType.UsMarket -> BreakingNewsType.UsMarket
        is RepoBreakingNewsType.UsStock -> BreakingNewsType.UsStock
    }
}
