/*
 * Carries an article's full detail, including its HTML content, writer, SEO description,
 * reference, privacy level, status, and mask and AI-generated flags.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed.data

/**
 * Only pricingModel is non-null, so any other property may be missing and every reader must handle
 * null.
 */
data class RepoArticleDetail(
    val articleId: String?,
    val authorId: String?,
    val writerId: String?,
    val writerName: String?,
    val title: String?,
    val previewImgUrl: String?,
    val contentHtml: String?,
    val seoDescription: String?,
    val reference: String?,
    val tags: List<String>?,
    val stockTags: List<String>?,
    val createdAt: Long?,
    val updatedAt: Long?,
    val totalViews: Long?,
    val pricingModel: RepoPricingModel,
    val privacyLevel: String?,
    val status: String?,
    val hasMask: Boolean?,
    val isAiGenerated: Boolean?,
)
