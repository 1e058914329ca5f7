/*
 * Immutable value holding one blocked member's id, name, avatar URL, level and isKol flag.
 */
package com.privovio.publicfeature.domain.usecase.forum.user.data

data class BlockedUser(
    val memberId: Long,
    val name: String,
    val avatarUrl: String,
    val level: Int,
    val isKol: Boolean
)
