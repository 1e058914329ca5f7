/*
 * Carries one article's summary fields as an immutable value; none of them may be null or left out
 * when it is built.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed.data

data class RepoArticle(
    val articleId: String,
    val authorId: String,
    val title: String,
    val previewImgUrl: String,
    val pricingModel: RepoPricingModel,
    val tags: List<String>,
    val stockTags: List<String>,
    val updatedAt: Long,
    val createdAt: Long,
    val totalViews: Long,
)
