/*
 * Groups optional article criteria as FilterKeywords or a Boolean; every field defaults to null,
 * so a bare constructor call leaves all unset.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed.data

data class InvestmentStrategyArticleFilter(
    val tag: FilterKeywords? = null,
    val stockTag: FilterKeywords? = null,
    val authorId: FilterKeywords? = null,
    val title: FilterKeywords? = null,
    val forFree: Boolean? = null,
)
