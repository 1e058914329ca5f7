package com.privovio.publicfeature.domain.usecase.breakingnews.data

import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoBreakingNewsArticleSource

fun RepoBreakingNewsArticleSource.toDomainArticleSource(): BreakingNewsArticleSource {
    // No else branch, so a new repository source will not compile until it is mapped here.
    return when (this) {
        is RepoBreakingNewsArticleSource.InvestmentNotes -> BreakingNewsArticleSource.InvestmentNotes
        is RepoBreakingNewsArticleSource.Other -> BreakingNewsArticleSource.Other
    }
}
