package com.privovio.publicfeature.domain.usecase.breakingnews.data

/**
 * Sealed; each case maps one to one from the repository news type, Unknown included.
 */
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
