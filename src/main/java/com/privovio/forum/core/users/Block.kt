/*
 * Blocks a member by passing its id to UserRepository.block and returning that Result unchanged.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

/**
 * 封鎖使用者
 */
class Block(
    private val repo: UserRepository
) {

    suspend fun execute(memberId: Long): Result<Unit> {
        return repo.block(memberId)
    }
}
