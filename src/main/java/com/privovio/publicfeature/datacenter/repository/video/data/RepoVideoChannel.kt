package com.privovio.publicfeature.datacenter.repository.video.data

/**
 * 頻道資訊
 */
data class RepoVideoChannel(
    val id: String,
    val name: String,
    val description: String,
    val thumbnail: String,
    val isFollowed: Boolean
)
