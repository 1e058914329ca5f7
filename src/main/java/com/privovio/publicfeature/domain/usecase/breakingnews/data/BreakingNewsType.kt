/*
 * Defines five domain news categories, Taiwan and US stock or market news plus Unknown, and maps
 * each repository type onto the same-named category.
 */
package com.privovio.publicfeature.domain.usecase.breakingnews.data

import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoBreakingNewsType

sealed class BreakingNewsType {
    /**
     * 未知
     */
    data object Unknown : BreakingNewsType()

    /**
     * 台股相關
     */
    data object TwStock : BreakingNewsType()

    /**
     * 台股大盤相關
     */
    data object TwMarket : BreakingNewsType()

    /**
     * 美股相關
     */
    data object UsStock : BreakingNewsType()

    /**
     * 美股大盤相關
     */
    data object UsMarket : BreakingNewsType()
}

internal fun RepoBreakingNewsType.toDomainNewsType(): BreakingNewsType {
    // Case order differs from the declarations but is irrelevant; with no else, any new repository
    // type must be mapped here to compile.
    return when (this) {
        is RepoBreakingNewsType.Unknown -> BreakingNewsType.Unknown
        is RepoBreakingNewsType.TwMarket -> BreakingNewsType.TwMarket
        is RepoBreakingNewsType.TwStock -> BreakingNewsType.TwStock
        is RepoBreakingNewsType.UsMarket -> BreakingNewsType.UsMarket
        is RepoBreakingNewsType.UsStock -> BreakingNewsType.UsStock
    }
}
