/*
 * Fetches one account's information from the repository on the provider's compute dispatcher and
 * hands back a Result instead of throwing.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.account

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccountInformation
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.TwAccountRepository
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

class TwGetAccountInformationUseCase(
    private val accountRepository: TwAccountRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(accountId: Long): Result<TwAccountInformation> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows the repository's failure, and runCatching wraps it into the
                // returned Result, while a success passes through unchanged.
                accountRepository.getAccountInformation(accountId).getOrThrow()
            }
        }
}
