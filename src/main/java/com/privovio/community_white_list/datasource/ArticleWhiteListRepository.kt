package com.privovio.community_white_list.datasource

interface ArticleWhiteListRepository {
    /** Whether the member is on the posting white list. */
    suspend fun checkArticleWhiteList(): Result<Boolean>
}
