/*
 * Holds a next-page flag and an end cursor that may be null.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed.data

data class RepoArticlePageInfo(
    val hasNextPage: Boolean,
    val endCursor: String?,
)
