package com.privovio.publicfeature.datacenter.repository.video.data

/**
 * Built only from a Category that has an id; others are dropped.
 */
data class RepoVideoCategory(
    val id: Int,
    val name: String,
    val image: String
)
