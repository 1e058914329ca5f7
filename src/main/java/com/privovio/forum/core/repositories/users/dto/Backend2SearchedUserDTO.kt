/*
 * Serves a member id and a follower count, both fixed at construction, as a SearchedUserDTO.
 */
package com.privovio.forum.core.repositories.users.dto

internal class Backend2SearchedUserDTO(
    private val id: Long,
    private val followerCount: Int
) : SearchedUserDTO {
    override fun memberId(): Long = id
    override fun fans(): Int = followerCount
}
