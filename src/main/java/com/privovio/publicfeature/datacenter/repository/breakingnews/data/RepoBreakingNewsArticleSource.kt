package com.privovio.publicfeature.datacenter.repository.breakingnews.data

/**
 * Where an article came from; any unrecognized source maps to Other.
 */
sealed class RepoBreakingNewsArticleSource {
    /**
     * Article source is investment note
     */
    data object InvestmentNotes : RepoBreakingNewsArticleSource()

    /**
     * Article source is any other way
     */
    data object Other : RepoBreakingNewsArticleSource()
}
