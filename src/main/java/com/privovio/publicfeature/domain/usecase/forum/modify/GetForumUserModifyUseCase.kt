/*
 * Turns the repository's stream of user-modify data into Responses carrying its six state maps,
 * with the mapping running on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.forum.modify

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.usermodify.ForumUserModifyRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest

/**
 * 取得所有社團文章有關 user 的修改狀態
 */
class GetForumUserModifyUseCase(
    private val forumUserModifyRepository: ForumUserModifyRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * The five Boolean maps and the nullable-Int vote map are taken straight from each emission of
     * the repository flow.
     */
    data class Response(
        val userFollowState: Map<Long, Boolean>,
        val userBlockState: Map<Long, Boolean>,
        val articleBookmarkState: Map<Long, Boolean>,
        val articleLikeState: Map<Long, Boolean>,
        val articleDeleteState: Map<Long, Boolean>,
        val articleVoteState: Map<Long, Int?>
    )

    /**
     * flowOn shifts the mapping and upstream collection to the compute dispatcher, while the
     * caller still collects in its own context.
     */
    operator fun invoke(): Flow<Response> {
        return forumUserModifyRepository.modifyDataFlow
            .mapLatest {
                Response(
                    userFollowState = it.userFollowState,
                    userBlockState = it.userBlockState,
                    articleBookmarkState = it.articleBookmarkState,
                    articleLikeState = it.articleLikeState,
                    articleDeleteState = it.articleDeleteState,
                    articleVoteState = it.articleVoteState
                )
            }.flowOn(dispatcherProvider.compute())
    }
}
