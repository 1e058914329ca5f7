package com.privovio.publicfeature.feature.search.view.component.forum.model

/**
 * Every field has a default, so SearchForumAuthor() builds an empty author with zero ids.
 */
data class SearchForumAuthor(
    val memberId: Long = 0,
    val channelId: Long = 0,
    val name: String = "",
    val avatarUrl: String = "",
    val level: Int = 0,
    val isFollowing: Boolean = false,
    val isKol: Boolean = false,
    val isBindingCellphone: Boolean = false,
)
