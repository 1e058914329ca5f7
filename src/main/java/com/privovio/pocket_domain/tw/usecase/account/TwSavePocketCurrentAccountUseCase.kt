/*
 * Stores the given account as the user repository's current account on the compute dispatcher. Any
 * error thrown there is returned as a failed Result instead of propagating to the caller.
 */
package com.privovio.pocket_domain.tw.usecase.account

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwAccount
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import kotlinx.coroutines.withContext

class TwSavePocketCurrentAccountUseCase(
    private val userRepository: TwPocketUserRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {

    suspend operator fun invoke(
        account: TwAccount,
    ): Result<Unit> = withContext(dispatcher.compute()) {
        try {
            userRepository.setCurrentAccount(
                account = account,
            )
            // Success carries no payload; it only means setCurrentAccount returned without
            // throwing.
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
