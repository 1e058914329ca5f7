package com.privovio.backend2.forumoceancolumnist.service.api.group.board

import com.google.gson.annotations.SerializedName

/**
 * A page of a board's articles; the next page starts after the last article's [Article.weight].
 */
data class GetGroupBoardArticlesResponse(
    @SerializedName("articles")
    val articles: List<Article>?
) {
    data class Article(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("isPinned")
        val isPinned: Boolean?,
        @SerializedName("weight")
        val weight: Long?
    )
}
