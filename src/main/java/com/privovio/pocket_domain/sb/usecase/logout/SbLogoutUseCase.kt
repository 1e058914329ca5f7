/*
 * Logs out through the login repository, then deletes all stored users, and reports success once
 * both suspend calls return.
 */
package com.privovio.pocket_domain.sb.usecase.logout

import com.privovio.pocket_domain.sb.repository.login.identitycard.SbLoginRepository
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository

class SbLogoutUseCase(
    private val loginRepository: SbLoginRepository,
    private val userRepository : SbPocketUserRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        loginRepository.logout()

        userRepository.deleteAll()

        // There is no try/catch here, so a thrown exception propagates to the caller and is never
        // turned into a failure Result.
        return Result.success(Unit)
    }
}
