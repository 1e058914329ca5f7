/*
 * Implements NewPostRepository by moving every call onto ioDispatcher and forwarding it to one of
 * three sources. OceanDataSourceV0 publishes posts, OceanDataSource reads an article back, and
 * TagHistoryDao records chosen tags. Publishing passes the callback on to the data source, tag
 * saving invokes the callback itself, and fetching an article returns a Result directly.
 */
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

class NewPostProRepository(
    private val oceanDataSource: OceanDataSource,
    private val newPostDataSource: OceanDataSourceV0,
    private val tagHistoryDao: TagHistoryDao,
    private val ioDispatcher : CoroutineDispatcher = Dispatchers.IO
) : NewPostRepository {

    override suspend fun newPost(
        data: NewPostPage,
        block: suspend (Result<ForumPost>) -> Unit
    ) {
        withContext(ioDispatcher) {
            // block is passed through unchanged, and this method adds no result handling of its
            // own.
            newPostDataSource.newPost(data, block)
        }
    }

    override suspend fun getSingleForumPost(articleId: Long): Result<ForumPost?> {
        return withContext(ioDispatcher) {
            // runCatching turns any exception, including one rethrown by getOrThrow, into a failed
            // Result.
            runCatching {
                // A missing data payload gives a null article, which goes to the builder rather
                // than being treated as an error.
                val oceanArticle = oceanDataSource.getSingleArticle(articleId).getOrThrow().data?.article
                val articlePost = ForumPost.Builder().build(oceanArticle, false)
                articlePost
            }
        }
    }

    override suspend fun saveTagHistory(
        stockTag: StockTag, timeMillis: Long,
        block: suspend (Result<StockTag>) -> Unit
    ) {
        withContext(ioDispatcher) {
            // An exception thrown by insert is not caught here, so it propagates instead of
            // reaching block.
            val result = tagHistoryDao.insert(
                StockTagHistory(
                    stockTag.stockKey,
                    stockTag.stockName,
                    stockTag.bullBear.value,
                    timeMillis
                )
            )
            // Only a negative insert result counts as failure, so a returned 0 or 5 both report
            // success with the original tag.
            if (result >= 0) {
                block(Result.success(stockTag))
            } else {
                // The error carries DB_FAILED and SAVE_LABEL_STOCK so callers can identify the
                // failing operation.
                block(
                    Result.failure(
                        CommunityError(
                            CommunityError.Code.DB_FAILED,
                            CommunityError.API.SAVE_LABEL_STOCK,
                            RuntimeException("Save label stock failed")
                        )
                    )
                )
            }
        }
    }
}
