/*
 * Saves the given account as the current account through the user repository on the compute
 * dispatcher, returning success or the thrown exception as a Result.
 */
package com.privovio.pocket_domain.sb.usecase.account

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.sb.model.data.SbAccount
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import kotlinx.coroutines.withContext

class SbSavePocketCurrentAccountUseCase(
    private val userRepository: SbPocketUserRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(account: SbAccount): Result<Unit> {
        return withContext(dispatcher.compute()) {
            // Any exception from the repository call becomes a failed Result rather than
            // propagating to the caller.
            runCatching {
                userRepository.setCurrentAccount(account)
            }
        }
    }
}
