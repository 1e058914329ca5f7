package com.privovio.publicfeature.domain.model.forum.article.data

/**
 * @param commKey unique commodityId
 * @param commName commodity name
 */
data class ForumStockTag(
    val commKey: String,
    val commName: String,
)
