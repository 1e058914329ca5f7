package com.privovio.publicfeature.domain.usecase.breakingnews.data

/**
 * Sealed, so a when over it can be exhaustive without an else branch.
 */
sealed class BreakingNewsArticleSource {
    /**
     * 投資筆記
     */
    data object InvestmentNotes: BreakingNewsArticleSource()
    /**
     * 未知的來源
     */
    data object Other: BreakingNewsArticleSource()
}
