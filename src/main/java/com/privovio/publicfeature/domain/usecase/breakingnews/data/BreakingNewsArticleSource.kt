/*
 * Lists article sources and maps each repository source one-to-one onto its domain object.
 */
package com.privovio.publicfeature.domain.usecase.breakingnews.data

import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoBreakingNewsArticleSource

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

fun RepoBreakingNewsArticleSource.toDomainArticleSource(): BreakingNewsArticleSource {
    // Being an expression with no else, this when must cover every repository source, so adding
    // one fails compilation until mapped.
    return when (this) {
        is RepoBreakingNewsArticleSource.InvestmentNotes -> BreakingNewsArticleSource.InvestmentNotes
        is RepoBreakingNewsArticleSource.Other -> BreakingNewsArticleSource.Other
    }
}
