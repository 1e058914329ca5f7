package com.privovio.forum.core.repositories.spaces.dto

/**
 * 社團成員 and the ids of the roles they hold
 */
interface SpaceUserDTO {
    fun userId(): Long
    fun roleIds(): List<Int>
}
