/*
 * Records the given account as the repository's current account on the compute dispatcher, and
 * reports the outcome as a Result instead of throwing.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.account

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.TwAccountRepository
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 更新目前選擇使用的帳戶
 *
 * @param accountRepository user account 帳戶 repository
 */
class TwUpdateCurrentAccountUseCase(
    private val accountRepository: TwAccountRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * execute call
     *
     * @param account 更新之帳戶
     */
    suspend operator fun invoke(account: TwAccount): Result<Unit> {
        // Any Throwable from setCurrentAccount is caught and returned as Result.failure, so
        // callers check the Result rather than catching; success carries only Unit.
        return withContext(dispatcher.compute()) {
            try {
                accountRepository.setCurrentAccount(account)
                Result.success(Unit)
            } catch (ex: Throwable) {
                Result.failure(ex)
            }
        }
    }
}
