/*
 * Holds the author details the forum UI shows and maps a core User into them.
 */
package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.forum.core.users.entities.User

/**
 * The defaults let Author() build an empty author, as Regular.EMPTY and anonymous questions do.
 */
data class Author(
    val memberId: Long = 0L,
    val channelId: Long = 0L,
    val name: String = "",
    val avatarUrl: String = "",
    val level: Int = 0,
    val isFollowing: Boolean = false,
    val isKol: Boolean = false,
    val isBindingCellphone: Boolean = false
)

/**
 * Copies User fields one to one, except that isFollowing is read from the user's relation().
 */
fun User.toUiAuthor() = Author(
    memberId = id(),
    channelId = channelId(),
    name = nickName(),
    avatarUrl  = headImageUrl(),
    level = level(),
    isFollowing = relation().isFollowing,
    isKol = isKol(),
    isBindingCellphone = isBindingCellphone()
)
