/*
 * Groups optional keyword criteria for tag, stock tag, author and title.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed.data

/**
 * Each criterion defaults to null, so RepoArticleFilter() sets none of them.
 */
data class RepoArticleFilter(
    val tag: RepoFilterKeywords? = null,
    val stockTag: RepoFilterKeywords? = null,
    val authorId: RepoFilterKeywords? = null,
    val title: RepoFilterKeywords? = null,
)
