/*
 * Turns a free-text article source into a closed sealed type, so later code branches exhaustively
 * instead of comparing strings.
 */
package com.privovio.publicfeature.datacenter.repository.breakingnews.data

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

private const  val ARTICLE_SOURCE_INVESTMENT_NOTES = "InvestmentNotes"

/**
 * Exact, case-sensitive match: null or any other text, such as "investmentnotes", becomes Other.
 */
fun String?.toRepoBreakingNewsArticleSource(): RepoBreakingNewsArticleSource {
    return when (this) {
        ARTICLE_SOURCE_INVESTMENT_NOTES -> {
            RepoBreakingNewsArticleSource.InvestmentNotes
        }

        else -> {
            RepoBreakingNewsArticleSource.Other
        }
    }
}
