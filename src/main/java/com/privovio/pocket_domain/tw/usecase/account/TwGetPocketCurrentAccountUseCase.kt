/*
 * Hands callers the repository's current account flow unchanged, with no mapping, filtering or
 * dispatcher switch, so each emission, null included, passes straight through.
 */
package com.privovio.pocket_domain.tw.usecase.account

import com.privovio.pocket_domain.tw.model.data.TwAccount
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import kotlinx.coroutines.flow.Flow

/**
 * 取得現在使用中的 Account
 */
class TwGetPocketCurrentAccountUseCase(
    private val userRepository: TwPocketUserRepository
) {

    operator fun invoke(): Flow<TwAccount?> {
        return userRepository.currentAccountFlow
    }
}
