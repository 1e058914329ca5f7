/*
 * Groups a page's name, its article filter and the id of its pinned article.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed.data

data class InvestmentStrategyPageConfig(
    val pageName: String,
    val filter: InvestmentStrategyArticleFilter,
    val pinnedArticleId: String
)
