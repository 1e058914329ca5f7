package com.privovio.community.model.newpost

import com.privovio.community.source.CommunityError
import com.privovio.community.source.local.labelstock.StockTagHistory
import com.privovio.community.source.local.labelstock.TagHistoryDao
import com.privovio.community.source.remote.service.mobile.ocean.OceanDataSourceV0
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.newpost.NewPostPage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface NewPostRepository {
    suspend fun newPost(data: NewPostPage, block: suspend (Result<ForumPost>) -> Unit)

    suspend fun getSingleForumPost(articleId: Long): Result<ForumPost>

    suspend fun saveTagHistory(stockTag: StockTag, timeMillis: Long, block: suspend (Result<StockTag>) -> Unit)
}
