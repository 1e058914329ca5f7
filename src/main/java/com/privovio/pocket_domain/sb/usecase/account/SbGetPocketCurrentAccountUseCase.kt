/*
 * Passes the repository's current-account flow straight through to callers.
 */
package com.privovio.pocket_domain.sb.usecase.account

import com.privovio.pocket_domain.sb.model.data.SbAccount
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import kotlinx.coroutines.flow.Flow

/**
 * 取得目前使用的帳號
 */
class SbGetPocketCurrentAccountUseCase(
    private val userRepository: SbPocketUserRepository
) {
    /**
     * Returns the repository's flow property as is, so collectors see exactly what it emits,
     * including null.
     */
    operator fun invoke(): Flow<SbAccount?> {
        return userRepository.currentAccountFlow
    }
}
