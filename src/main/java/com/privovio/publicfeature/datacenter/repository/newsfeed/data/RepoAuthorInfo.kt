package com.privovio.publicfeature.datacenter.repository.newsfeed.data

/**
 * 作者資訊
 */
data class RepoAuthorInfo(
    val authorId: String,
    val nickname: String,
    val avatarUrl: String,
)
