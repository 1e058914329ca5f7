/*
 * Holds a list of article details together with a has-next-article flag.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed.data

data class RepoNextArticles(
    val articles: List<RepoArticleDetail>,
    val hasNextArticle: Boolean,
)
