/*
 * Holds forum state maps keyed by Long id: Boolean flags for users and articles, and an Int vote
 * value per article.
 */
package com.privovio.publicfeature.datacenter.repository.forum.usermodify.data

data class ForumUserModifyData(
    val userFollowState: Map<Long, Boolean>,
    val userBlockState: Map<Long, Boolean>,
    val articleBookmarkState: Map<Long, Boolean>,
    val articleLikeState: Map<Long, Boolean>,
    val articleDeleteState: Map<Long,Boolean>,
    val articleVoteState : Map<Long,Int>
)
