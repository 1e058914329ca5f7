package com.privovio.forum.core.repositories.spaces.dto

/**
 * 入社申請: who asks and why
 */
interface JoinRequestDTO {
    fun userId(): Long
    fun reason(): String
}
