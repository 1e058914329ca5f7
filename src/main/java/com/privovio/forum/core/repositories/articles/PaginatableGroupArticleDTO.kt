/*
 * Holds one page of group articles and the cursor for fetching the next page.
 */
package com.privovio.forum.core.repositories.articles

import com.privovio.forum.core.repositories.articles.dto.GroupArticleDTO

data class PaginatableGroupArticleDTO(
    val startWeight: Long?,
    val hasNext: Boolean?,
    val articleDTOs: List<GroupArticleDTO>
)
