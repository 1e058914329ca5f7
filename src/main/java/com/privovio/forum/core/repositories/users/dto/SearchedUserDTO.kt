/*
 * A searched member's id and follower count as the repository gives them.
 */
package com.privovio.forum.core.repositories.users.dto

interface SearchedUserDTO {
    fun memberId(): Long
    fun fans(): Int
}
