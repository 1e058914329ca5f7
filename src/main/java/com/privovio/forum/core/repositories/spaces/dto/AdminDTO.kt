package com.privovio.forum.core.repositories.spaces.dto

/**
 * 社團管理者: the managers' and the president's member ids
 */
interface AdminDTO {
    fun managers(): List<Long>
    fun president(): Long
}
