package com.privovio.publicfeature.datacenter.repository.media.data

/**
 * 影音標籤
 */
data class RepoMediaTag(
    val id: Int,
    val name: String
)
