package com.privovio.publicfeature.datacenter.repository.forum.usermodify

import com.privovio.publicfeature.datacenter.repository.forum.usermodify.data.ForumUserModifyData
import kotlinx.coroutines.flow.Flow

/**
 * Records follow, block, like, bookmark, vote and delete changes for forum users and articles.
 */
interface ForumUserModifyRepository {

    /**
     * The only read access this interface offers. Every other member is a setter returning
     * nothing.
     */
    val modifyDataFlow: Flow<ForumUserModifyData>

    /**
     * 設定用戶追蹤狀態
     *
     * @param memberId member ID
     * @param isFollow true為追蹤，false為取消追蹤
     */
    suspend fun setUserFollowState(memberId: Long, isFollow: Boolean)

    /**
     * 設定用戶封鎖狀態
     *
     * @param memberId member ID
     * @param isBlock true為封鎖，false為取消封鎖
     */
    suspend fun setUserBlockState(memberId: Long, isBlock: Boolean)

    /**
     * 設定文章按讚狀態
     *
     * @param articleId article ID
     * @param isLike true為按讚，false為取消按讚
     */
    suspend fun setArticleLikeState(articleId: Long, isLike: Boolean)

    /**
     * 設定文章收藏狀態
     *
     * @param articleId article ID
     * @param isBookmark true為收藏，false為取消收藏
     */
    suspend fun setArticleBookmarkState(articleId: Long, isBookmark: Boolean)

    /**
     * 設定文章投票結果
     */
    fun setArticleVote(
        articleId: Long,
        optionId: Int
    )

    /**
     * 設定文章已刪除
     */
    suspend fun setArticleDelete(
        articleId: Long,
    )
}
