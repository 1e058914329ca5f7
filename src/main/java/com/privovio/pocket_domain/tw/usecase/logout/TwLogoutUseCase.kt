/*
 * Logs out through the login repository, then deletes all stored pocket users.
 */
package com.privovio.pocket_domain.tw.usecase.logout

import com.privovio.pocket_domain.tw.repository.login.TwLoginRepository
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository

class TwLogoutUseCase(
    private val loginRepository: TwLoginRepository,
    private val userRepository: TwPocketUserRepository,
) {
    suspend operator fun invoke(): Result<Unit> {
        loginRepository.logout()
        userRepository.deleteAll()
        // Always a success; an exception thrown by either call escapes invoke instead of becoming
        // a failure Result.
        return Result.success(Unit)
    }
}
